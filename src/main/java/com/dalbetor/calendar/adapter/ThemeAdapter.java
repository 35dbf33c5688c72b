/*
 * Lists the colour themes. Each row shows an icon built by ColorIconFactory from that theme's
 * primary colour, next to the item's label. THEME_COLORS is package-visible so that
 * SettingsAdapter draws the same swatch for a saved theme index. The checked state lives on each
 * ColorItem, so moving the highlight means changing the items' checked values and refreshing this
 * adapter.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.model.ColorItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.ColorIconFactory;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Theme rows: each element of items must be a ColorItem; its colour index is a theme index and
 * the checked row gets the divider-colour background.
 */
public class ThemeAdapter extends BaseAdapter {
    // the primary colour of each theme, in theme index order
    static final int[] THEME_COLORS = {R.color.red_primary, R.color.green_primary, R.color.blue_primary,
            R.color.orange_primary, R.color.purple_primary, R.color.indigo_primary, R.color.teal_primary,
            R.color.brown_primary, R.color.grey_primary, R.color.blue_grey_primary, R.color.light_green_primary,
            R.color.deep_orange_primary, R.color.deep_purple_primary, R.color.pink_primary, R.color.black_primary};

    private ArrayList items;
    private Context context;
    private CalendarSettings settings;
    private ColorIconFactory iconFactory;
    private Typeface typeface;

    public ThemeAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.settings = new CalendarSettings(context);
        // The cast requires an Activity context. One factory is built here and shared by every
        // row.
        this.iconFactory = new ColorIconFactory((Activity) context);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_icon, null);
        }
        ColorItem item = (ColorItem) items.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.imgIconAgenda);
        TextView title = (TextView) convertView.findViewById(R.id.tvwTitle);
        // getColorIndex picks an entry of THEME_COLORS and must be 0 to 14. For example, index 2
        // gives blue_primary, which is resolved to its colour through the resources.
        img.setImageDrawable(iconFactory.create(context.getResources().getColor(THEME_COLORS[item.getColorIndex()])));
        title.setTypeface(typeface);
        title.setText(item.getLabel());
        // Only a checked value of exactly 1 gets the highlight. Every other value gets
        // shape_light, which also resets recycled rows.
        convertView.setBackgroundResource(item.getChecked() == 1 ? settings.getDividerColor() : R.drawable.shape_light);
        return convertView;
    }
}
