package android.support.v4.app;

import android.support.v4.view.ViewPager;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter, under its minified names:
 * a(int) = getItem, b() = getCount, a(Object) = getItemPosition, c(int) = getPageTitle.
 */
public abstract class ae {
    private final u manager;
    private ViewPager pager;

    public ae(u manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public int a(Object page) {
        return -1;
    }

    public CharSequence c(int position) {
        return null;
    }

    public u getManager() {
        return manager;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void notifyDataSetChanged() {
        if (pager != null) pager.refresh();
    }
}
