/*
 * Entry activity that has no screen of its own: it runs the start-up preparation, opens the main
 * activity and finishes in the same onCreate.
 */
package com.dalbetor.calendar.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.service.AlarmScheduler;
import com.dalbetor.calendar.util.CalendarSettings;

/**
 * The screen the notification's logo opens: it prepares a first run and opens the main screen.
 */
public class WizardSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareFirstRun(this);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing right away keeps this activity off the back stack, so Back from the main
        // screen doesn't return here.
        finish();
    }

    // The app's first start (MainActivity, the launcher, calls this too): it is marked run and
    // ready, and opens on the calendar page. Later starts pass by.
    public static void prepareFirstRun(Context context) {
        CalendarSettings settings = new CalendarSettings(context);
        // Only a stored 0 takes this branch. Writing 1 makes every later call skip it, while the
        // daily alarm below is created on every call.
        if (settings.getFirstRun() == 0) {
            settings.setFirstRun(1);
            settings.setAppReady(1);
            settings.setSelectedMenu(1);
        }
        // The midnight alarm fires at once, then daily, and schedules the day's alarms; renewed on
        // every start, since a reboot drops it.
        new AlarmScheduler(context).createDailyAlarm();
    }
}
