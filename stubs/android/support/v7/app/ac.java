package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's AlertDialog.Builder, under its minified name: a(View) =
 * setCustomTitle, a(boolean) = setCancelable, b(View) = setView, a/b/c(text, listener) = the
 * positive/negative/neutral buttons, b() = create.
 */
public class ac {
    private final Context context;
    private final int theme;
    private View title;
    private View view;
    private boolean cancelable = true;
    private final CharSequence[] texts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];

    public ac(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public ac a(View customTitle) {
        title = customTitle;
        return this;
    }

    public ac a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ac b(View view) {
        this.view = view;
        return this;
    }

    public ac a(CharSequence text, DialogInterface.OnClickListener listener) {
        return button(0, text, listener);
    }

    public ac b(CharSequence text, DialogInterface.OnClickListener listener) {
        return button(1, text, listener);
    }

    public ac c(CharSequence text, DialogInterface.OnClickListener listener) {
        return button(2, text, listener);
    }

    private ac button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
        texts[index] = text;
        listeners[index] = listener;
        return this;
    }

    public ab b() {
        ab dialog = new ab(context, theme);
        if (title != null) dialog.setCustomTitle(title);
        if (view != null) dialog.setView(view);
        dialog.setCancelable(cancelable);
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            if (texts[i] != null) dialog.setButton(which[i], texts[i], listeners[i]);
        }
        return dialog;
    }
}
