/*
 * Handles taps in the sound picker list of a ToneSettingsFragment. A tapped file becomes the
 * owner's selection and can be previewed. A tapped folder is opened by rebuilding the owner's
 * listing for that path. The type given at construction is passed to loadFiles, so the same
 * bundled sounds head each folder's listing.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.dalbetor.calendar.model.FileItem;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final ToneSettingsFragment owner;
    private final int type;

    FileItemClickListener(ToneSettingsFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        FileItem selectedItem = (FileItem) owner.fileAdapter.getItem(position);
        String filePath = selectedItem.getPath();
        // Type 1 marks a playable file, as in loadFiles; any other type is treated as a folder to
        // open.
        if (selectedItem.getType() == 1) {
            if (owner.fileAdapter != null) {
                // The adapter's selected position is what onDialogButton reads when OK is pressed,
                // so this is the step that actually picks the sound.
                owner.fileAdapter.setSelectedPosition(position);
                owner.fileAdapter.notifyDataSetChanged();
                owner.fileList.invalidate();
                owner.selectedPath = filePath;
                owner.stopButton.setVisibility(View.GONE);
                owner.playButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Opening a folder clears the selection and hides both preview buttons, so Play cannot
            // start a file from the previous listing.
            owner.selectedPath = "";
            owner.stopButton.setVisibility(View.GONE);
            owner.playButton.setVisibility(View.GONE);
            // loadFiles replaces owner.fileAdapter only if the path could be listed; otherwise the
            // old adapter is attached again below.
            owner.loadFiles(filePath, type);
            if (owner.fileAdapter != null) {
                owner.fileList.setAdapter(owner.fileAdapter);
                owner.fileList.invalidate();
            }
        }
    }
}
