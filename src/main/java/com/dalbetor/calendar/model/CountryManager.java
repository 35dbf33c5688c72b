/*
 * Maps numeric calendar ids to Region values and builds the list of selectable countries.
 * selectCalendar records the chosen Region in a field, hands it to a new LocationPreferences and
 * returns it. getCountries builds LocationItem entries whose id strings are the same numbers
 * selectCalendar switches on, so an entry's id links it to its Region.
 */
package com.dalbetor.calendar.model;

import android.content.Context;

import app.calendar.date.LocationPreferences;
import app.calendar.type.Region;

import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class CountryManager
{
	private Context context;
	/**
	 * Last selected region, kept between calls, so an unmatched id reuses it.
	 */
	private Region calendarType;
	private LocationPreferences locationPreferences;

	public CountryManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Id 0 selects HIJRIYAH and ids 1 to 8 select countries, e.g. 7 yields USA; any other id
	 * leaves calendarType unchanged (null if nothing was chosen yet), and that value is still
	 * passed to setCountry and returned.
	 */
	public Region selectCalendar(int id)
	{
		switch (id)
		{
			case 0:
				calendarType = Region.HIJRIYAH;
			break;

			case 1:
				calendarType = Region.INDONESIA;
			break;

			case 2:
				calendarType = Region.MALAYSIA;
			break;

			case 3:
				calendarType = Region.SINGAPORE;
			break;

			case 4:
				calendarType = Region.BRUNEI;
			break;

			case 5:
				calendarType = Region.PHILIPPINES;
			break;

			case 6:
				calendarType = Region.VIETNAM;
			break;

			case 7:
				calendarType = Region.USA;
			break;

			case 8:
				calendarType = Region.CHINA;
			break;

			default:
			break;
		}

		locationPreferences = new LocationPreferences(context);
		locationPreferences.setCountry(calendarType);

		return calendarType;
	}

	/**
	 * Id and position differ: China (id 8) precedes USA (id 7) and Islamic (id 0) comes last, so
	 * id equals position plus one only for the first six entries. The Islamic label is a literal,
	 * not a string resource.
	 */
	public ArrayList getCountries()
	{
		ArrayList list = new ArrayList<>();

		String category = "";

		list.add(new LocationItem("1", context.getString(R.string.country_indonesia), category, R.drawable.ic_indonesia, 0));
		list.add(new LocationItem("2", context.getString(R.string.country_malaysia), category, R.drawable.ic_malaysia, 0));
		list.add(new LocationItem("3", context.getString(R.string.country_singapore), category, R.drawable.ic_singapore, 0));
		list.add(new LocationItem("4", context.getString(R.string.country_brunei), category, R.drawable.ic_brunei, 0));
		list.add(new LocationItem("5", context.getString(R.string.country_philippines), category, R.drawable.ic_philippines, 0));
		list.add(new LocationItem("6", context.getString(R.string.country_vietnam), category, R.drawable.ic_vietnam, 0));
		list.add(new LocationItem("8", context.getString(R.string.country_china), category, R.drawable.ic_china, 0));
		list.add(new LocationItem("7", context.getString(R.string.country_usa), category, R.drawable.ic_usa, 0));
		list.add(new LocationItem("0", "Islamic", category, R.drawable.ic_hijriyah, 0));

		return list;
	}
}
