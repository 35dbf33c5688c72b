/*
 * Shows and edits the sound settings of one section of the prayer-time notification screen: the
 * azan and notification switches, the before and after interval spinners, and the chosen voice and
 * tone sounds. onCreateView reads each value from PraytimeNotifActivity.preferences by
 * sectionIndex, then attaches listeners that write changes straight back and set refreshNeeded.
 * The voice and tone buttons open a picker dialog. The dialog's list, play and stop buttons, and
 * current selection are package fields, which the separate listener classes read and change.
 * Pressing a dialog button arrives in onDialogButton. On OK it saves the selected item's title and
 * path for the targeted kind and refreshes the labels.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.adapter.FileAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.calendar.util.AudioPlayer;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class ToneSettingsFragment extends Fragment implements DialogListener {
    /**
     * Created when the fragment object is constructed, so it takes whatever value
     * PraytimeNotifActivity.activity holds at that moment. PlayClickListener and StopClickListener
     * share it through this field.
     */
    AudioPlayer player = new AudioPlayer(PraytimeNotifActivity.activity);

    /**
     * Stored as ints: only 1 shows a box as checked in onCreateView, and the checked listeners
     * write 1 or 0.
     */
    private int azanEnabled, notifEnabled;
    /**
     * Spinner positions, as written by BeforeSelectedListener and AfterSelectedListener, restored
     * into the spinners when the view is created.
     */
    private int beforeIndex, afterIndex;
    /**
     * Zero-based: onCreateView sets it to the section_number argument minus one, so newInstance(1)
     * addresses index 0. Every listener uses it to choose which section's preferences to change.
     */
    int sectionIndex;
    /**
     * Cached copies of the saved voice and tone choices. onDialogButton updates one title/path
     * pair, then rewrites all four labels from these fields.
     */
    private String tonePathText;
    private String toneTitleText;
    private String voicePathText;
    private String voiceTitleText;

    private LinearLayout mainLayout, toneLayout, voiceLayout;
    private TextView toneTitleView, voiceTitleView, tonePathView, voicePathView;

    /**
     * Replaced by a new dialog on each showToneDialog call and dismissed from onDialogButton.
     */
    private CustomDialog dialog;
    /**
     * Package-visible so FileItemClickListener can read the tapped item and reattach the listing
     * after opening a folder. loadFiles swaps in a new adapter each time a path can be listed.
     */
    FileAdapter fileAdapter;
    /**
     * Looked up again from the new dialog's content each time the picker opens.
     */
    ListView fileList;

    /**
     * Preview buttons inside the picker. Both start hidden, and every handler that touches them
     * leaves at most one visible.
     */
    ImageButton playButton, stopButton;
    /**
     * 0 when the voice picker is open, 1 for the tone picker. onDialogButton uses it to choose
     * which pair of preferences receives the selection.
     */
    private int targetType;
    /**
     * Path of the file last tapped in the picker, or empty when none is chosen; Play and Stop
     * check it before touching the player. showToneDialog does not clear it, but it hides both
     * preview buttons.
     */
    String selectedPath = "";

    // Builds the adapter from the bundled sounds (azan for type 0, tones otherwise)
    // followed by the folders and wav/mp3 files found under the given path.
    @SuppressLint("DefaultLocale")
    void loadFiles(String path, int type) {
        // A null result skips everything below, leaving fileAdapter as it was: the previous
        // listing, or none.
        ArrayList<FileItem> files = PraytimeNotifActivity.preferences.listFiles(path);
        if (files != null) {
            ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
            FileItem fileItem = new FileItem();
            // Bundled entries get the path "Assets/" followed by the numeric raw resource id. A
            // saved or played bundled sound therefore carries that prefix and a number rather than
            // a real file path.
            try {
                // Type 0 (voice picker) lists four bundled azan recordings and any other type
                // lists five bundled tones. They are added before the storage listing, so they
                // come first.
                if (type == 0) {
                    String caption = PraytimeNotifActivity.activity.getString(R.string.caption_azan) + " " +
                            PraytimeNotifActivity.activity.getString(R.string.caption_general) + " 1";
                    String assetPath = "Assets/" + R.raw.adzan_others_1;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = PraytimeNotifActivity.activity.getString(R.string.caption_azan) + " " +
                            PraytimeNotifActivity.activity.getString(R.string.caption_general) + " 2";
                    assetPath = "Assets/" + R.raw.adzan_others_2;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = "Azan " + PraytimeNotifActivity.activity.getString(R.string.caption_maghrib);
                    assetPath = "Assets/" + R.raw.adzan_maghrib;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = "Azan " + PraytimeNotifActivity.activity.getString(R.string.caption_fajr);
                    assetPath = "Assets/" + R.raw.adzan_shubuh;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);
                } else {
                    String caption = PraytimeNotifActivity.activity.getString(R.string.caption_tone) + " 1";
                    String assetPath = "Assets/" + R.raw.tone_1;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = PraytimeNotifActivity.activity.getString(R.string.caption_tone) + " 2";
                    assetPath = "Assets/" + R.raw.tone_2;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = PraytimeNotifActivity.activity.getString(R.string.caption_tone) + " 3";
                    assetPath = "Assets/" + R.raw.tone_3;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = PraytimeNotifActivity.activity.getString(R.string.caption_tone) + " 4";
                    assetPath = "Assets/" + R.raw.tone_4;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);

                    caption = PraytimeNotifActivity.activity.getString(R.string.caption_tone) + " 5";
                    assetPath = "Assets/" + R.raw.tone_5;
                    fileItem = new FileItem();
                    fileItem.setPath(assetPath);
                    fileItem.setTitle(caption);
                    fileItem.setType(1);
                    fileItem.setIcon(R.drawable.ic_audiotrack_black);
                    fileItems.add(fileItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Folders pass through unfiltered. A file is kept only when the text after its last
            // dot, lower-cased, is wav or mp3. So "Song.MP3" is listed, while "notes.txt" and a
            // name with no dot such as "readme" are dropped.
            for (int i = 0; i < files.size(); i++) {
                fileItem = files.get(i);
                String filePath = fileItem.getPath();
                // type 1 is a file; anything else is a folder
                if (fileItem.getType() == 1) {
                    String[] fileParts = filePath.split("\\.");
                    String fileExt = fileParts[fileParts.length - 1].toLowerCase();
                    if (fileExt.equals("wav") || fileExt.equals("mp3")) {
                        fileItems.add(fileItem);
                    }
                } else {
                    fileItems.add(fileItem);
                }
            }
            // The adapter is rebuilt from scratch, so callers must attach it to fileList again.
            // showToneDialog and FileItemClickListener both do this after calling here.
            fileAdapter = new FileAdapter(PraytimeNotifActivity.activity, fileItems);
        }
    }

    /**
     * The one-based section number travels in the arguments bundle, which Android hands back when
     * it recreates the fragment. onCreateView turns it into the zero-based sectionIndex.
     */
    public static ToneSettingsFragment newInstance(int sectionNumber) {
        ToneSettingsFragment fragment = new ToneSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 0 opens the voice picker, titled with caption_voice, and any other type opens the tone
     * picker. The id 2000 is what onDialogButton matches, and assigning listener = this routes the
     * dialog's button result there.
     */
    private void showToneDialog(int type) {
        String dialogTitle;
        if (type == 0) dialogTitle = PraytimeNotifActivity.activity.getString(R.string.caption_voice);
        else dialogTitle = PraytimeNotifActivity.activity.getString(R.string.caption_tone);
        dialog = new CustomDialog(PraytimeNotifActivity.activity, 2000, dialogTitle,
                R.layout.dialog_tone, DialogOption.STYLE_OK_CANCEL);
        // Recorded as the dialog opens so onDialogButton knows which setting an OK result targets.
        targetType = type;
        dialog.setCloseVisible(true);
        dialog.listener = this;
        // Lists the top of public external storage, passing an empty subdirectory name. This runs
        // before the views are looked up, so fileAdapter is ready to attach below.
        loadFiles(Environment.getExternalStoragePublicDirectory("").getPath(), type);
        View dialogView = dialog.getContentView();
        fileList = (ListView) dialogView.findViewById(R.id.lvwFile);
        playButton = (ImageButton) dialogView.findViewById(R.id.btnPlayFile);
        stopButton = (ImageButton) dialogView.findViewById(R.id.btnStopFile);
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        playButton.setBackgroundResource(PraytimeNotifActivity.preferences.getThemeCircle());
        stopButton.setBackgroundResource(PraytimeNotifActivity.preferences.getThemeCircle());
        playButton.setOnClickListener(new PlayClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        // If this listing failed, an adapter left from an earlier opening is attached instead. If
        // none was ever made, the list stays empty.
        if (fileAdapter != null) {
            fileList.setAdapter(fileAdapter);
        }
        // The same type reaches the click listener, so opening a folder keeps the matching bundled
        // entries at the top.
        fileList.setOnItemClickListener(new FileItemClickListener(this, type));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_notif_content, container, false);
        // Converts the one-based section_number from newInstance into the index used for every
        // preference read and write below.
        sectionIndex = getArguments().getInt("section_number") - 1;
        Log.i("sectionNumber", "" + sectionIndex);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.linMainDialog);
        mainLayout.setBackgroundResource(PraytimeNotifActivity.notifBackground);
        toneLayout = (LinearLayout) rootView.findViewById(R.id.linTone);
        voiceLayout = (LinearLayout) rootView.findViewById(R.id.linVoice);
        toneLayout.setBackgroundResource(PraytimeNotifActivity.themeShape);
        voiceLayout.setBackgroundResource(PraytimeNotifActivity.themeShape);
        TextView label0 = (TextView) rootView.findViewById(R.id.txtLabelTone01);
        TextView label1 = (TextView) rootView.findViewById(R.id.txtLabelTone02);
        TextView label2 = (TextView) rootView.findViewById(R.id.txtLabelTone03);
        TextView label3 = (TextView) rootView.findViewById(R.id.txtLabelTone04);
        TextView label4 = (TextView) rootView.findViewById(R.id.txtLabelTone05);
        TextView label5 = (TextView) rootView.findViewById(R.id.txtLabelTone06);
        TextView label6 = (TextView) rootView.findViewById(R.id.txtLabelTone07);
        TextView label7 = (TextView) rootView.findViewById(R.id.txtLabelTone08);
        voiceTitleView = (TextView) rootView.findViewById(R.id.txtVoiceTitle);
        toneTitleView = (TextView) rootView.findViewById(R.id.txtToneTitle);
        voicePathView = (TextView) rootView.findViewById(R.id.txtVoicePath);
        tonePathView = (TextView) rootView.findViewById(R.id.txtTonePath);
        TextView txtHeader00 = (TextView) rootView.findViewById(R.id.txtHeader00);
        TextView txtHeader01 = (TextView) rootView.findViewById(R.id.txtHeader01);
        voiceTitleView.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        toneTitleView.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        voicePathView.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        tonePathView.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        CheckBox azanCheckBox = (CheckBox) rootView.findViewById(R.id.chkEnableAzan);
        CheckBox notifCheckBox = (CheckBox) rootView.findViewById(R.id.chkEnableNotif);
        Spinner beforeSpinner = (Spinner) rootView.findViewById(R.id.spinBefore);
        Spinner afterSpinner = (Spinner) rootView.findViewById(R.id.spinAfter);
        ImageButton voiceButton = (ImageButton) rootView.findViewById(R.id.btnPlayVoice);
        ImageButton toneButton = (ImageButton) rootView.findViewById(R.id.btnPlayTone);
        voiceButton.setBackgroundResource(PraytimeNotifActivity.preferences.getThemeCircle());
        toneButton.setBackgroundResource(PraytimeNotifActivity.preferences.getThemeCircle());
        label0.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label1.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label2.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label3.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label4.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label5.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label6.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        label7.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        txtHeader00.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        txtHeader01.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        // All saved values are loaded and shown before any listener is attached. So the setChecked
        // calls below restore state without writing it back or setting refreshNeeded.
        beforeIndex = PraytimeNotifActivity.preferences.getIntervalBefore(sectionIndex);
        afterIndex = PraytimeNotifActivity.preferences.getIntervalAfter(sectionIndex);
        azanEnabled = PraytimeNotifActivity.preferences.getAzanEnable(sectionIndex);
        notifEnabled = PraytimeNotifActivity.preferences.getNotifEnable(sectionIndex);
        toneTitleText = PraytimeNotifActivity.preferences.getToneAzanTitle(sectionIndex);
        voiceTitleText = PraytimeNotifActivity.preferences.getVoiceAzanTitle(sectionIndex);
        tonePathText = PraytimeNotifActivity.preferences.getToneAzanPath(sectionIndex);
        voicePathText = PraytimeNotifActivity.preferences.getVoiceAzanPath(sectionIndex);
        // The stored interval values are spinner positions, matching what BeforeSelectedListener
        // and AfterSelectedListener save.
        beforeSpinner.setSelection(beforeIndex);
        afterSpinner.setSelection(afterIndex);
        voiceTitleView.setText(voiceTitleText);
        toneTitleView.setText(toneTitleText);
        voicePathView.setText(voicePathText);
        tonePathView.setText(tonePathText);
        // Only a stored 1 counts as enabled; any other value leaves the box unchecked.
        azanCheckBox.setChecked(azanEnabled == 1);
        notifCheckBox.setChecked(notifEnabled == 1);
        azanCheckBox.setOnCheckedChangeListener(new AzanCheckedListener(this));
        notifCheckBox.setOnCheckedChangeListener(new NotifCheckedListener(this));
        beforeSpinner.setOnItemSelectedListener(new BeforeSelectedListener(this));
        afterSpinner.setOnItemSelectedListener(new AfterSelectedListener(this));
        // The voice button opens the picker with type 0 and the tone button with type 1. That type
        // decides the bundled entries and, through targetType, which preferences OK updates.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showToneDialog(0);
            }
        });
        toneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showToneDialog(1);
            }
        });
        return rootView;
    }

    @Override
    public void onDialogButton(int dialogId, DialogOption sender) {
        // Only id 2000, the picker opened by showToneDialog, is handled; other ids fall through
        // and nothing happens.
        switch (dialogId) {
            case 2000: {
                 switch (sender) {
                    case BUTTON_OK: {
                        // Reads the item at the adapter's selected position, which
                        // FileItemClickListener sets when a file is tapped.
                        FileItem selectedItem = (FileItem) fileAdapter.getItem(fileAdapter.getSelectedPosition());
                        // When getItem returns null, nothing is saved and this method leaves the
                        // dialog open.
                        if (selectedItem != null) {
                            // targetType 0 saves the voice title and path, and 1 saves the tone
                            // title and path, each under this fragment's section, then sets
                            // refreshNeeded. The pair not targeted keeps its cached value.
                            switch (targetType) {
                                case 0:
                                    voiceTitleText = selectedItem.getTitle();
                                    voicePathText = selectedItem.getPath();
                                    PraytimeNotifActivity.preferences.setVoiceAzanTitle(sectionIndex, voiceTitleText);
                                    PraytimeNotifActivity.preferences.setVoiceAzanPath(sectionIndex, voicePathText);
                                    PraytimeNotifActivity.refreshNeeded = true;
                                    break;
                                case 1:
                                    toneTitleText = selectedItem.getTitle();
                                    tonePathText = selectedItem.getPath();
                                    PraytimeNotifActivity.preferences.setToneAzanTitle(sectionIndex, toneTitleText);
                                    PraytimeNotifActivity.preferences.setToneAzanPath(sectionIndex, tonePathText);
                                    PraytimeNotifActivity.refreshNeeded = true;
                                    break;
                            }
                            // All four labels are rewritten from the cached fields. The untouched
                            // pair still holds the values loaded in onCreateView or saved by an
                            // earlier OK.
                            voiceTitleView.setText(voiceTitleText);
                            toneTitleView.setText(toneTitleText);
                            voicePathView.setText(voicePathText);
                            tonePathView.setText(tonePathText);
                            dialog.dismiss();
                        }
                    }
                    break;
                    // Any other button option dismisses the dialog without saving anything.
                    default: {
                        dialog.dismiss();
                    }
                 }
            }
            break;
        }
    }
}
