/*
 * Hosts the month calendar page: a day-label grid, a day grid and a holiday list, all bound to
 * adapters that MainActivity builds. The activity-taking constructor loads the grid and the day
 * detail first, so those adapters exist before onCreateView binds them. Tapping a day goes through
 * CalendarDayClickListener to showDailyInfo, whose dialog calls back onAction to start the note or
 * agenda screen.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbetor.calendar.activity.AgendaActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.NoteActivity;
import com.dalbetor.calendar.adapter.CalendarAdapter;
import com.dalbetor.calendar.adapter.DailyInfoAdapter;
import com.dalbetor.calendar.adapter.DayLabelAdapter;
import com.dalbetor.calendar.adapter.HolidayAdapter;
import com.dalbetor.calendar.listener.ActionCallback;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.util.Calendar;

public class CalendarFragment extends Fragment implements ActionCallback {
	/**
	 * mainActivity, prefs and dailyAdapter are package-private because CalendarDayClickListener
	 * reads or sets them.
	 */
	MainActivity mainActivity;
	private GridView dayGrid;
	private GridView labelGrid;
	private ListView holidayList;
	CalendarSettings prefs;
	private Resources resources;
	private DayLabelAdapter labelAdapter;
	private CalendarAdapter calendarAdapter;
	private HolidayAdapter holidayAdapter;
	DailyInfoAdapter dailyAdapter;

	/**
	 * Sets no fields; onCreateView needs prefs and the adapters that only the activity-taking
	 * constructor assigns.
	 */
	public CalendarFragment() {
	}

	/**
	 * The activity must be a MainActivity or the cast throws. Each load call runs before the
	 * getters that depend on it: loadCalendarGrid before the label and grid adapters,
	 * loadDayDetail before the holiday adapter.
	 */
	public CalendarFragment(Activity activity) {
		this.mainActivity = (MainActivity) activity;
		this.resources = activity.getResources();
		this.prefs = new CalendarSettings(activity);
		this.mainActivity.loadCalendarGrid();
		this.labelAdapter = this.mainActivity.getLabelAdapter();
		this.calendarAdapter = this.mainActivity.getGridAdapter();
		this.mainActivity.loadDayDetail();
		this.holidayAdapter = this.mainActivity.getHolidayAdapter();
	}

	private void startAgenda() {
		// The agenda screen gets the selected date from preferences and a time extra of "0".
		Intent agendaIntent = new Intent(this.mainActivity, AgendaActivity.class);
		agendaIntent.putExtra("date", prefs.getSelectedDate());
		agendaIntent.putExtra("time", "0");
		this.mainActivity.startActivity(agendaIntent);
	}

	private void startNote() {
		Intent noteIntent = new Intent(this.mainActivity, NoteActivity.class);
		// MONTH is zero-based, hence month + 1 below.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Builds the date as year-MM-dd and the time as hour-mm-ss, joined by hyphens, with the
		// hour not zero-padded; month index 2 and day 4 end the date in -03-04, and 9:05:07
		// becomes 9-05-07.
		String sDate = String.valueOf(year);
		sDate = new StringBuilder(sDate).append("-").append(String.format("%02d", month + 1)).toString();
		sDate = new StringBuilder(sDate).append("-").append(String.format("%02d", day)).toString();
		String sTime = String.valueOf(hour);
		sTime = new StringBuilder(sTime).append("-").append(String.format("%02d", minute)).toString();
		sTime = new StringBuilder(sTime).append("-").append(String.format("%02d", second)).toString();
		noteIntent.putExtra("date", sDate);
		noteIntent.putExtra("time", sTime);
		// The note opens as a text note with empty path and file extras.
		noteIntent.putExtra("type", "text");
		noteIntent.putExtra("path", "");
		noteIntent.putExtra("file", "");
		this.mainActivity.startActivity(noteIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
		this.labelGrid = (GridView) rootView.findViewById(R.id.grdLabelDay);
		this.dayGrid = (GridView) rootView.findViewById(R.id.grdCalendar);
		this.holidayList = (ListView) rootView.findViewById(R.id.lvwHolidayInfo);
		this.dayGrid.setSelector(prefs.getThemeShape());
		this.holidayList.setSelector(prefs.getThemeShape());
		this.labelGrid.setAdapter(labelAdapter);
		this.dayGrid.setAdapter(calendarAdapter);
		this.holidayList.setAdapter(holidayAdapter);
		this.dayGrid.setOnItemClickListener(new CalendarDayClickListener(this));
		return rootView;
	}

	/**
	 * dailyAdapter must already be set; CalendarDayClickListener does this before calling. With
	 * this fragment as callback, the receipt and alert buttons reach onAction.
	 */
	public void showDailyInfo() {
		// Dialog id 4000 with an OK-only style; the list is looked up in the dialog's content
		// view, so dialog_daily must contain lvwDailyInfo.
		CustomDialog dialog = new CustomDialog(this.mainActivity, 4000, this.resources
				.getString(R.string.caption_daily), R.drawable.ic_calendar_white, R.layout.dialog_daily, DialogOption.STYLE_OK_ONLY);
		ListView dailyList = (ListView) dialog.getContentView().findViewById(R.id.lvwDailyInfo);
		dailyList.setAdapter(dailyAdapter);
		dailyList.setBackgroundResource(R.drawable.shape_light);
		dialog.callback = this;
		dialog.setCloseVisible(true);
		dialog.setCancelable(true);
		dialog.setReceiptVisible(true);
		dialog.setAlertVisible(true);
		dialog.show();
	}

	@Override
	public void onAction(int dialogId, int actionId) {
		// The dialog id is ignored and only the button id decides: receipt starts a new note
		// stamped with the current time, alert starts an agenda for the selected date, and other
		// ids do nothing.
		switch (actionId) {
		case R.id.btnReceipt:
			startNote();
			break;
		case R.id.btnAlert:
			startAgenda();
			break;
		}
	}
}
