/*
 * Runs a year check against CalendarDatabase off the UI thread, then reports on the UI thread. The
 * listener field is read only when the work ends, so it can be set any time before then.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalbetor.calendar.listener.ValueCallback;

import app.calendar.db.CalendarDatabase;
import app.calendar.type.MalaysiaZone;
import app.calendar.type.Region;

/**
 * Makes sure the Hijri month starts (and holidays) of the given Gregorian year are in the database,
 * then hands the year to listener.onValue on the UI thread.
 */
public class HisabCheckTask extends AsyncTask<String, Void, String> {
    private Activity activity;
    public ValueCallback listener;

    public HisabCheckTask(Activity activity, Region region, MalaysiaZone zone, int calendar, int year,
            boolean showProgress) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] must be the Gregorian year as decimal text, such as "2024". It is parsed for
        // the query but returned unchanged, so the callback gets exactly the text that execute
        // received.
        CalendarDatabase database = new CalendarDatabase(activity);
        database.open();
        database.ensureYear(Integer.parseInt(params[0]));
        database.close();
        return params[0];
    }

    @Override
    protected void onPostExecute(String year) {
        listener.onValue(year);
    }
}
