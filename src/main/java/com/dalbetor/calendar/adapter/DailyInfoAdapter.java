/*
 * Joins several adapters into one list, where each addSection adds a caption row followed by that
 * adapter's rows. locate maps a flat position to its section and row, with row -1 for the caption,
 * and every lookup goes through it. View type 0 is for captions, and each section has its own
 * range after that, so a recycled view reaches only the adapter that made it. Add all sections
 * before the list gets the adapter, because ListView reads getViewTypeCount when the adapter is
 * set.
 */
package com.dalbetor.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;

import java.util.ArrayList;

/**
 * Sectioned list adapter: each section is a caption row followed by the rows of its own adapter.
 */
public class DailyInfoAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;

    private ArrayList<String> captions = new ArrayList<String>();
    private ArrayList<Adapter> sections = new ArrayList<Adapter>();
    private Context context;
    private CalendarSettings settings;
    private Typeface typeface;

    public DailyInfoAdapter(Context context) {
        this.context = context;
        this.settings = new CalendarSettings(context);
        this.typeface = new FontManager(context).getRegularFont();
    }

    public void addSection(String caption, Adapter adapter) {
        captions.add(caption);
        sections.add(adapter);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter section : sections) {
            // Each section adds its rows plus one caption, so sections with 2 and 0 rows give 2 +
            // 1 + 0 + 1 = 4.
            count += section.getCount() + 1;
        }
        return count;
    }

    // Finds the section of a position and the row inside it, -1 being the caption row.
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getCount() + 1;
            if (position < size) {
                // With sections of 2 and 3 rows (3 and 4 with captions), position 4 passes the
                // first 3, becomes 1 in the second section and returns {1, 0}.
                return new int[]{i, position - 1};
            }
            position -= size;
        }
        // Positions at or past getCount have no section, so null is returned.
        return null;
    }

    @Override
    public Object getItem(int position) {
        int[] place = locate(position);
        return place[1] < 0 ? captions.get(place[0]) : sections.get(place[0]).getItem(place[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 1;
        for (Adapter section : sections) {
            count += section.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return TYPE_HEADER;
        }
        // Section types start after the caption type and after all earlier sections' types: with
        // sections of 1 and 2 types, the second section's types are 2 and 3.
        int type = 1;
        for (int i = 0; i < place[0]; i++) {
            type += sections.get(i).getViewTypeCount();
        }
        return type + sections.get(place[0]).getItemViewType(place[1]);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Captions are disabled, so only section rows respond to clicks.
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        if (place[1] >= 0) {
            // Row views are passed to the section unchanged. Since convertView comes from the same
            // type range, a section only gets back views it made.
            return sections.get(place[0]).getView(place[1], convertView, parent);
        }
        // Caption rows reuse a TextView when one is offered and create one otherwise. The padding
        // values are in pixels, not dp.
        TextView caption = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        caption.setPadding(16, 12, 16, 12);
        caption.setTypeface(typeface, Typeface.BOLD);
        caption.setTextColor(context.getResources().getColor(settings.getTextColor()));
        caption.setBackgroundResource(settings.getPrimaryLightColor());
        caption.setText(captions.get(place[0]));
        return caption;
    }
}
