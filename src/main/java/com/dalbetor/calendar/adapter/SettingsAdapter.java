/*
 * Adapter for an expandable settings list. Group titles come from groups, and the rows of group i
 * come from the i-th ArrayList in children. Each row shows a title, a description that is hidden
 * when empty, and either its icon or a colour swatch. The swatch is taken from ThemeAdapter's
 * colour table when the row carries a theme index. Every view is recycled, so each visible
 * property is set again on every bind.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.model.SettingsDetailItem;
import com.dalbetor.calendar.util.ColorIconFactory;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Settings groups (titles) with their rows: children holds one list of SettingsDetailItem per
 * group. A row with a theme index (>= 0) shows that theme's colour instead of its icon.
 */
public class SettingsAdapter extends BaseExpandableListAdapter {
    private ArrayList groups;
    /**
     * Runs parallel to groups: it must hold one ArrayList for every group position, or
     * getChildrenCount fails for that group.
     */
    private ArrayList children;
    private Context context;
    private Typeface typeface;

    public SettingsAdapter(Context context, ArrayList groups, ArrayList children) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.typeface = new FontManager(context).getRegularFont();
    }

    public int getGroupCount() { return groups.size(); }
    /**
     * Each element is cast to ArrayList, so children may hold nothing else.
     */
    public int getChildrenCount(int group) { return ((ArrayList) children.get(group)).size(); }
    public Object getGroup(int group) { return groups.get(group); }
    public Object getChild(int group, int child) { return ((ArrayList) children.get(group)).get(child); }
    public long getGroupId(int group) { return group; }
    public long getChildId(int group, int child) { return child; }
    public boolean hasStableIds() { return false; }
    public boolean isChildSelectable(int group, int child) { return true; }

    @SuppressLint("InflateParams")
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's one-line expandable item layout has a TextView as its root, which is
            // why the whole view is cast to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, null);
        }
        TextView title = (TextView) convertView;
        title.setTypeface(typeface, Typeface.BOLD);
        // Group entries must be Strings.
        title.setText((String) groups.get(group));
        return convertView;
    }

    @SuppressLint("InflateParams")
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row reuses the location row layout, with its title, description and image.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_location, null);
        }
        SettingsDetailItem item = (SettingsDetailItem) getChild(group, child);
        TextView title = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView desc = (TextView) convertView.findViewById(R.id.txtDesciption);
        ImageView img = (ImageView) convertView.findViewById(R.id.imgRow);
        title.setTypeface(typeface);
        desc.setTypeface(typeface);
        title.setText(item.getTitle());
        desc.setText(item.getDescription());
        // Visibility is set both ways because rows are recycled. A row with a description that
        // reuses a view with no description must show it again.
        desc.setVisibility(item.getDescription().equals("") ? View.GONE : View.VISIBLE);
        if (item.getThemeIndex() >= 0) {
            // The cast needs an Activity context. The theme index must be 0 to 14 to fall inside
            // THEME_COLORS; for example, 2 gives blue_primary, resolved to a colour through the
            // resources.
            img.setImageDrawable(new ColorIconFactory((Activity) context)
                    .create(context.getResources().getColor(ThemeAdapter.THEME_COLORS[item.getThemeIndex()])));
        } else {
            // A row with a negative theme index shows its own icon resource instead.
            img.setImageResource(item.getIcon());
        }
        return convertView;
    }
}
