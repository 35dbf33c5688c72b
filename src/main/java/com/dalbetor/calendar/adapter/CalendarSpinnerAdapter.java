/*
 * Binds CalendarItems to spinner rows. The row at selectedIndex is painted in the theme's dark
 * primary with white text, and every other row gets the theme selector and text colour. The index
 * is set at construction or by setSelectedIndex, and the caller then notifies the adapter to
 * repaint, as TypeSelectedListener does.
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

import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Spinner rows for CalendarItem titles (calendar type, year, month, day, holiday name); the row at
 * selectedIndex is highlighted.
 */
public class CalendarSpinnerAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private CalendarSettings settings;
    private Typeface typeface;
    private int selectedIndex;

    public CalendarSpinnerAdapter(Context context, ArrayList items, int selectedIndex) {
        this.items = items;
        this.context = context;
        this.selectedIndex = selectedIndex;
        settings = new CalendarSettings(context);
        typeface = new FontManager(context).getRegularFont();
    }

    /**
     * Only records the index; nothing is redrawn until the adapter is notified.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_label_day, null);
        }
        TextView txtItem = (TextView) convertView.findViewById(R.id.txtItem);
        txtItem.setTypeface(typeface);
        // Every element must be a CalendarItem, or this cast throws.
        txtItem.setText(((CalendarItem) items.get(position)).getTitle());
        // Background and text colour are both set on every bind, so a recycled row that was
        // highlighted goes back to normal.
        txtItem.setBackgroundResource(position == selectedIndex ? settings.getPrimaryDarkColor() : settings.getSelectorDrawable());
        txtItem.setTextColor(context.getResources().getColor(position == selectedIndex ? android.R.color.white : settings.getTextColor()));
        return convertView;
    }
}
