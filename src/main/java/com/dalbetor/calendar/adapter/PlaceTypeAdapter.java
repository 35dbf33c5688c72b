/*
 * Fills list_place_type rows with the name of each PlaceTypeItem, using one typeface loaded in the
 * constructor for every row. Binding errors are printed rather than thrown, and the row view is
 * returned either way.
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

import com.dalbetor.calendar.model.PlaceTypeItem;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Adapter for PlaceTypeItem rows showing only the name, in the regular font without bold.
 */
public class PlaceTypeAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;

    private FontManager typefaceProvider;
    private Typeface typeface;

    public PlaceTypeAdapter(Context context, ArrayList items) {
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
        // Rows are inflated without a parent, so layout_ attributes on the root of list_place_type
        // are ignored. Recycled views skip inflation and are only rebound.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_place_type, null);
        }

        // If the item at this position is not a PlaceTypeItem or getName fails, the exception is
        // printed and the row is returned unchanged. For a recycled view, that means it still
        // shows the previous name.
        try {
            TextView title = (TextView) convertView.findViewById(R.id.txtTitle);
            title.setText(((PlaceTypeItem) items.get(position)).getName());
            title.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
