/*
 * Feeds a grid one plain String per cell. The caller flattens each rate row into consecutive
 * cells, so with three texts per row, position 4 is the second row's buy value and the grid's
 * column count has to match the texts per row.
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

import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Grid adapter for the rate cells: the texts of each rate row (currency, buy, sell) in turn.
 */
public class CurrencyAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private Typeface typeface;

    public CurrencyAdapter(Context context, ArrayList items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_label_currency, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.txtItemCurrency);
        // Normal weight, in the same layout where CurrencyHeaderAdapter draws its titles bold.
        text.setTypeface(typeface, Typeface.NORMAL);
        // Elements must be Strings; any other type throws ClassCastException here.
        text.setText((String) items.get(position));
        return convertView;
    }
}
