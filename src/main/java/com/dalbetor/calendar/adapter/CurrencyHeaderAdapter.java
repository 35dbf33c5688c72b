/*
 * Renders currency header rows in bold, using the same row layout as the rate cells, so headers
 * and values differ only in weight. Each row's text is the title of its CurrencyHeaderItem.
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

import com.dalbetor.calendar.model.CurrencyHeaderItem;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * List adapter for currency header rows. Every element of items must be a CurrencyHeaderItem, or
 * the cast in getView fails.
 */
public class CurrencyHeaderAdapter extends BaseAdapter {
    /**
     * Used only to produce typeface in the constructor; getView uses typeface alone.
     */
    private FontManager typefaceProvider;
    private Typeface typeface;

    private ArrayList items;
    private Context context;

    public CurrencyHeaderAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;

        // The font is loaded once here and reused for every row.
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root layout parameters in the XML are ignored. The
            // lint warning is suppressed above.
            convertView = inflater.inflate(R.layout.list_label_currency, null);
        }

        // Looked up on every bind, including for recycled views.
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtItemCurrency);
        // Typeface and text are set on each bind, so a recycled row shows only its current header.
        txtTitle.setTypeface(typeface, Typeface.BOLD);
        txtTitle.setText(((CurrencyHeaderItem) items.get(position)).getTitle());

        return convertView;
    }

}
