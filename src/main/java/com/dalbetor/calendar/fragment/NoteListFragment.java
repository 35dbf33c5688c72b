/*
 * Lists note files through the adapter that MainActivity provides, and launches NoteActivity to
 * open or create a note. The constructor loads every note, using an empty filter, before taking
 * the adapter. OK in the search dialog reloads with the typed filter and swaps the adapter on the
 * list. openNoteEditor sends the current date and time together with the type, path and file
 * fields. Callers such as NoteItemClickListener set those fields first, which is why they are
 * package-private.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.activity.NoteActivity;
import com.dalbetor.calendar.adapter.FileAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.util.Calendar;

public class NoteListFragment extends Fragment implements DialogListener
{	
	/**
	 * Package-private so the listener classes in this package can reach this fragment's state.
	 */
	MainActivity activity;
	private CalendarSettings settings;
	private Typeface typeface; 	
	private ListView noteList;
	FileAdapter noteAdapter;
	private EditText searchInput;
	private ImageButton btnSearchNote;	
	private CustomDialog searchDialog;
	
	ImageButton btnAddNote;
	private String date;
	private String time;
	/**
	 * Set by callers before openNoteEditor and passed unchanged as intent extras. They start as
	 * empty strings.
	 */
	String type;
	String path;
	String file;
	
	public NoteListFragment() {
	}

	/**
	 * As with the place fragment, the activity must be a MainActivity for the cast to succeed.
	 */
	public NoteListFragment(Activity activity)
	{		
		this.activity = (MainActivity) activity;
		this.settings = new CalendarSettings(activity);		
		// Notes have to be loaded before getNoteAdapter is called, so these two lines must stay in
		// this order.
		this.activity.loadNotes("");
		this.noteAdapter = this.activity.getNoteAdapter();
        this.typeface = new FontManager(activity).getRegularFont();
		this.date = "";
		this.time = "";
		this.type = "";
		this.path = "";
		this.file = "";
	}
	
	/**
	 * Builds the search dialog under request code 1000, the only code handled in onDialogButton.
	 */
	final void showSearchDialog()
	{	
		searchDialog = new CustomDialog(activity, 1000,
		getString(R.string.caption_search), R.drawable.ic_search_white,
		R.layout.dialog_search, DialogOption.STYLE_OK_CANCEL);
		searchDialog.setCloseVisible(true);
		searchDialog.listener = this;
		
		View view = searchDialog.getContentView();
		TextView txtLabel = (TextView) view.findViewById(R.id.txtLabelSearch);		
		txtLabel.setTypeface(typeface);
		searchInput = (EditText) view.findViewById(R.id.editSearch);
		searchDialog.show();		
	}
	
	/**
	 * Timestamps the request with the current local time each time it is called, so every launch
	 * gets a fresh date and time.
	 */
	final void openNoteEditor()
	{		
		Intent editIntent = new Intent(activity, NoteActivity.class);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);	
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// Minutes and seconds are padded but the hour is not, so 9:05:03 gives "9-05-03".
		time = String.valueOf(hour) + "-" + String.format("%02d", minute) + "-" + String.format("%02d", second);
		// Calendar.MONTH counts from zero, hence the +1. Month index 2 becomes "03", and the day
		// is padded the same way.
		date = String.valueOf(year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
				
		editIntent.putExtra("date", date);
		editIntent.putExtra("time", time);
		editIntent.putExtra("type", type);
		editIntent.putExtra("path", path);
		editIntent.putExtra("file", file);
		startActivity(editIntent);	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_note, container, false);
		noteList = (ListView) view.findViewById(R.id.lvwNote);
		btnAddNote = (ImageButton) view.findViewById(R.id.btnAddNote);
		btnSearchNote = (ImageButton) view.findViewById(R.id.btnSearchNote);
		
		btnAddNote.setBackgroundResource(settings.getThemeCircle());
		btnSearchNote.setBackgroundResource(settings.getThemeCircle());
		noteList.setBackgroundResource(R.drawable.shape_light);
		noteList.setSelector(settings.getThemeShape());
		
		// When MainActivity supplies no adapter, the list stays empty but its click listeners are
		// still set.
		if (noteAdapter != null)
		{
			noteList.setAdapter(noteAdapter);
		}	
		
		noteList.setOnItemClickListener(new NoteItemClickListener(this));
		btnSearchNote.setOnClickListener(new SearchNoteClickListener(this));
		btnAddNote.setOnClickListener(new NoteMenuListener(this));		
		return view;
	}

	@Override
	public void onDialogButton(int requestCode, DialogOption option)
	{
		switch (requestCode)
		{
			// Search dialog
			case 1000:
			{
				switch (option)
				{
					case BUTTON_OK:
					{
						// The typed text is trimmed, so blank input becomes "", the same filter
						// the constructor uses to load every note.
						String text = searchInput.getText().toString().trim();						
						activity.loadNotes(text);
						// The adapter is fetched again after reloading, and the list is pointed at
						// whatever object comes back.
						noteAdapter = activity.getNoteAdapter();
						noteList.setAdapter(noteAdapter);
						noteList.invalidate();
						searchDialog.dismiss();
						break;
					}
					default:
					{
						searchDialog.dismiss();
						break;
					}
				}
				
				break;	
			}	
		}		
	}		

}
