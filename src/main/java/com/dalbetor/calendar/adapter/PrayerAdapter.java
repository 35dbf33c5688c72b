/*
 * Supplies one TextView cell per DayItem for a grid. On every bind it sets the item's text and
 * colour, so a recycled cell never keeps the previous item's colour. The items list is used as it
 * is given, and each element must be a DayItem.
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

import com.dalbetor.calendar.model.DayItem;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Cells of the prayer-time grid (a date or a time per DayItem, drawn in the item's colour).
 */
public class PrayerAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;

    private Typeface typeface;

    public PrayerAdapter(Context context, ArrayList items) {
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
        // The id is just the position.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cell layout is inflated with no parent, so only its TextView is filled in below.
            convertView = inflater.inflate(R.layout.list_label_praytime, null);
        }

        TextView txtTime = (TextView) convertView.findViewById(R.id.txtItemImsakiyah);
        txtTime.setTypeface(typeface);
        txtTime.setText(((DayItem) items.get(position)).getText());
        // The colour is set again on every bind, for the same recycling reason as the text.
        txtTime.setTextColor(((DayItem) items.get(position)).getColor());

        return convertView;
    }
}
