package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.u;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity, under the minified name the app calls.
 * Built on the framework Activity: a(Toolbar) = setSupportActionBar, g() = getSupportActionBar,
 * f() = getSupportFragmentManager.
 */
public class e extends Activity {

    public void a(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowBar) {
            // the window decor already supplies an action bar: g() wraps that one
        }
    }

    public ActionBar g() {
        return new ActionBar(getActionBar());
    }

    public u f() {
        return new u(getFragmentManager(), null);
    }
}
