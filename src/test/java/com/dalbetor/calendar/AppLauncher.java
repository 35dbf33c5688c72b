/*
 * Runs as a JUnit test only so that Robolectric can build, resume and draw an activity off-screen.
 * launch starts the WebServer, resolves the activity class, builds it, and then drains the main
 * looper with settle. It may also tap a drawer row through showPage and settle again. It then
 * draws the decor view into a bitmap and writes it as PNG. The server is stopped in finally
 * whatever step fails.
 */
package com.dalbetor.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.WebServer;

import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.hijri.calendar.R;

/**
 * Starts the app in its host (Robolectric) as a user would: the launcher activity, or the one that
 * -Dactivity names, up to resumed, with the stand-in web server running, and saves the window as
 * target/screen.png; -Dpage (a menu id) picks that page of the main pager through its drawer. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        WebServer server = WebServer.start();
        try {
            String name = System.getProperty("activity", "");
            // Class.forName throws for an unknown name and asSubclass throws ClassCastException
            // for a class that is not an Activity, so a bad -Dactivity ends the run before
            // anything is drawn.
            Class<? extends Activity> type = Class.forName(name.isEmpty()
                    ? "com.dalbetor.calendar.activity.MainActivity" : name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its views are attached and laid out before the drawing below.
            Activity activity = Robolectric.buildActivity(type).setup().get();
            settle();
            String page = System.getProperty("page", "");
            if (!page.isEmpty()) {
                // Integer.parseInt throws NumberFormatException when -Dpage is not a number.
                showPage(activity, Integer.parseInt(page));
                settle();
            }
            View root = activity.getWindow().getDecorView();
            // The decor view's size comes from layout; createBitmap rejects a zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // -Dscreen overrides the output path. The parent folder is not created here, so it
            // must already exist or FileOutputStream throws.
            File png = new File(System.getProperty("screen", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + type.getName() + "; window saved as " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    // taps the menu drawer's row of that menu id, as a user would, and waits for the drawer to close
    private static void showPage(Activity activity, int menuId) {
        ListView menu = activity.findViewById(R.id.lvwDrawer);
        // Every row whose id matches is clicked. If none matches, nothing is clicked and the first
        // page stays shown.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((DrawerItem) menu.getItemAtPosition(i)).getId() == menuId) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // idleFor moves the looper clock forward 300 ms and runs tasks posted with delays up to
        // then, so the drawer's delayed close runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // lets background fetches answer and their results reach the main thread
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give background threads about a second to post their results; the
        // idle after the loop runs whatever arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
