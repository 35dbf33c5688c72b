/*
 * Backs an expandable list whose groups are the entries of items, each cast to CalendarItem for
 * its title. Each group's children are loaded into a SparseArray keyed by group position, only
 * when setChildren is called for it. Until then a group reports no children. Group and child rows
 * are inflated once and reused through convertView, and both use the regular font from
 * FontManager.
 */
package com.dalbetor.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalbetor.calendar.model.CalendarItem;
import com.dalbetor.calendar.model.ListItem;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * A group per month (CalendarItem) whose children, the ListItem days of that month, are set when it opens.
 */
public class DayAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList items;
    /**
     * Keyed by group position. A group that was never set counts as empty, because
     * getChildrenCount falls back to a fresh empty list.
     */
    private SparseArray<ArrayList> children = new SparseArray<ArrayList>();
    private Typeface typeface;

    public DayAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.typeface = new FontManager(context).getRegularFont();
    }

    public void setChildren(int group, ArrayList list) {
        children.put(group, list);
        // Notifying makes the list ask for child counts again, so a group that was opened before
        // its days arrived now shows them.
        notifyDataSetChanged();
    }

    public int getGroupCount() { return items.size(); }
    public int getChildrenCount(int group) { return children.get(group, new ArrayList()).size(); }
    public Object getGroup(int group) { return items.get(group); }
    /**
     * No fallback is needed here: the list only asks for positions below getChildrenCount, and
     * that count is zero for a group that was never set.
     */
    public Object getChild(int group, int child) { return children.get(group).get(child); }
    public long getGroupId(int group) { return group; }
    public long getChildId(int group, int child) { return child; }
    /**
     * Ids are plain positions, so they do not stay fixed when items or children change.
     */
    public boolean hasStableIds() { return false; }
    public boolean isChildSelectable(int group, int child) { return true; }

    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        // A reused row keeps its inflated layout. Only its typeface and text are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_label_day, parent, false);
        }
        TextView txtItem = (TextView) convertView.findViewById(R.id.txtItem);
        txtItem.setTypeface(typeface, Typeface.BOLD);
        txtItem.setText(((CalendarItem) items.get(group)).getTitle());
        return convertView;
    }

    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_complex_daily, parent, false);
        }
        ListItem item = (ListItem) getChild(group, child);
        TextView caption = (TextView) convertView.findViewById(R.id.tvwComplexCaption);
        TextView title = (TextView) convertView.findViewById(R.id.tvwComplexTitle);
        caption.setTypeface(typeface);
        title.setTypeface(typeface, Typeface.BOLD);
        // The day's description goes in the caption line and its subtitle in the bold title line.
        caption.setText(item.getDescription());
        title.setText(item.getSubtitle());
        return convertView;
    }
}
