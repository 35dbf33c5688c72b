package com.dalbetor.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

// SHELL: to be written by its page's issue
public class AgendaAdapter extends BaseExpandableListAdapter {
    public int getGroupCount() { return 0; }
    public int getChildrenCount(int group) { return 0; }
    public Object getGroup(int group) { return null; }
    public Object getChild(int group, int child) { return null; }
    public long getGroupId(int group) { return group; }
    public long getChildId(int group, int child) { return child; }
    public boolean hasStableIds() { return false; }
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) { return null; }
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) { return null; }
    public boolean isChildSelectable(int group, int child) { return true; }
}
