package android.support.v4.app;

import android.support.v4.view.ViewPager;

/** Stand-in for the support library's FragmentStatePagerAdapter. */
public abstract class FragmentStatePagerAdapter {
    public static final int POSITION_NONE = -2;

    private final FragmentManager manager;
    private ViewPager pager;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public int getItemPosition(Object page) {
        return -1;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public FragmentManager getManager() {
        return manager;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void notifyDataSetChanged() {
        // This always rebuilds the shown page, unlike the library's, which keeps pages whose
        // position is unchanged.
        if (pager != null) pager.refresh();
    }
}
