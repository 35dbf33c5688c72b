package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's ViewPager: shows one page of its adapter at a time, added to
 * the host's fragment manager in this view; a PagerTabStrip child shows the page title.
 */
public class ViewPager extends LinearLayout {
    private FragmentStatePagerAdapter adapter;
    private int current;
    private boolean pending;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There is no swiping between pages, unlike the library.
        setOrientation(VERTICAL);
        if (getId() == View.NO_ID) setId(View.generateViewId());
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        adapter.setPager(this);
        current = 0;
        // as in the library's pager, page 0 is built later, unless setCurrentItem comes first
        pending = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (pending) refresh();
            }
        });
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int position) {
        // Unlike the library, which clamps the position into range, any value is kept here and
        // handed to getItem.
        current = position;
        refresh();
    }

    public int getCurrentItem() {
        return current;
    }

    public void refresh() {
        pending = false;
        if (adapter == null || adapter.getCount() == 0) return;
        android.app.FragmentManager manager = adapter.getManager().getFrameworkFragmentManager();
        manager.beginTransaction().replace(getId(), adapter.getItem(current)).commitAllowingStateLoss();
        manager.executePendingTransactions();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PagerTabStrip) {
                ((PagerTabStrip) getChildAt(i)).setTitle(adapter.getPageTitle(current));
            }
        }
    }
}
