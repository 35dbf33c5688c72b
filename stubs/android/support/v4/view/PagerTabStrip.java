package android.support.v4.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the support library's PagerTabStrip: a strip showing the current page title
 * in the layout's text colour. */
public class PagerTabStrip extends LinearLayout {
    private final TextView title;

    public PagerTabStrip(Context context) {
        this(context, null);
    }

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        // The layout's android:textColor colours the title, as in the library's strip.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor});
        if (a.hasValue(0)) {
            title.setTextColor(a.getColorStateList(0));
        }
        a.recycle();
        // Only the current title is shown, while the library's strip also shows the neighbouring
        // titles and a tab indicator.
        addView(title);
    }

    void setTitle(CharSequence text) {
        title.setText(text);
    }
}
