package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

/** Stand-in for the support library's AppCompatActivity, built on the framework Activity. */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        // The library throws if the decor has a bar; this ignores it.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowBar) {
            // the window decor already supplies an action bar: getSupportActionBar wraps that one
        }
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager(), null);
    }
}
