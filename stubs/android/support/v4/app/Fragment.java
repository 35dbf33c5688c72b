package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, built on the framework Fragment. The support
 * getChildFragmentManager is getSupportChildFragmentManager here, as the framework's is final.
 */
public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    public FragmentManager getSupportChildFragmentManager() {
        // Unlike the library's, lookups reach the parent.
        return new FragmentManager(getChildFragmentManager(), getFragmentManager());
    }
}
