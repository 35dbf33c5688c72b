/*
 * Shows CalendarItem titles in list_drawer_item rows and highlights the row at a fixed selected
 * index. It reuses the drawer row layout but hides its icon. Only the constructor sets the
 * selected index, so moving the highlight means building a new adapter. Settings and typeface are
 * created once in the constructor and shared by all rows.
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

import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class DrawerSimpleAdapter extends BaseAdapter {
    private FontManager typefaceProvider;
    private Typeface typeface;
    private ArrayList items;
    private Context context;

    private int selectedPosition;
    private CalendarSettings settings;

    public DrawerSimpleAdapter(Context context, ArrayList items, int selected) {
        this.items = items;
        this.context = context;

        this.selectedPosition = selected;

        this.settings = new CalendarSettings(context);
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

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_drawer_item, null);
        }

        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        ImageView img = (ImageView) convertView.findViewById(R.id.imgRow);

        // The layout's icon view has no use here, so it is hidden on every bind, for recycled and
        // new rows alike.
        img.setVisibility(View.GONE);

        txtTitle.setTypeface(typeface, Typeface.BOLD);

        txtTitle.setText(((CalendarItem) items.get(position)).getTitle());

        RelativeLayout relLocation = (RelativeLayout) convertView.findViewById(R.id.relRowLocation);

        // Example: with selected 2, row 2 gets the primary dark colour and rows 0, 1, 3 and onward
        // get the selector drawable. Both branches set a value so a recycled row loses any old
        // highlight.
        if (position == selectedPosition) {
            relLocation.setBackgroundResource(settings.getPrimaryDarkColor());
        } else {
            relLocation.setBackgroundResource(settings.getSelectorDrawable());
        }

        return convertView;
    }

}
