/*
 * Fills list_location rows from LocationItem objects, each with a bold title, a regular-weight
 * description, an icon, and a background that marks selected items. Selection comes from each
 * item's own isSelected value, not from a position held by the adapter, so several rows can be
 * marked at once. Each row view is also tagged with its item's region id.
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

import com.dalbetor.calendar.model.LocationItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    private CalendarSettings settings;

    private ArrayList items;
    private Context context;

    private FontManager typefaceProvider;
    private Typeface typeface;

    public LocationAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;

        settings = new CalendarSettings(context);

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
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_location, null);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView txtDesc = (TextView) convertView.findViewById(R.id.txtDesciption);

        ImageView img = (ImageView) convertView.findViewById(R.id.imgRow);

        txtTitle.setTypeface(typeface, Typeface.BOLD);
        txtDesc.setTypeface(typeface);

        // The tag is stored under a resource key, so code that holds only the row view can read
        // the region id without looking up the position.
        convertView.setTag(R.string.tag_region_id, ((LocationItem) items.get(position)).getRegionId());

        String desc = ((LocationItem) items.get(position)).getDescription();

        txtTitle.setText(((LocationItem) items.get(position)).getTitle());

        txtDesc.setText(desc);
        img.setImageResource(((LocationItem) items.get(position)).getIcon());

        // An empty description hides its TextView so the title alone fills the row. Visibility is
        // set in both branches because a recycled row may carry the other state.
        if (desc.equals("")) {
            txtDesc.setVisibility(View.GONE);
        } else {
            txtDesc.setVisibility(View.VISIBLE);
        }

        RelativeLayout relLocation = (RelativeLayout) convertView.findViewById(R.id.relRowLocation);
        int selected = ((LocationItem) items.get(position)).isSelected();
        // Only a value of 1 counts as selected and gets the settings' divider colour; 0 or any
        // other number gets the light shape drawable.
        if (selected == 1) {
            relLocation.setBackgroundResource(settings.getDividerColor());
        } else {
            relLocation.setBackgroundResource(R.drawable.shape_light);
        }

        return convertView;
    }

}
