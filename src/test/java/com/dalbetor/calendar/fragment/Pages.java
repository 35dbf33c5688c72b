/*
 * Shared steps for reaching a page. open() builds and sets up MainActivity, runs pending
 * main-thread work, then lets show() tap the drawer row whose item id is the page number. menu()
 * reads those ids from the drawer adapter, so positions follow the drawer's own order rather than
 * fixed indices.
 */
package com.dalbetor.calendar.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.hijri.calendar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

// Starts the main screen (with the intent given, or a plain start) and opens a page from its drawer.
final class Pages {

	static MainActivity open(Intent intent, int page) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idles before show(), so work posted during start-up has run before the drawer is read.
		idle();
		show(main, page);
		return main;
	}

	// taps the page's row in the menu drawer and waits for the drawer to close
	static void show(MainActivity main, int page) {
		List<Integer> menu = menu(main);
		ListView drawer = main.findViewById(R.id.lvwDrawer);
		// A page the drawer does not list gives indexOf -1, and that position is clicked as is.
		drawer.performItemClick(null, menu.indexOf(page), menu.indexOf(page));
		// idleFor moves the paused looper's clock on by 400 ms and runs what falls due, rather
		// than sleeping in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	// the page ids the menu drawer lists
	static List<Integer> menu(MainActivity main) {
		ListView drawer = main.findViewById(R.id.lvwDrawer);
		List<Integer> ids = new ArrayList<>();
		// Items come from the adapter, so rows out of view are included.
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			ids.add(((DrawerItem) drawer.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
