package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the support library's AlertDialog, under its minified name: the framework one. */
public class ab extends AlertDialog {
    protected ab(Context context, int theme) {
        super(context, theme);
    }
}
