/*
 * Handles a tap in the note list. It copies the tapped file's path and name into NoteListFragment,
 * sets the note type from the lower-cased last extension, and opens the editor. Other extensions
 * do nothing.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

import java.util.Locale;

class NoteItemClickListener implements AdapterView.OnItemClickListener
{
	final NoteListFragment owner;
	
	NoteItemClickListener(NoteListFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		FileItem file = (FileItem) owner.noteAdapter.getItem(position);
		owner.path = file.getPath();
		owner.file = file.getName();
		Locale locale = Locale.getDefault();			
		String[] parts = owner.file.split("\\.");
		String ext = parts[parts.length - 1].toLowerCase(locale);
		
		if (ext.equals("inotext"))
		{	
			owner.type = "text";
			owner.openNoteEditor();
		}
		else if (ext.equals("inolist"))
		{
			// A file named "shop.inolist" becomes "shop" with type list. Text notes keep their
			// extension.
			owner.file = owner.file.replace("." + ext, "");
			owner.type = "list";
			owner.openNoteEditor();
		}
		
	}

}
