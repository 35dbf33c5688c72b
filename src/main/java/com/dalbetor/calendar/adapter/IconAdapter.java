/*
 * Fills list_icon rows from ColorItem objects, each showing an icon in a colour chosen by the
 * item's index and an optional text label. A switch maps the index to a colour resource, which the
 * Activity's Resources resolve to a colour value. ColorIconFactory then turns that value into the
 * drawable shown in the row. Any exception while binding is printed, and the row is still
 * returned.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.model.ColorItem;
import com.dalbetor.calendar.util.ColorIconFactory;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class IconAdapter extends BaseAdapter {
    private ArrayList items;
    private Activity activity;

    private ColorIconFactory iconFactory;
    private Resources res;

    public IconAdapter(Activity activity, ArrayList items) {
        this.iconFactory = new ColorIconFactory(activity);

        this.items = items;
        this.activity = activity;
        this.res = activity.getResources();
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
        // New rows are inflated without a parent, so layout_ attributes on the root of list_icon
        // are not applied; the lint warning for that is suppressed above.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_icon, null);
        }

        // Any exception thrown while binding is printed, such as a cast failure when the list
        // holds something other than a ColorItem. The view is then returned as it stands, keeping
        // whatever a recycled view last showed.
        try {
            int index = ((ColorItem) this.items.get(position)).getColorIndex();
            String label = ((ColorItem) this.items.get(position)).getLabel();

            ImageView img = (ImageView) convertView.findViewById(R.id.imgIconAgenda);

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvwTitle);

            // An empty label hides the title so the row shows only the icon. Visibility is set in
            // both branches because a recycled row may have been hidden before.
            if (label.equals("")) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(label);
            }

            // This starting value covers indexes outside 0 to 14. For example, an index of 15 or
            // -1 matches no case, and the icon is drawn in the black primary dark colour.
            int color = res.getColor(R.color.black_primary_dark);
            // Index 0 is black, and 1 to 14 follow the same order as ChecklistAdapter.getLevelColor,
            // so equal numbers give equal colours.
            switch (index) {
                case 0:
                    color = res.getColor(R.color.black_primary_dark);
                    break;
                case 1:
                    color = res.getColor(R.color.red_primary_dark);
                    break;
                case 2:
                    color = res.getColor(R.color.green_primary_dark);
                    break;
                case 3:
                    color = res.getColor(R.color.light_green_primary_dark);
                    break;
                case 4:
                    color = res.getColor(R.color.blue_primary_dark);
                    break;
                case 5:
                    color = res.getColor(R.color.pink_primary_dark);
                    break;
                case 6:
                    color = res.getColor(R.color.orange_primary_dark);
                    break;
                case 7:
                    color = res.getColor(R.color.deep_orange_primary_dark);
                    break;
                case 8:
                    color = res.getColor(R.color.deep_purple_primary_dark);
                    break;
                case 9:
                    color = res.getColor(R.color.purple_primary_dark);
                    break;
                case 10:
                    color = res.getColor(R.color.teal_primary_dark);
                    break;
                case 11:
                    color = res.getColor(R.color.grey_primary_dark);
                    break;
                case 12:
                    color = res.getColor(R.color.indigo_primary_dark);
                    break;
                case 13:
                    color = res.getColor(R.color.brown_primary_dark);
                    break;
                case 14:
                    color = res.getColor(R.color.blue_grey_primary_dark);
                    break;
            }

            img.setImageDrawable(this.iconFactory.create(color));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
