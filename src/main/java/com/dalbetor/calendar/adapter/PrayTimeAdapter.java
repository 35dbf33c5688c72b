/*
 * Shows PrayTimeItem text in list_label_praytime rows, each a single bold TextView using a
 * typeface fetched once in the constructor. Only the text varies from row to row; the text colour
 * is never set here.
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

import com.dalbetor.calendar.model.PrayTimeItem;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class PrayTimeAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;

    private FontManager typefaceProvider;
    private Typeface typeface;

    public PrayTimeAdapter(Context context, ArrayList items) {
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
        // Ids are just positions, so they are not stable when the list changes; hasStableIds is
        // not overridden and keeps BaseAdapter's false.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is and only its text is replaced, so any other per-row
        // value would have to be set on every call as well.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_label_praytime, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.txtItemImsakiyah);
        title.setTypeface(typeface, Typeface.BOLD);
        title.setText(((PrayTimeItem) items.get(position)).getText());


        return convertView;
    }
}
