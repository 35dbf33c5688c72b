/*
 * Shows check items in the platform's multiple-choice row layout. Each row's tick is set from the
 * item's isChecked on every bind, so the ticks always follow the items' data.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.dalbetor.calendar.model.CheckItem;
import com.dalbetor.calendar.util.FontManager;

import java.util.ArrayList;

/**
 * Check list rows: each element of items must be a CheckItem, shown as its title with a tick.
 */
public class CheckAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private Typeface typeface;

    public CheckAdapter(Context context, ArrayList items) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, null);
        }
        CheckItem item = (CheckItem) items.get(position);
        // The platform layout's root is itself a CheckedTextView, so the row view is cast directly
        // and needs no findViewById.
        CheckedTextView row = (CheckedTextView) convertView;
        row.setTypeface(typeface);
        row.setText(item.getTitle());
        // Set on every bind, so a recycled row never keeps the previous item's tick.
        row.setChecked(item.isChecked());
        return convertView;
    }
}
