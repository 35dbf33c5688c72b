package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: a wrapper of a framework FragmentManager
 * (with a fallback one to search).
 */
public class FragmentManager {
    private final android.app.FragmentManager manager;
    private final android.app.FragmentManager fallback;

    public FragmentManager(android.app.FragmentManager manager, android.app.FragmentManager fallback) {
        this.manager = manager;
        this.fallback = fallback;
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment found = manager.findFragmentById(id);
        // Unlike the library's manager, a miss here falls back to the second manager given.
        if (found == null && fallback != null) found = fallback.findFragmentById(id);
        return found instanceof Fragment ? (Fragment) found : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public android.app.FragmentManager getFrameworkFragmentManager() {
        return manager;
    }
}
