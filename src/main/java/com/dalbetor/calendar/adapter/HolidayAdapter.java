/*
 * Shows one row per holiday in the shared two-line layout, with the caption in the regular font
 * and the title in bold. Rows are recycled through convertView, so both texts and typefaces are
 * set again on every bind.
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
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * The shown month's holidays, each a ListItem(Gregorian date, name, shown date, info, type, name
 * id): the shown date beside the name and its info.
 */
public class HolidayAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private Typeface typeface;

    public HolidayAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, the same way as the other adapters here.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_complex_daily, null);
        }
        ListItem item = (ListItem) items.get(position);
        TextView date = (TextView) convertView.findViewById(R.id.tvwComplexCaption);
        TextView name = (TextView) convertView.findViewById(R.id.tvwComplexTitle);
        date.setTypeface(typeface);
        name.setTypeface(typeface, Typeface.BOLD);
        // The shown date goes in the caption line.
        date.setText(item.getDescription());
        // The info comes from getImageUrl and is joined to the name with a space. trim drops the
        // space when the info is empty, so "Eid" with "" shows "Eid".
        name.setText((item.getSubtitle() + " " + item.getImageUrl()).trim());
        return convertView;
    }
}
