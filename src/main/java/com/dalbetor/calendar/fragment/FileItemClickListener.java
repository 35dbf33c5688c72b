/*
 * Handles taps in the tone dialog's list, using AgendaFragment's fields: a file (type 1) is marked
 * selected and its path stored for the play button, while a folder clears that state and reloads
 * the list from it.
 */
package com.dalbetor.calendar.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final AgendaFragment fragment;
	
	FileItemClickListener(AgendaFragment fragment) {
		this.fragment = fragment;
	}

	// A file is selected for playback; a folder is opened.
	@SuppressLint("DefaultLocale")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The item comes from fileAdapter as it is at tap time, which is the adapter loadSounds
		// built last.
		FileItem fileItem = (FileItem) fragment.fileAdapter.getItem(position);
		String filePath = fileItem.getPath();
		if (fileItem.getType() == 1) {
			if (fragment.fileAdapter != null) {
				fragment.fileAdapter.setSelectedPosition(position);
				fragment.fileAdapter.notifyDataSetChanged();
				fragment.fileList.invalidate();
				fragment.playingFile = filePath;
				fragment.stopButton.setVisibility(View.GONE);
				fragment.playButton.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.playingFile = "";
			fragment.stopButton.setVisibility(View.GONE);
			fragment.playButton.setVisibility(View.GONE);
			// Reloading with mode 1 puts the built-in tones back at the top; the new adapter is
			// attached below because loadSounds does not attach it.
			fragment.loadSounds(filePath, 1);
			if (fragment.fileAdapter != null) {
				fragment.fileList.setAdapter(fragment.fileAdapter);
				fragment.fileList.invalidate();
			}
		}
	}
	
}
