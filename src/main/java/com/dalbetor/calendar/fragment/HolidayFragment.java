package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;

import app.calendar.db.CalendarDatabase;
import app.calendar.type.MalaysiaZone;
import app.calendar.type.Region;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.DayAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.util.Calendar;

/**
 * Holiday list grouped by month. An edit moves a holiday to a new date by deleting the old row and
 * inserting a new one.
 */
public class HolidayFragment extends Fragment implements DialogListener {
	MainActivity mainActivity;
	private CalendarSettings prefs;
	private CalendarDatabase holidayStore;
	private Region country;
	private MalaysiaZone zone;
	private CustomDialog dialog;
	private DatePicker datePicker;
	ExpandableListView holidayList;
	DayAdapter holidayAdapter;
	int holidayType;
	int nameId;
	String selectedDate = "";
	String info = "";
	
	public HolidayFragment() {
	}

	/**
	 * Calendar and zone types are read once here. They are part of the key used to delete and
	 * insert rows.
	 */
	public HolidayFragment(Activity activity) {
		this.mainActivity = (MainActivity) activity;
		this.prefs = new CalendarSettings(activity);
		this.holidayStore = new CalendarDatabase(activity);
		this.country = this.prefs.getCountry();
		this.zone = this.prefs.getZoneType();
	}

	/**
	 * Dialog id 1000 is matched in onDialogButton. selectedDate must be "y-m-d" with three integer
	 * parts, or parseInt throws.
	 */
	final void showEditDialog() {
		this.dialog = new CustomDialog(this.mainActivity, 1000, this.mainActivity.getString(R.string.caption_edit),
				R.layout.dialog_spc_date, DialogOption.STYLE_OK_CANCEL);
		this.dialog.listener = this;
		this.dialog.setCloseVisible(true);
		this.datePicker = (DatePicker) this.dialog.getContentView().findViewById(R.id.dtpDate);
		String[] parts = this.selectedDate.split("-");
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		Calendar calendar = this.prefs.getNow();
		// A month or day of 0 falls back to today's value
		if (month == 0)
			month = calendar.get(Calendar.MONTH) + 1;
		if (day == 0)
			day = calendar.get(Calendar.DAY_OF_MONTH);
		// DatePicker months are zero-based.
		this.datePicker.init(year, month - 1, day, null);
		this.dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Month titles are loaded before the holiday adapter is read.
		this.mainActivity.loadMonthTitles();
		this.holidayAdapter = this.mainActivity.getHolidayMonthAdapter();
		View rootView = inflater.inflate(R.layout.fragment_holiday, container, false);
		this.holidayList = (ExpandableListView) rootView.findViewById(R.id.lvwHolidays);
		this.holidayList.setBackgroundResource(R.drawable.shape_light);
		this.holidayList.setSelector(this.prefs.getThemeShape());
		this.holidayList.setAdapter(this.holidayAdapter);
		this.holidayList.setOnGroupExpandListener(new HolidayGroupExpandListener(this));
		this.holidayList.setOnChildClickListener(new HolidayChildClickListener(this));
		// All groups are collapsed, then only the stored selected month is opened. Months are
		// 1-based, so month 1 is group 0.
		for (int i = 0; i < this.holidayList.getCount(); i++) 
			this.holidayList.collapseGroup(i);
		this.holidayList.expandGroup(this.prefs.getSelectedMonth() - 1);
		this.holidayList.invalidate();
		return rootView;
	}

	/**
	 * Only dialog 1000 is handled; any button other than OK just dismisses it.
	 */
	@Override
	public void onDialogButton(int dialogId, DialogOption buttonId) {
		switch (dialogId) {
		case 1000:
			switch (buttonId) {
			case BUTTON_OK:
				int year = this.datePicker.getYear();
				int month = this.datePicker.getMonth();
				int day = this.datePicker.getDayOfMonth();
				// The picked date is formatted as year-MM-dd; getMonth() 0 gives "-01".
				String newDate = String.valueOf(year);
				newDate = newDate + "-" + String.format("%02d", month + 1);
				newDate = newDate + "-" + String.format("%02d", day);
				// The old row is deleted using the previous date, its name id, its holiday type and
				// the country and zone ids. It is then reinserted under the new date with the Hijri
				// date looked up for that date and the same name, info and type.
				holidayStore.open();
				holidayStore.deleteHoliday(this.selectedDate, this.nameId, this.holidayType, this.country.getId(), this.zone.getId());
				String hijriDate = this.holidayStore.toHijri(newDate);
				this.holidayStore.insertHoliday(newDate, hijriDate, this.nameId, holidayType, this.info, this.country.getId(), this.zone.getId());
				this.holidayStore.close();
				// The new holiday is reflected by the full reload chain: preferences, holidays,
				// grid, day detail and pager. The list is then rebound to a fresh adapter.
				this.mainActivity.loadPreferences();
				this.mainActivity.resetHolidayAdapter();
				this.mainActivity.loadCalendarGrid();
				this.mainActivity.loadDayDetail();
				this.mainActivity.refreshPager();
				this.holidayAdapter = this.mainActivity.getHolidayMonthAdapter();
				this.holidayList.setAdapter(this.holidayAdapter);
				this.holidayList.invalidate();
				this.dialog.dismiss();
				break;
			default:
				this.dialog.dismiss();
				break;
			}
			break;
		}
	}
}
