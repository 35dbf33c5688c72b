/*
 * Runs the settings screen: an expandable list whose adapter comes from MainActivity, plus a set
 * of dialogs for calendar type, country, Malaysian location, daily items, backup folder, menu
 * items, font, alarm volume and theme. Each show method builds a CustomDialog with a numeric id
 * and this fragment as listener, and fills fields such as checkItems, countryIndex, themeIndex or
 * fontAdapter. onDialogButton switches on that id and reads those same fields back to save choices
 * into CalendarSettings, then asks the activity to reload. A dialog's show method must therefore
 * run before its button is handled, and only the most recently shown dialog is held.
 */
package com.dalbetor.calendar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.calendar.type.MalaysiaZone;
import app.calendar.type.Region;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.CheckAdapter;
import com.dalbetor.calendar.adapter.LocationAdapter;
import com.dalbetor.calendar.adapter.FileAdapter;
import com.dalbetor.calendar.adapter.SettingsAdapter;
import com.dalbetor.calendar.adapter.ThemeAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.model.CheckItem;
import com.dalbetor.calendar.model.ColorItem;
import com.dalbetor.calendar.model.CountryManager;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.calendar.model.LocationItem;
import com.dalbetor.calendar.model.SettingsDetailItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.CustomToast;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements DialogListener {

  ExpandableListView settingsList;
  private RadioGroup calendarTypeGroup;
  private RadioButton gregorianRadio, hijriRadio, javaRadio, candraRadio, suryaRadio;
  ListView fileList, checkList;
  private Typeface typeface;
  private FontManager fontManager;
  /**
   * Shared by the daily dialog (101) and the menu dialog (402); each show method replaces it, and
   * the OK handler reads whichever list was built last.
   */
  ArrayList checkItems;
  CheckAdapter checkAdapter;
  SettingsDetailItem detailItem;
  private SeekBar volumeSeekBar;
  TextView volumeText;
  /**
   * Alarm-stream level written on OK in dialog 303; it starts at the stream's current volume when
   * the dialog opens.
   */
  int volume;
  private int maxVolume;
  AudioManager audioManager;
  ListView themeList;
  ArrayList themeItems;
  ThemeAdapter themeAdapter;
  /**
   * Set from the stored theme when the theme dialog opens and saved unchanged by its OK handler,
   * so the dialog's click listener is the only path that changes it in between.
   */
  int themeIndex;
  /**
   * The single dialog reference; every show method overwrites it, and onDialogButton dismisses
   * whatever it holds at that moment.
   */
  private CustomDialog dialog;
  /**
   * Holds the font list from loadFonts or the folder list from loadFileList, whichever ran last;
   * the font OK handler (202) reads the selected position from it.
   */
  FileAdapter fontAdapter;
  String folderPath;
  private CountryManager countryRepository;
  ListView countryList, locationList;
  ArrayList countryItems, locationItems;
  LocationAdapter countryAdapter, locationAdapter;
  /**
   * List positions read on OK in dialogs 103 and 104 to find the chosen item's id.
   */
  int countryIndex, locationIndex;
  private MalaysiaZone zone;
  private String[] locationNames;
  SettingsAdapter settingsAdapter;
  int settingId = 0, notificationType = 0, dateFormat = 0, pickedIndex = 0, selectedIndex = 0;
  MainActivity activity;
  CalendarSettings preferences;
  private String fontName;
  private Region country;
  Resources resources;

  public SettingsFragment() {
  }

  /**
   * The activity must be a MainActivity, or the cast throws ClassCastException. preferences and
   * activity are set only here, and onCreateView and every dialog use both, so the no-argument
   * constructor leaves the fragment without them. The settings values are read once at
   * construction.
   */
  public SettingsFragment(Activity context) {
    this.activity = (MainActivity) context;
    preferences = new CalendarSettings(context);
    settingId = preferences.getSettingId();
    notificationType = preferences.getNotificationType();
    fontName = preferences.getFontSelected();
    country = preferences.getCountry();
    resources = context.getResources();
  }

  /**
   * Opens dialog 102. It preselects the radio for the stored calendar index, using the same 0 to 4
   * order that onDialogButton maps back. The index is read again from preferences rather than from
   * the constructor, so it reflects changes made since.
   */
  final void showCalendarTypeDialog() {
    dialog = new CustomDialog(activity, 102,
        activity.getString(R.string.caption_calendar_type),
        R.layout.dialog_calendar_type,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    View view = dialog.getContentView();
    calendarTypeGroup = (RadioGroup) view.findViewById(R.id.rgCalendarType);
    gregorianRadio = (RadioButton) view.findViewById(R.id.rbGregorian);
    hijriRadio = (RadioButton) view.findViewById(R.id.rbHijr);
    javaRadio = (RadioButton) view.findViewById(R.id.rbJava);
    candraRadio = (RadioButton) view.findViewById(R.id.rbCandra);
    suryaRadio = (RadioButton) view.findViewById(R.id.rbSurya);
    gregorianRadio.setTypeface(typeface);
    hijriRadio.setTypeface(typeface);
    javaRadio.setTypeface(typeface);
    candraRadio.setTypeface(typeface);
    suryaRadio.setTypeface(typeface);
    country = preferences.getCountry();
    int type = preferences.getCalendarIndex();
    // Javanese, Candra and Surya calendars are only offered for Indonesia
    if (country == Region.INDONESIA) {
      javaRadio.setVisibility(View.VISIBLE);
      candraRadio.setVisibility(View.VISIBLE);
      suryaRadio.setVisibility(View.VISIBLE);
    } else {
      javaRadio.setVisibility(View.GONE);
      candraRadio.setVisibility(View.GONE);
      suryaRadio.setVisibility(View.GONE);
      // Only the shown radio is clamped, not the stored value: a stored index of 3 (Candra)
      // outside Indonesia checks the Hijri radio, because radios 2 to 4 are hidden.
      if (type > 1) {
        type = 1;
      }
    }
    // Indexes 0 to 4 must match the radio-to-index mapping in onDialogButton case 102.
    switch (type) {
      case 0:
        gregorianRadio.setChecked(true);
        break;

      case 1:
        hijriRadio.setChecked(true);
        break;

      case 2:
        javaRadio.setChecked(true);
        break;

      case 3:
        candraRadio.setChecked(true);
        break;

      case 4:
        suryaRadio.setChecked(true);
        break;
    }
    dialog.show();
  }

  /**
   * Opens dialog 103 with the country list and marks the stored country. Items are matched by
   * comparing their string id with the region's numeric id as text, so id 62 must appear as "62".
   */
  final void showCountryDialog() {
    dialog = new CustomDialog(activity, 103,
        activity.getString(R.string.caption_country),
        R.layout.dialog_country,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    View view = dialog.getContentView();
    countryList = (ListView) view.findViewById(R.id.lvwCountry);
    countryRepository = new CountryManager(activity);
    countryItems = countryRepository.getCountries();
    country = preferences.getCountry();
    // Reset before searching so an index from an earlier opening is never reused; if no item
    // matches, the first country stays preselected.
    countryIndex = 0;
    for (int i = 0; i < countryItems.size(); i++) {
      LocationItem item = (LocationItem) countryItems.get(i);
      if (item.getId().equals(String.valueOf(country.getId()))) {
        countryIndex = i;
        break;
      }
    }
    LocationItem selectedItem = (LocationItem) countryItems.get(countryIndex);
    // Flags the matched row so the adapter draws it as selected.
    selectedItem.setSelected(1);
    countryAdapter = new LocationAdapter(activity, countryItems);
    countryList.setAdapter(countryAdapter);
    // The listener is handed this fragment; OK later applies whatever countryIndex holds when
    // pressed.
    countryList.setOnItemClickListener(new CountryItemClickListener(this));
    dialog.show();
  }

  /**
   * Opens dialog 104 listing the Malaysian regions from preferences. The title reuses the country
   * caption.
   */
  final void showLocationDialog() {
    dialog = new CustomDialog(activity, 104,
        activity.getString(R.string.caption_country),
        R.layout.dialog_location,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    locationNames = preferences.getMalaysiaRegions();
    // Stored state is only the fallback position; if the current zone id matches an item, that
    // match replaces it. Without a match the stored value is used directly as a list index and
    // must fall inside the list.
    locationIndex = preferences.getState();
    country = preferences.getCountry();
    zone = preferences.getZoneType();
    View view = dialog.getContentView();
    locationList = (ListView) view.findViewById(R.id.lvwLocation);
    locationItems = new ArrayList();
    for (int i = 0; i < locationNames.length; i++) {
      // Ids are 1-based positions as text, so region i gets id i+1. Zone id 5 matches item "5" at
      // index 4, and OK passes 5 back to setMalaysiaRegion.
      LocationItem locationItem = new LocationItem(String.valueOf((i + 1)),
          locationNames[i],
          "",
          R.drawable.ic_place_black, 0);
      locationItems.add(locationItem);
    }
    for (int i = 0; i < locationItems.size(); i++) {
      LocationItem item = (LocationItem) locationItems.get(i);
      if (item.getId().equals(String.valueOf(zone.getId()))) {
        locationIndex = i;
        break;
      }
    }
    LocationItem selectedItem = (LocationItem) locationItems.get(locationIndex);
    selectedItem.setSelected(1);
    locationAdapter = new LocationAdapter(activity, locationItems);
    locationList.setAdapter(locationAdapter);
    locationList.setOnItemClickListener(new LocationItemClickListener(this));
    dialog.show();
  }

  @SuppressLint("DefaultLocale")
  void loadFonts(String basePath) {
    ArrayList items = preferences.listFiles(basePath);
    // On a null listing only the system default and the asset fonts are offered.
    if (null == items) {
      items = new ArrayList();
    }
    ArrayList fontList = new ArrayList();
    FileItem systemFont = new FileItem();
    systemFont.setPath(resources.getString(R.string.caption_system));
    systemFont.setName(resources.getString(R.string.caption_default));
    systemFont.setType(1);
    systemFont.setIcon(R.drawable.ic_font_black);
    fontList.add(systemFont);
    try {
      String[] fileList = resources.getAssets().list("fonts");
      for (int i = 0; i < fileList.length; i++) {
        String name = fileList[i];
        // The asset test is case-sensitive and needs more than five characters. "Droid_Sans.ttf"
        // passes and becomes path "Assets/fonts/Droid_Sans.ttf" with title "Droid Sans.ttf", while
        // "A.TTF" is skipped.
        if ((name != null && name.length() > 5) &&
            name.substring(name.length() - 4).equals(".ttf")
            ) {
          String title = name.replaceAll("_", " ");
          name = "Assets/fonts/" + name;
          FileItem fileItem = new FileItem();
          fileItem.setPath(name);
          fileItem.setName(title);
          fileItem.setType(1);
          fileItem.setIcon(R.drawable.ic_font_black);
          fontList.add(fileItem);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Files (type 1) are kept only when they are .ttf fonts; other entries are kept as they are
    for (int i = 0; i < items.size(); i++) {
      FileItem fileItem = (FileItem) items.get(i);
      String name = fileItem.getPath();
      if (fileItem.getType() == 1) {
        // The extension is the text after the last dot and is compared in lower case, so
        // "Font.TTF" is kept. A name without a dot yields the whole name, which is kept only if
        // that name is "ttf".
        String[] extArray = name.split("\\.");
        String ext = extArray[extArray.length - 1];
        if (ext.toLowerCase().equals("ttf")) {
          fontList.add(fileItem);
        }
      } else {
        fontList.add(fileItem);
      }
    }
    fontAdapter = new FileAdapter(activity, fontList);
  }

  /**
   * Opens dialog 101 with eight check items built in a fixed order. The OK handler saves them by
   * list position 0 to 7, not by the ids 1 to 8 given here, so the order here and the switch in
   * onDialogButton must change together.
   */
  final void showDailyDialog() {
    dialog = new CustomDialog(activity, 101,
        activity.getString(R.string.caption_daily),
        R.layout.dialog_setting_daily,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    View view = dialog.getContentView();
    checkList = (ListView) view.findViewById(R.id.lvwCheckList);
    checkItems = new ArrayList();
    checkItems.add(new CheckItem(activity.getString(R.string.caption_holiday),
        (preferences.getDailyHoliday() == 1), 1));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_praytime),
        (preferences.getDailyPraytime() == 1), 2));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_greg_info),
        (preferences.getDailyMasehi() == 1), 3));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_hijri_info),
        (preferences.getDailyHijri() == 1), 4));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_agenda),
        (preferences.getDailyAgenda() == 1), 5));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_java_info),
        (preferences.getDailyJava() == 1), 6));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_sunda_info),
        (preferences.getDailySunda() == 1), 7));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_tahlilan),
        (preferences.getDailyTahlilan() == 1), 8));
    checkAdapter = new CheckAdapter(activity, checkItems);
    checkList.setAdapter(checkAdapter);
    checkList.invalidate();
    checkList.setOnItemClickListener(new DailyItemClickListener(this));
    dialog.show();
  }

  /**
   * Opens dialog 401 starting at the stored backup path and lists only folders via loadFileList.
   * The folder list must be found before loadFileList runs, because that method sets the adapter
   * on fileList. OK exports for the selected year regardless of which folder is shown.
   */
  final void showFolderDialog() {
    dialog = new CustomDialog(activity, 401,
        activity.getString(R.string.caption_select_dir),
        R.layout.dialog_dir,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    View view = dialog.getContentView();
    folderPath = preferences.getBackupPath();
    fileList = (ListView) view.findViewById(R.id.lvwFile);
    loadFileList(folderPath);
    fileList.setOnItemLongClickListener(new FolderItemLongClickListener(this));
    fileList.setOnItemClickListener(new FolderItemClickListener(this));
    dialog.show();
  }

  /**
   * Opens dialog 402 with menu toggles keyed 102 to 110. Key 102 is labelled important for
   * HIJRIYAH and holiday otherwise, and keys 103 and 106 appear only for INDONESIA. Outside
   * Indonesia that gives seven items (102, 104, 105, 107, 108, 109, 110), and in Indonesia nine.
   * The OK handler saves by each item's id, so the varying count and order are safe to change.
   */
  final void showMenuDialog() {
    dialog = new CustomDialog(activity, 402,
        activity.getString(R.string.caption_menu),
        R.layout.dialog_setting_daily,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    country = preferences.getCountry();
    View view = dialog.getContentView();
    checkList = (ListView) view.findViewById(R.id.lvwCheckList);
    checkItems = new ArrayList();
    if (country == Region.HIJRIYAH) {
      checkItems.add(new CheckItem(activity.getString(R.string.caption_important),
          (preferences.getMenuEnabled(102) == 1), 102));
    } else {
      checkItems.add(new CheckItem(activity.getString(R.string.caption_holiday),
          (preferences.getMenuEnabled(102) == 1), 102));
    }
    if (country == Region.INDONESIA) {
      checkItems.add(new CheckItem(activity.getString(R.string.caption_important),
          (preferences.getMenuEnabled(103) == 1), 103));
    }
    checkItems.add(new CheckItem(activity.getString(R.string.caption_agenda),
        (preferences.getMenuEnabled(104) == 1), 104));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_praytime),
        (preferences.getMenuEnabled(105) == 1), 105));
    if (country == Region.INDONESIA) {
      checkItems.add(new CheckItem(activity.getString(R.string.caption_currency),
          (preferences.getMenuEnabled(106) == 1), 106));
    }
    checkItems.add(new CheckItem(activity.getString(R.string.caption_qibla),
        (preferences.getMenuEnabled(107) == 1), 107));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_tools),
        (preferences.getMenuEnabled(108) == 1), 108));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_map),
        (preferences.getMenuEnabled(109) == 1), 109));
    checkItems.add(new CheckItem(activity.getString(R.string.caption_note),
        (preferences.getMenuEnabled(110) == 1), 110));
    checkAdapter = new CheckAdapter(activity, checkItems);
    checkList.setAdapter(checkAdapter);
    checkList.invalidate();
    checkList.setOnItemClickListener(new MenuItemClickListener(this));
    dialog.show();
  }

  /**
   * Opens dialog 202. loadFonts runs first so fontAdapter holds the font list rather than a folder
   * list left by the backup dialog.
   */
  final void showFontDialog() {
    dialog = new CustomDialog(activity, 202,
        activity.getString(R.string.caption_font),
        R.layout.dialog_font,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    String extDir = Environment.getExternalStoragePublicDirectory("").getPath();
    loadFonts(extDir);
    View view = dialog.getContentView();
    fileList = (ListView) view.findViewById(R.id.lvwFile);
    if (fontAdapter != null) {
      fileList.setAdapter(fontAdapter);
    }
    fileList.setOnItemClickListener(new FontItemClickListener(this));
    dialog.show();
  }

  /**
   * Opens dialog 303. The seek bar range and starting value come from the alarm stream at the
   * moment of opening, and the listener receives this fragment so it can work with the volume
   * field that OK applies.
   */
  final void showVolumeDialog() {
    dialog = new CustomDialog(activity, 303,
        getString(R.string.caption_volume), R.drawable.ic_radius_white,
        R.layout.dialog_radius,
        DialogOption.STYLE_OK_CANCEL);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    View volumeView = dialog.getContentView();
    volumeSeekBar = (SeekBar) volumeView.findViewById(R.id.seekRadius);
    volumeText = (TextView) volumeView.findViewById(R.id.textRadius);
    volumeText.setTypeface(typeface, Typeface.NORMAL);
    audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    // This dialog uses the radius layout to control the alarm stream volume. The seek bar runs from
    // 0 to the stream maximum.
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
    volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
    volumeSeekBar.setMax(maxVolume);
    volumeSeekBar.setProgress(volume);
    volumeText.setText(String.valueOf(volume));
    volumeText.setTypeface(typeface, Typeface.NORMAL);
    volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarChangeListener(this));
    dialog.show();
  }

  /**
   * Opens dialog 204, which has only an OK button. Rows 0 to 14 are built from the name array, and
   * the row whose index equals the stored theme is checked; a stored theme of 3 checks the orange
   * row.
   */
  final void showThemeDialog() {
    dialog = new CustomDialog(activity, 204,
        getString(R.string.caption_theme), R.layout.dialog_theme,
        DialogOption.STYLE_OK_ONLY);
    dialog.setCloseVisible(true);
    dialog.listener = this;
    View view = dialog.getContentView();
    themeList = (ListView) view.findViewById(R.id.lvwTheme);
    themeItems = new ArrayList();
    String[] themeName = new String[]{getString(R.string.caption_theme_red),
        getString(R.string.caption_theme_green),
        getString(R.string.caption_theme_blue),
        getString(R.string.caption_theme_orange),
        getString(R.string.caption_theme_purple),
        getString(R.string.caption_theme_indigo),
        getString(R.string.caption_theme_teal),
        getString(R.string.caption_theme_brown),
        getString(R.string.caption_theme_grey),
        getString(R.string.caption_theme_blue_grey),
        getString(R.string.caption_theme_light_green),
        getString(R.string.caption_theme_deep_orange),
        getString(R.string.caption_theme_deep_purple),
        getString(R.string.caption_theme_pink),
        getString(R.string.caption_theme_black),
        ""};
    themeIndex = preferences.getTheme();
    for (int i = 0; i < 15; i++) {
      int showCheck = 0;
      if (i == themeIndex) {
        showCheck = 1;
      }
      // Each item receives its index i as both its first and second arguments.
      themeItems.add(new ColorItem(i, i, themeName[i], showCheck));
    }
    themeAdapter = new ThemeAdapter(activity, themeItems);
    themeList.setAdapter(themeAdapter);
    themeList.setOnItemClickListener(new ThemeItemClickListener(this));
    dialog.show();
  }

  @SuppressLint("DefaultLocale")
  void loadFileList(String basePath) {
    ArrayList items = preferences.listFiles(basePath);
    if (null == items) {
      return;
    }
    ArrayList dirList = new ArrayList();
    FileItem fileItem = new FileItem();
    // Only non-file entries (folders) are listed
    for (int i = 0; i < items.size(); i++) {
      fileItem = (FileItem) items.get(i);
      if (fileItem.getType() == 1) {
        continue;
      }
      dirList.add(fileItem);
    }
    fontAdapter = new FileAdapter(activity, dirList);
    fileList.setAdapter(fontAdapter);
    fileList.invalidate();
  }

  /**
   * Needs activity and preferences from the Activity constructor. It asks the activity to build
   * its settings menu before taking the adapter, so the adapter is ready when fetched. A null
   * adapter leaves the list empty but still wires the listeners.
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    fontManager = new FontManager(activity);
    typeface = fontManager.getRegularFont();
    activity.loadSettingsMenu();
    settingsAdapter = activity.getSettingsAdapter();
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    settingsList = (ExpandableListView) view.findViewById(R.id.lvwSettings);
    settingsList.setBackgroundResource(R.drawable.shape_light);
    settingsList.setSelector(preferences.getThemeShape());
    if (settingsAdapter != null) {
      settingsList.setAdapter(settingsAdapter);
    }
    settingsList.setOnGroupExpandListener(new SettingsGroupExpandListener(this));
    settingsList.setOnChildClickListener(new SettingsChildClickListener(this));

    // All groups are collapsed, then only the stored setting group is expanded, so the screen
    // reopens on the last used section. Any exception here is logged and the view is still
    // returned.
    try {
      int i = 0;
      while (i < settingsList.getCount()) {
        settingsList.collapseGroup(i);
        i++;
      }
      settingsList.expandGroup(preferences.getSettingId());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    settingsList.invalidate();
    return view;
  }

  @Override
  public void onDialogButton(int dialogId, DialogOption option) {
    int calendarIndex, currentIndex, pickedId;
    switch (dialogId) {
      case 101:
        switch (option) {
          case BUTTON_OK:
            try {
              int checked;
              CheckItem item;
              // Positions 0 to 7 follow the order of items in showDailyDialog. A failure partway
              // leaves earlier settings saved and later ones unchanged.
              for (int i = 0; i < checkItems.size(); i++) {
                item = (CheckItem) checkItems.get(i);
                if (item.isChecked()) {
                  checked = 1;
                } else {
                  checked = 0;
                }
                switch (i) {
                  case 0:
                    preferences.setDailyHoliday(checked);
                    break;

                  case 1:
                    preferences.setDailyPraytime(checked);
                    break;

                  case 2:
                    preferences.setDailyMasehi(checked);
                    break;

                  case 3:
                    preferences.setDailyHijri(checked);
                    break;

                  case 4:
                    preferences.setDailyAgenda(checked);
                    break;

                  case 5:
                    preferences.setDailyJava(checked);
                    break;

                  case 6:
                    preferences.setDailySunda(checked);
                    break;

                  case 7:
                    preferences.setDailyTahlilan(checked);
                    break;
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            dialog.dismiss();
            break;

          default:
            dialog.dismiss();
            break;
        }
        break;

      case 102:
        switch (option) {
          case BUTTON_OK:
            try {
              dialog.dismiss();
              // With no radio checked the id matches no case, so the current index is kept and
              // nothing is saved or reloaded.
              pickedId = calendarTypeGroup.getCheckedRadioButtonId();
              calendarIndex = 0;
              currentIndex = preferences.getCalendarIndex();
              switch (pickedId) {
                case R.id.rbGregorian:
                  calendarIndex = 0;
                  break;

                case R.id.rbHijr:
                  calendarIndex = 1;
                  break;

                case R.id.rbJava:
                  calendarIndex = 2;
                  break;

                case R.id.rbCandra:
                  calendarIndex = 3;
                  break;

                case R.id.rbSurya:
                  calendarIndex = 4;
                  break;

                default:
                  calendarIndex = currentIndex;
                  break;
              }
              // Nothing happens unless the calendar changed. Today's date is converted into the
              // new calendar and split on dashes as year then month, so a result like "1445-09-12"
              // selects year 1445, month 9. The new calendar then opens on the current month.
              if (calendarIndex != preferences.getCalendarIndex()) {
                String today = preferences.getTodayDate();
                today = preferences.toCalendarDate(calendarIndex, today);
                String[] date = today.split("-");
                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                preferences.setSelectedMonth(month);
                preferences.setSelectedYear(year);
                preferences.setCalendarSetting(calendarIndex);
                activity.loadPreferences();
                activity.onSettingsChanged();
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            break;

          default:
            dialog.dismiss();
            break;
        }
        break;

      case 103:
        try {
          switch (option) {
            case BUTTON_OK:
              dialog.dismiss();
              // The chosen item's string id is parsed to an int and compared with the stored
              // region's id; choosing the same country changes nothing.
              int newIndex = Integer.parseInt(((LocationItem) countryItems.get(countryIndex)).getId());
              country = preferences.getCountry();
              Log.i("idCountry", "" + newIndex);
              Log.i("country", "" + country.getId());
              if (country.getId() != newIndex) {
                Region region = countryRepository.selectCalendar(newIndex);
                preferences.setCountry(region);
                // A new country resets the zone: KUALA_LUMPUR for Malaysia, GENERAL for every
                // other region.
                if (region != Region.MALAYSIA) {
                  preferences.setZoneType(MalaysiaZone.GENERAL);
                } else {
                  preferences.setZoneType(MalaysiaZone.KUALA_LUMPUR);
                }
                // Any region other than Indonesia is forced to calendar index 0, and the selected
                // month and year are reset to today's date in that calendar, matching the dialog
                // that hides indexes 2 to 4 outside Indonesia.
                if (region != Region.INDONESIA) {
                  preferences.setCalendarSetting(0);
                  String today = preferences.getTodayDate();
                  today = preferences.toCalendarDate(0, today);
                  String[] date = today.split("-");
                  int year = Integer.parseInt(date[0]);
                  int month = Integer.parseInt(date[1]);
                  preferences.setSelectedMonth(month);
                  preferences.setSelectedYear(year);
                }
                activity.loadPreferences();
                activity.onSettingsChanged();
              }
              break;

            default:
              dialog.dismiss();
              break;
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        break;

      case 104:
        try {
          switch (option) {
            case BUTTON_OK:
              dialog.dismiss();
              // newIndex is the item's 1-based id, not its position, and is compared with the
              // stored zone id.
              int newIndex = Integer.parseInt(((LocationItem) locationItems.get(locationIndex)).getId());
              zone = preferences.getZoneType();
              if (zone.getId() != newIndex) {
                preferences.setMalaysiaRegion(newIndex);
                // country here is the value read when the location dialog opened.
                if (country != Region.INDONESIA) {
                  preferences.setCalendarSetting(0);
                  String today = preferences.getTodayDate();
                  today = preferences.toCalendarDate(0, today);
                  String[] date = today.split("-");
                  int year = Integer.parseInt(date[0]);
                  int month = Integer.parseInt(date[1]);
                  preferences.setSelectedMonth(month);
                  preferences.setSelectedYear(year);
                }
                activity.loadPreferences();
                activity.onSettingsChanged();
              }
              break;

            default:
              dialog.dismiss();
              break;
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        break;

      case 202:
        try {
          switch (option) {
            case BUTTON_OK:
              // The row at the adapter's selected position is saved as the font path. If that row
              // is null the dialog stays open and nothing changes. A valid choice reloads
              // preferences, reapplies the theme and refreshes the pager so the font shows at
              // once.
              FileItem itemFont = (FileItem) fontAdapter.getItem(fontAdapter.getSelectedPosition());
              if (itemFont != null) {
                fontName = itemFont.getPath();
                preferences.setFontSelected(fontName);
                dialog.dismiss();
                activity.loadPreferences();
                activity.applyTheme();
                activity.refreshPager();
              }
              break;

            default:
              dialog.dismiss();
              break;
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        break;

      case 204:
        switch (option) {
          case BUTTON_OK:
            dialog.dismiss();
            // The stored theme is applied before the settings list is redrawn, so the redraw uses
            // the new colours.
            preferences.setTheme(themeIndex);
            activity.loadPreferences();
            activity.applyTheme();
            if (settingsAdapter != null) {
              detailItem.setThemeIndex(themeIndex);
              settingsAdapter.notifyDataSetChanged();
              settingsList.invalidate();
            }
            break;

          default:
            dialog.dismiss();
            break;
        }
        break;

      case 303:
        switch (option) {
          case BUTTON_OK:
            // A flags value of 0 sets the alarm volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
            dialog.dismiss();
            break;
        }
        // Runs for every option, including after OK.
        dialog.dismiss();
        break;

      case 401:
        switch (option) {
          case BUTTON_OK:
            // The export year is the selected year converted by preferences; a toast reports
            // success or failure after the dialog closes.
            int year = preferences.getSelectedYearConverted();
            boolean success = preferences.exportHisab(year);
            dialog.dismiss();
            if (success) {
              new CustomToast(activity, activity.getString(R.string.caption_backup_success),
                  R.drawable.ic_backup_white);
            } else {
              new CustomToast(activity, activity.getString(R.string.caption_backup_fail),
                  R.drawable.ic_backup_white);
            }
            break;

          default:
            dialog.dismiss();
            break;
        }
        break;

      case 402:
        switch (option) {
          case BUTTON_OK:
            CheckItem item;
            // Each toggle is saved under its menu key, so keys left out for a region keep their
            // earlier values.
            for (int i = 0; i < checkItems.size(); i++) {
              item = (CheckItem) checkItems.get(i);
              int isChecked = item.isChecked() ? 1 : 0;
              int id = item.getId();
              preferences.setMenuEnabled(id, isChecked);
            }
            dialog.dismiss();
            // After saving, a message dialog tells the user a restart is needed; the menu changes
            // are not applied here.
            new MessageDialog(activity, 4020,
                resources.getString(R.string.caption_information),
                resources.getString(R.string.label_alert_restart));
            break;

          default:
            dialog.dismiss();
            break;
        }
        break;
    }
  }

}
