package android.support.v7.app;

/** Stand-in for the support library's ActionBar, a null-safe wrapper of the framework one. */
public class ActionBar {
    private final android.app.ActionBar bar;

    /**
     * A null bar turns every setter into a no-op, while the support ActionBar wraps no framework
     * bar.
     */
    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean homeEnabled) {
        if (bar != null) bar.setHomeButtonEnabled(homeEnabled);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (bar != null) bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setHomeAsUpIndicator(int upIndicator) {
        if (bar != null) bar.setHomeAsUpIndicator(upIndicator);
    }
}
