/*
 * An agenda editing screen. onCreate reads the date and entry id from the intent, fills spinners
 * for start and end hour and minute, category and colour, and preloads them from the stored entry
 * or from defaults. Save and Delete each open CalendarDatabase around a single call; finishEdit
 * then starts CalendarService and navigates up to MainActivity. Spinner positions are the stored
 * values themselves, so the adapters and the stored numbers must stay aligned.
 */
package com.dalbetor.calendar.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.db.AgendaEntry;
import app.calendar.db.CalendarDatabase;

import com.dalbetor.calendar.adapter.IconAdapter;
import com.dalbetor.calendar.model.Category;
import com.dalbetor.calendar.model.ColorItem;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds, edits or deletes the agenda entry of a day: extras "date" (yyyy-MM-dd) and "time" (the
 * entry's start in seconds, "0" for a new one).
 */
public class AgendaActivity extends android.support.v7.app.AppCompatActivity {
    private CalendarSettings preferences;
    private CalendarDatabase database;
    private Toolbar toolbar;
    private Spinner startHourSpinner, startMinuteSpinner, endHourSpinner, endMinuteSpinner;
    private Spinner categorySpinner, colorSpinner;
    private EditText titleInput;
    /**
     * Raw list of Category built in onCreate; saveEvent reads it by the category spinner's
     * position.
     */
    private ArrayList categories;
    private String date;
    /**
     * 0 marks a new entry: it hides Delete and skips the database read in onCreate.
     */
    private long eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        preferences = new CalendarSettings(this);
        database = new CalendarDatabase(this);
        date = getIntent().getStringExtra("date");
        // Long.parseLong throws NumberFormatException if the extra is missing or not a number, so
        // callers must always pass it.
        eventId = Long.parseLong(getIntent().getStringExtra("time"));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        startHourSpinner = (Spinner) findViewById(R.id.spinStartHour);
        startMinuteSpinner = (Spinner) findViewById(R.id.spinStartMinute);
        endHourSpinner = (Spinner) findViewById(R.id.spinEndHour);
        endMinuteSpinner = (Spinner) findViewById(R.id.spinEndMinute);
        categorySpinner = (Spinner) findViewById(R.id.spinCategory);
        colorSpinner = (Spinner) findViewById(R.id.spinColor);
        titleInput = (EditText) findViewById(R.id.editAgenda);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
        Typeface typeface = new FontManager(this).getRegularFont();
        Button titleButton = (Button) toolbar.findViewById(R.id.btnTitle);
        titleButton.setText(getString(R.string.caption_agenda));
        titleButton.setTypeface(typeface);
        toolbar.setBackgroundResource(preferences.getGradientDrawable());
        ((LinearLayout) findViewById(R.id.linMain)).setBackgroundResource(preferences.getPrimaryLightColor());
        TextView dateText = (TextView) findViewById(R.id.tvwDate);
        dateText.setTypeface(typeface, Typeface.BOLD);
        dateText.setText(preferences.getWeekdayName(date) + ", " + preferences.formatDate(date, 0));

        // Spinner positions are the hour (0-23) and the minute (0-59).
        startHourSpinner.setAdapter(numberAdapter(24));
        endHourSpinner.setAdapter(numberAdapter(24));
        startMinuteSpinner.setAdapter(numberAdapter(60));
        endMinuteSpinner.setAdapter(numberAdapter(60));

        // Category positions are the icon numbers 0-20.
        categories = new ArrayList();
        List rows = new ArrayList();
        String[] names = getResources().getStringArray(R.array.agenda_categories);
        for (int i = 0; i < names.length; i++) {
            // The id is the loop index, which is why getId in saveEvent matches the spinner
            // position.
            Category category = new Category(i, names[i], preferences.getIconResource(i, 0));
            categories.add(category);
            // These keys must match the from array of the SimpleAdapter below, which binds ICON
            // and NAME to the image and title views.
            Map row = new HashMap();
            row.put("ICON", category.getIcon());
            row.put("NAME", category.getName());
            rows.add(row);
        }
        categorySpinner.setAdapter(new SimpleAdapter(this, rows, R.layout.list_icon,
                new String[]{"ICON", "NAME"}, new int[]{R.id.imgIconAgenda, R.id.tvwTitle}));

        // Colour positions are IconAdapter's colour indexes 0-14.
        ArrayList colors = new ArrayList();
        for (int i = 0; i < 15; i++) {
            colors.add(new ColorItem(i, i));
        }
        colorSpinner.setAdapter(new IconAdapter(this, colors));

        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        AgendaEntry entry = null;
        // The database is opened only for this read and closed at once, the same pattern saveEvent
        // and deleteEvent use.
        if (eventId != 0) {
            database.open();
            entry = database.getAgenda(eventId);
            database.close();
        }
        // entry is null for a new event, and also whenever getAgenda returns null; both cases use
        // the defaults.
        if (entry != null) {
            // Stored times are in seconds, and Calendar needs milliseconds.
            from.setTimeInMillis(entry.getDate() * 1000);
            to.setTimeInMillis(entry.getTimeTo() * 1000);
            titleInput.setText(entry.getAgenda());
            categorySpinner.setSelection(entry.getIcon());
            colorSpinner.setSelection(entry.getColor());
        } else {
            // A new entry starts at the next hour and lasts an hour.
            from.set(Calendar.HOUR_OF_DAY, Math.min(from.get(Calendar.HOUR_OF_DAY) + 1, 22));
            // With the hour capped at 22 above, the default stays within the day: 14:37 gives
            // 15:00-16:00, and 23:10 gives 22:00-23:00.
            from.set(Calendar.MINUTE, 0);
            to.setTimeInMillis(from.getTimeInMillis() + DateUtils.HOUR_IN_MILLIS);
        }
        startHourSpinner.setSelection(from.get(Calendar.HOUR_OF_DAY));
        startMinuteSpinner.setSelection(from.get(Calendar.MINUTE));
        endHourSpinner.setSelection(to.get(Calendar.HOUR_OF_DAY));
        endMinuteSpinner.setSelection(to.get(Calendar.MINUTE));
    }

    private ArrayAdapter numberAdapter(int count) {
        ArrayList numbers = new ArrayList();
        for (int i = 0; i < count; i++) {
            // Zero-padded labels "00" and up; only the positions are ever read back.
            numbers.add(String.format("%02d", i));
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, numbers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    // Replaces the entry by one with the chosen times, text, category and colour on this date.
    private void saveEvent() {
        String[] part = date.split("-");
        int year = Integer.parseInt(part[0]), month = Integer.parseInt(part[1]), day = Integer.parseInt(part[2]);
        // The spinner positions are used directly as hour and minute, with seconds at 0; both
        // times fall on this activity's date.
        long timeFrom = preferences.toUnixSeconds(year, month, day, startHourSpinner.getSelectedItemPosition(),
                startMinuteSpinner.getSelectedItemPosition(), 0);
        long timeTo = preferences.toUnixSeconds(year, month, day, endHourSpinner.getSelectedItemPosition(),
                endMinuteSpinner.getSelectedItemPosition(), 0);
        // The category id comes from the selected position and equals it, given how onCreate
        // builds the list.
        int icon = ((Category) categories.get(categorySpinner.getSelectedItemPosition())).getId();
        database.open();
        // The colour stored is the colour spinner's position itself.
        database.insertAgenda(eventId, timeFrom, timeTo, titleInput.getText().toString(), icon,
                colorSpinner.getSelectedItemPosition());
        database.close();
        finishEdit();
    }

    private void deleteEvent() {
        database.open();
        database.deleteEvent(eventId);
        database.close();
        finishEdit();
    }

    // The agenda alarms are scheduled again, then the app returns to the main screen.
    private void finishEdit() {
        Intent service = new Intent(this, CalendarService.class);
        // The action is a resource string, so CalendarService must match that exact string.
        service.setAction(getString(R.string.extra_action_agenda));
        startService(service);
        goHome();
    }

    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra travels on the up intent for MainActivity to read.
        intent.putExtra("noshowdialog", 1);
        // navigateUpTo returns to MainActivity, and finish then ends this screen.
        NavUtils.navigateUpTo(this, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.agenda, menu);
        // Only a stored entry can be deleted.
        menu.findItem(R.id.action_delete).setVisible(eventId != 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Save and delete both end in finishEdit; home only navigates up, without starting the
        // service.
        if (id == R.id.action_save) {
            saveEvent();
        } else if (id == R.id.action_delete) {
            deleteEvent();
        } else if (id == android.R.id.home) {
            goHome();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // true marks the item as handled; other items go to the superclass.
        return true;
    }
}
