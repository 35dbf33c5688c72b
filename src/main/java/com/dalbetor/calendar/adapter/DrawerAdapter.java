/*
 * Binds DrawerItem objects to list_drawer_item rows and marks one row as selected. Each row shows
 * the item's title in bold and its icon. The selected index comes from the constructor and can be
 * changed with setSelectedPosition. The row at that index gets the settings' primary dark colour
 * as background, and every other row gets the settings' selector drawable. Unlike its sibling
 * adapters, this one loads the typeface on first use in getView rather than in the constructor.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;

    private CalendarSettings settings;
    private int selectedPosition;

    private FontManager typefaceProvider;
    private Typeface typeface;

    public DrawerAdapter(Context context, ArrayList items, int selectedPosition) {
        this.items = items;
        this.context = context;

        this.selectedPosition = selectedPosition;

        settings = new CalendarSettings(context);
    }

    /**
     * This only stores the index and does not redraw the list, so callers must refresh the adapter
     * (for example with notifyDataSetChanged) for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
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

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The font is loaded when the first row is bound, whichever row that is.
        if (typeface == null) {
            this.typefaceProvider = new FontManager(context);
            this.typeface = typefaceProvider.getRegularFont();
        }

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_drawer_item, null);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView img = (ImageView) convertView.findViewById(R.id.imgRow);


        txtTitle.setTypeface(typeface, Typeface.BOLD);

        txtTitle.setText(((DrawerItem) items.get(position)).getTitle());
        img.setImageResource(((DrawerItem) items.get(position)).getIcon());

        RelativeLayout relLocation = (RelativeLayout) convertView.findViewById(R.id.relRowLocation);
        // Both branches set a background because a recycled row may have been the highlighted one.
        if (position == this.selectedPosition) {
            relLocation.setBackgroundResource(settings.getPrimaryDarkColor());
        } else {
            relLocation.setBackgroundResource(settings.getSelectorDrawable());
        }

        return convertView;
    }
}
