/*
 * Feeds a list of file-system entries, drawing each FileItem's name and icon in one reused row
 * layout. Selection is kept here as a position, not on the items. Callers set it with
 * setSelectedPosition and must then call notifyDataSetChanged for the highlight to move, because
 * setting it does not refresh the list. The highlight colour comes from CalendarSettings and is
 * read again each time a row is drawn.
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
import android.widget.TextView;

import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Adapter for file rows (folders, files and the parent link). Each element of items must be a
 * FileItem; the selected row gets the divider-colour background, and no row is selected at first.
 */
public class FileAdapter extends BaseAdapter {
    private CalendarSettings settings;
    private ArrayList items;
    private Context context;
    private Typeface typeface;
    private int selectedPosition = -1;

    public FileAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        settings = new CalendarSettings(context);
        this.typeface = new FontManager(context).getRegularFont();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    // Out of range, -1 included, gives null
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the value. The click listeners follow it with notifyDataSetChanged so that
     * getView repaints the backgrounds.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so layout attributes on the row's root are not
            // applied.
            convertView = inflater.inflate(R.layout.list_icon, null);
        }
        FileItem item = (FileItem) items.get(position);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.tvwTitle);
        ImageView img = (ImageView) convertView.findViewById(R.id.imgIconAgenda);
        txtTitle.setTypeface(typeface);
        txtTitle.setText(item.getName());
        img.setImageResource(item.getIcon());
        // Every row sets its background, not only the selected one, so a recycled view that was
        // highlighted goes back to shape_light.
        convertView.setBackgroundResource(position == selectedPosition ? settings.getDividerColor() : R.drawable.shape_light);
        return convertView;
    }
}
