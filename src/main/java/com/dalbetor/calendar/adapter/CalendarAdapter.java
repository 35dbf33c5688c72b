/*
 * Renders the month grid cells. Each cell shows its day number and the matching day in the other
 * calendar, in red for Sundays and holidays, with the theme shape behind today. Blank null cells
 * are disabled, and every cell is tagged with its Gregorian date so that a click handler can read
 * the date from the view.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbetor.calendar.model.ListItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * The month grid, a week a row from Sunday. Each day is a ListItem(day in the shown calendar, day
 * in the other calendar, Gregorian "yyyy-MM-dd", "", 1 on a holiday else 0, day index); null items
 * are the blank cells before the first day. A day cell carries its Gregorian date as tag
 * R.string.tag_date_masehi.
 */
public class CalendarAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private CalendarSettings settings;
    private Typeface typeface;

    public CalendarAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.settings = new CalendarSettings(context);
        this.typeface = new FontManager(context).getRegularFont();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Null items are the leading blanks, and disabling them keeps them from being clicked.
        return items.get(position) != null;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_calendar_day, null);
        }
        TextView day = (TextView) convertView.findViewById(R.id.txtDay);
        TextView other = (TextView) convertView.findViewById(R.id.txtDaySub);
        ListItem item = (ListItem) items.get(position);
        // The tag is reset to null on blank cells, so a recycled cell never carries a stale date.
        convertView.setTag(R.string.tag_date_masehi, item == null ? null : item.getDescription());
        day.setText(item == null ? "" : item.getTitle());
        other.setText(item == null ? "" : item.getSubtitle());
        day.setTypeface(typeface, Typeface.BOLD);
        other.setTypeface(typeface);
        // Sundays and holidays in red; today framed by the theme shape
        int color = context.getResources().getColor(position % 7 == 0 || item != null && item.getIconRes() == 1
                ? R.color.red_primary : settings.getTextColor());
        day.setTextColor(color);
        other.setTextColor(color);
        // A background of 0 removes the frame, so a recycled cell that was today loses it.
        convertView.setBackgroundResource(item != null && item.getDescription().equals(settings.getTodayDate())
                ? settings.getThemeShape() : 0);
        return convertView;
    }
}
