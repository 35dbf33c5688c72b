package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the support library's NavUtils. */
public final class NavUtils {
    private NavUtils() {
    }

    /**
     * Always adds clear-top and restarts, where newer support versions call Activity.navigateUpTo.
     */
    public static void navigateUpTo(Activity activity, Intent upIntent) {
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
    }
}
