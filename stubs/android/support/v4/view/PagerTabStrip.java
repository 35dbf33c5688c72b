package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the support library's PagerTabStrip: a strip showing the current page title. */
public class PagerTabStrip extends LinearLayout {
    private final TextView title;

    public PagerTabStrip(Context context) {
        this(context, null);
    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        addView(title);
    }

    void setTitle(CharSequence text) {
        title.setText(text);
    }
}
