package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar, a null-safe wrapper of the framework one:
 * a(boolean) = setDisplayHomeAsUpEnabled, b(boolean) = setHomeButtonEnabled,
 * c(boolean) = setDisplayShowTitleEnabled, a(int) = setHomeAsUpIndicator.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(boolean homeEnabled) {
        if (bar != null) bar.setHomeButtonEnabled(homeEnabled);
    }

    public void c(boolean showTitle) {
        if (bar != null) bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void a(int upIndicator) {
        if (bar != null) bar.setHomeAsUpIndicator(upIndicator);
    }
}
