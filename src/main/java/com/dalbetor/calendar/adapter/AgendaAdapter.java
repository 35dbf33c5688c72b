/*
 * Feeds an expandable list whose groups are date strings from items. Each group's events arrive
 * separately through setChildren and are keyed by group position. Group rows show the weekday and
 * the formatted date with an event count, and child rows show an icon, the start time and the
 * title. Because children are keyed by position, they must be set again whenever items is
 * reordered.
 */
package com.dalbetor.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetor.calendar.model.AgendaEvent;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A group per day ("yyyy-MM-dd") of the shown month; its children are the day's AgendaEvents.
 */
public class AgendaAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList items;
    /**
     * A group with no entry counts as empty. getChild may be called only for groups that were
     * given a list.
     */
    private SparseArray<ArrayList> children = new SparseArray<ArrayList>();
    private CalendarSettings settings;
    private Typeface typeface;

    public AgendaAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.settings = new CalendarSettings(context);
        this.typeface = new FontManager(context).getRegularFont();
    }

    public void setChildren(int group, ArrayList list) {
        // Replaces any earlier list for the group and refreshes the list at once.
        children.put(group, list);
        notifyDataSetChanged();
    }

    public int getGroupCount() { return items.size(); }
    /**
     * A missing group counts as zero children, so a day with no events shows no child rows.
     */
    public int getChildrenCount(int group) { return children.get(group, new ArrayList()).size(); }
    public Object getGroup(int group) { return items.get(group); }
    public Object getChild(int group, int child) { return children.get(group).get(child); }
    public long getGroupId(int group) { return group; }
    public long getChildId(int group, int child) { return child; }
    public boolean hasStableIds() { return false; }
    public boolean isChildSelectable(int group, int child) { return true; }

    // Week day, then the date and the number of entries when there are any.
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_complex_daily, parent, false);
        }
        String date = (String) items.get(group);
        // A count of 0 leaves the title as the plain date, and 3 appends " (3)".
        int count = getChildrenCount(group);
        TextView caption = (TextView) convertView.findViewById(R.id.tvwComplexCaption);
        TextView title = (TextView) convertView.findViewById(R.id.tvwComplexTitle);
        caption.setTypeface(typeface);
        title.setTypeface(typeface, Typeface.BOLD);
        caption.setText(settings.getWeekdayName(date));
        title.setText(settings.formatDate(date, 0) + (count > 0 ? " (" + count + ")" : ""));
        return convertView;
    }

    // Category icon, start time (the event's time is its start in seconds) and text.
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_icon, parent, false);
        }
        AgendaEvent event = (AgendaEvent) getChild(group, child);
        ImageView icon = (ImageView) convertView.findViewById(R.id.imgIconAgenda);
        TextView title = (TextView) convertView.findViewById(R.id.tvwTitle);
        icon.setImageResource(settings.getIconResource(event.getIcon(), 0));
        title.setTypeface(typeface);
        // The time string holds epoch seconds, multiplied by 1000 because Date takes milliseconds;
        // "90" becomes 90000 ms. It is formatted in the device's default time zone, and a
        // non-numeric string throws NumberFormatException.
        String time = new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(event.getTime()) * 1000));
        title.setText(time + "  " + event.getTitle());
        return convertView;
    }
}
