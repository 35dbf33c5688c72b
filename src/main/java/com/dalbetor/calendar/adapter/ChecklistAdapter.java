/*
 * Binds NoteItems to note rows: a numbered badge, the note text in its level colour, and a
 * strike-through once the note is done. The edit and delete buttons forward clicks through
 * onItemAction to the public listener, together with the row position and the button's view id.
 * The tool strip follows showTools at bind time.
 */
package com.dalbetor.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetor.calendar.listener.ActionCallback;
import com.dalbetor.calendar.model.NoteItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

/**
 * Note list adapter. Each element must be a NoteItem. Rows show a 1-based number, the text
 * coloured by level, and optional edit and delete tools reported through listener.
 */
public class ChecklistAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so its changes appear at the next refresh.
     */
    private ArrayList items;
    private Context context;

    private FontManager typefaceProvider;
    private Typeface typeface;

    private CalendarSettings settings;
    /**
     * Public, so it can be replaced or cleared at any time; clicks that arrive while it is null
     * are dropped.
     */
    public ActionCallback listener = null;

    private boolean showTools;

    public ChecklistAdapter(Context context, ArrayList items, boolean showTools) {
        this.settings = new CalendarSettings(context);

        this.typefaceProvider = new FontManager(context);
        this.typeface = typefaceProvider.getRegularFont();

        this.items = items;
        this.context = context;

        this.showTools = showTools;
    }

    /**
     * Returns a colour resource id, not a colour. Levels 1 to 14 each have a colour, and any other
     * level, including 0, gets black. This is the same table as in IconAdapter, where index 0 is
     * black explicitly.
     */
    private int getLevelColor(int level) {
        int color;
        switch (level) {
            case 1:
                color = R.color.red_primary_dark;
                break;
            case 2:
                color = R.color.green_primary_dark;
                break;
            case 3:
                color = R.color.light_green_primary_dark;
                break;
            case 4:
                color = R.color.blue_primary_dark;
                break;
            case 5:
                color = R.color.pink_primary_dark;
                break;
            case 6:
                color = R.color.orange_primary_dark;
                break;
            case 7:
                color = R.color.deep_orange_primary_dark;
                break;
            case 8:
                color = R.color.deep_purple_primary_dark;
                break;
            case 9:
                color = R.color.purple_primary_dark;
                break;
            case 10:
                color = R.color.teal_primary_dark;
                break;
            case 11:
                color = R.color.grey_primary_dark;
                break;
            case 12:
                color = R.color.indigo_primary_dark;
                break;
            case 13:
                color = R.color.brown_primary_dark;
                break;
            case 14:
                color = R.color.blue_grey_primary_dark;
                break;
            default:
                color = R.color.black_primary_dark;
                break;
        }
        return color;
    }

    /**
     * Does nothing while no listener is set. actionId is the clicked button's view id.
     */
    public void onItemAction(int position, int actionId) {
        if (listener != null) {
            listener.onAction(position, actionId);
        }
    }

    /**
     * Takes effect on the next bind, because the list is not refreshed here.
     */
    public void setShowTools(boolean showTools) {
        this.showTools = showTools;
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
            convertView = inflater.inflate(R.layout.list_note, null);
        }

        TextView num = (TextView) convertView.findViewById(R.id.txtNumber);
        TextView task = (TextView) convertView.findViewById(R.id.txtNote);

        LinearLayout linTool = (LinearLayout) convertView.findViewById(R.id.linTool);

        if (showTools) {
            linTool.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden tools take no space in the row.
            linTool.setVisibility(View.GONE);
        }

        ImageButton btnEdit = (ImageButton) convertView.findViewById(R.id.btnEditList);
        ImageButton btnDelete = (ImageButton) convertView.findViewById(R.id.btnDeleteList);


        // New listeners are set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        btnEdit.setOnClickListener(new NoteEditClickListener(this, position));
        btnDelete.setOnClickListener(new NoteDeleteClickListener(this, position));

        // Each getter reads the same element again, and items must contain only NoteItems.
        String note = ((NoteItem) items.get(position)).getText();
        int level = ((NoteItem) items.get(position)).getLevel();
        int done = ((NoteItem) items.get(position)).getDone();
        // The resource id is resolved to a colour here: level 3 gives light green, and 0 or 15
        // gives black.
        int levelColor = context.getResources().getColor(getLevelColor(level));

        num.setTypeface(typeface, Typeface.BOLD);

        task.setTypeface(typeface, Typeface.NORMAL);
        // Any non-zero done counts as done, so 1 and 2 both strike the text through.
        if (done == 0) {
            // Open notes show white digits on the theme's circle.
            num.setBackgroundResource(settings.getThemeCircle());
            num.setTextColor(Color.WHITE);

            // Replaces all paint flags with anti-aliasing only. This clears a strike-through left
            // by a recycled done row.
            task.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        } else {
            // Done notes swap the theme circle for a fixed drawable and tint the number with the
            // level colour instead of white.
            num.setBackgroundResource(R.drawable.btn_done_black);
            num.setTextColor(levelColor);

            // Done notes keep their existing flags and add strike-through.
            task.setPaintFlags(task.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Shown 1-based, so position 0 displays "1".
        num.setText(String.valueOf(position + 1));
        task.setText(note);
        // The text takes the level colour whether the note is done or not.
        task.setTextColor(levelColor);

        return convertView;
    }

}
