/*
 * Binds DayItem objects to list_label_day rows, each a single bold TextView whose text and colour
 * come from the item at that position. The typeface is fetched once in the constructor and reused
 * for every row.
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

public class DayLabelAdapter extends BaseAdapter {
    private FontManager typefaceProvider;
    private Typeface typeface;

    private ArrayList items;
    private Context context;

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it appear once
     * the adapter is notified with notifyDataSetChanged.
     */
    public DayLabelAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;

        this.typefaceProvider = new FontManager(context);
        this.typeface = typefaceProvider.getRegularFont();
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
        // A recycled view already holds the layout, so only new rows are inflated. Text and colour
        // are set on every call so a reused row never keeps the previous item's values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_label_day, null);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtItem);
        txtTitle.setTypeface(typeface, Typeface.BOLD);

        txtTitle.setText(((DayItem) items.get(position)).getText());
        txtTitle.setTextColor(((DayItem) items.get(position)).getColor());


        return convertView;
    }

}
