package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager, under its minified name: a wrapper of a
 * framework FragmentManager (with a fallback one to search), a(int) = findFragmentById,
 * a() = beginTransaction.
 */
public class u {
    private final FragmentManager manager;
    private final FragmentManager fallback;

    public u(FragmentManager manager, FragmentManager fallback) {
        this.manager = manager;
        this.fallback = fallback;
    }

    public Fragment a(int id) {
        android.app.Fragment found = manager.findFragmentById(id);
        if (found == null && fallback != null) found = fallback.findFragmentById(id);
        return found instanceof Fragment ? (Fragment) found : null;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public FragmentManager getFrameworkFragmentManager() {
        return manager;
    }
}
