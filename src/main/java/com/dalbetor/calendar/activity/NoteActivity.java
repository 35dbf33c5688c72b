/*
 * Edits and stores one note, either plain text or a checklist, as a file on device storage.
 * onCreate reads the intent's data URI and extras to settle the note type and path. An existing
 * file is read: text goes straight into the editor, and a list is parsed from JSON into NoteItem
 * rows shown by a ChecklistAdapter. A new note gets a date folder made under the app folder.
 * Saving writes at once, or first asks for a name; dialog results return through onDialogButton
 * keyed by request ids 1000 (new name), 8000 (save before leaving) and 9000 (delete), while the
 * editing, unsaved and saved flags decide menu visibility and whether leaving needs confirmation.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.calendar.type.Region;
import app.calendar.date.CountryAdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalbetor.calendar.adapter.IconAdapter;
import com.dalbetor.calendar.adapter.ChecklistAdapter;
import com.dalbetor.calendar.listener.ActionCallback;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.model.ColorItem;
import com.dalbetor.calendar.model.NoteItem;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.CustomToast;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.hijri.calendar.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extension checks below call toLowerCase() without a Locale, which is what this lint
 * suppression covers.
 */
@SuppressLint("DefaultLocale")
public class NoteActivity extends android.support.v7.app.AppCompatActivity implements DialogListener, ActionCallback {

    /**
     * The three menu items are null until onCreateOptionsMenu runs; startNewList checks for null
     * because onCreate can call it before the menu exists, while writeNote and hideListEditor use
     * them unchecked.
     */
    private MenuItem saveMenuItem;
    private MenuItem editMenuItem;
    private MenuItem listMenuItem;

    /**
     * True after a successful write or delete; onBackPressed then goes up to MainActivity instead
     * of the default back behaviour.
     */
    private boolean saved;
    /**
     * Marks list changes not yet written, such as a deleted row; text changes are found instead by
     * comparing content with the editor in hasUnsavedChanges.
     */
    boolean unsaved;
    /**
     * Edit mode drives whether noteText is enabled, whether the checklist rows show their tools
     * and which menu items are visible.
     */
    private boolean editing;
    /**
     * Set only when the user answers yes to the save-before-leaving dialog, so a successful
     * writeNote then leaves the activity.
     */
    private boolean saveRequested;

    private String fileName;
    /**
     * Full path of the note; "" or "new" means the note has never been stored, which sends
     * saveNote to the naming dialog.
     */
    private String filePath;
    /**
     * Always ends with "/" when set, so filePath can be built as folderPath + fileName.
     */
    private String folderPath;
    /**
     * Either "text", "list" or "" while the type is still unknown.
     */
    private String noteType = "";
    /**
     * Last text read or written; for text notes it is the baseline that hasUnsavedChanges compares
     * with the editor.
     */
    private String content;
    /**
     * Set to "new" by startNewList and to "edit" by onAction together with editPosition.
     */
    String mode = "";

    private CalendarSettings settings;
    Activity activity;
    private Resources resources;
    private Typeface typeface;

    private LinearLayout mainLayout;

    private Toolbar toolbar;
    private Button titleButton;

    private FrameLayout listContainer;
    private ImageButton addListButton;
    private LinearLayout addListLayout;
    EditText listEditText;
    Spinner colorSpinner;
    private ImageButton doneButton;
    private ImageButton cancelButton;
    private TextView colorLabel;
    private TextView textLabel;
    private EditText noteText;

    ListView noteList;

    /**
     * Raw list of NoteItem rows; loadListNote replaces it with a fresh list, and it stays null
     * when no list was loaded.
     */
    ArrayList listItems;
    ChecklistAdapter listAdapter;

    private AdView adView;
    private LinearLayout adContainer;
    private LinearLayout secondAdContainer;
    private CountryAdConfig adUnitProvider;
    private Region region;
    private AdRequest adRequest;

    private CustomDialog newNoteDialog;
    private EditText fileNameEdit;

    /**
     * Index in listItems of the row opened by the edit button in onAction.
     */
    int editPosition;

    /**
     * Theme values are read from settings once in loadThemeColors and applied in applyTheme.
     */
    private int textColor;
    private int buttonBackground;
    private int backgroundRes;
    private int toolbarBackground;

    /**
     * Must run before loadThemeColors and bindViews, since both read settings created here.
     */
    private void initFields() {

        this.activity = this;
        this.settings = new CalendarSettings(this);
        this.resources = getResources();
        this.typeface = new FontManager(activity).getRegularFont();

        this.editing = false;
        this.saveRequested = false;

        this.content = "";
        this.fileName = "";
        this.filePath = "";

        this.mode = "";
    }

    /**
     * Only loads values; applyTheme sets them on the views after bindViews.
     */
    private void loadThemeColors() {

        this.backgroundRes = settings.getPrimaryLightColor();
        this.textColor = settings.getTextColor();
        this.buttonBackground = settings.getThemeCircle();
        this.toolbarBackground = settings.getGradientDrawable();
    }

    /**
     * Request 8000, handled in onDialogButton.
     */
    private void confirmSave() {

        // The file name is passed as the format argument of the confirmation text.
        MessageDialog msg = new MessageDialog(activity,
                8000,
                resources.getString(R.string.caption_save),
                resources.getString(R.string.caption_change_confirm, fileName),
                DialogOption.STYLE_YES_NO,
                DialogOption.TYPE_QUESTION);
        // Assigning the listener routes the chosen button back to onDialogButton with request id
        // 8000.
        msg.listener = this;
    }

    private void saveNote() {
        // A note without a stored path needs a file name first, so the naming dialog is shown
        // instead of writing.
        if (filePath.equals("") || filePath.equals("new")) {

            if(newNoteDialog!=null)
                newNoteDialog = null;

            // Request id 1000; on OK, onDialogButton builds the name and path and calls writeNote.
            newNoteDialog = new CustomDialog(activity,
                    1000,
                    resources.getString(R.string.caption_new_note),
                    R.drawable.ic_receipt_white,
                    R.layout.dialog_new_note,
                    DialogOption.STYLE_OK_CANCEL
            );
            newNoteDialog.setCloseVisible(true);
            newNoteDialog.listener = this;

            // Kept in a field so onDialogButton can read the typed name when OK is pressed.
            fileNameEdit = (EditText) newNoteDialog.getContentView().findViewById(R.id.editFileName);

            newNoteDialog.show();

        } else {
            // A stored note is overwritten in place at filePath.
            writeNote();
        }
    }

    /**
     * Builds the list file by hand as {"data":[...]} with one object per NoteItem holding the keys
     * text, color and type, which are the keys loadListNote reads back. A null or empty list
     * yields "", so writeNote then writes an empty file. Example: rows "milk" (color 3, type 0)
     * and "eggs" (color 1, type 1) give {"data":[ then {"text":"milk", "color":3, "type":0} then
     * ,{"text":"eggs", "color":1, "type":1} ]} with a newline and tab before each object.
     */
    private String buildListJson() {

        String json = "";
        String item;
        String data = "";
        NoteItem note;

        if (listItems != null && listItems.size() > 0) {
            for (int i = 0; i < listItems.size(); i++) {
                note = (NoteItem) listItems.get(i);
                // Only the first object goes without a leading comma, which keeps the array valid
                // JSON.
                if (i == 0) {
                    item = "\n\t{";
                } else {
                    item = "\n\t,{";
                }

                // quote wraps the text in double quotes and escapes quotes, backslashes and
                // control characters, so any note text stays a single JSON string.
                String text = JSONObject.quote(note.getText());

                item += "\"text\":" + text + ", " +
                        "\"color\":" + String.valueOf(note.getColor()) + ", " +
                        "\"type\":" + String.valueOf(note.getType()) + "}";

                data += item;
            }

            // The closing newline puts the final ] on its own line.
            data += "\n";

            json = "{\"data\":[" + data + "]}";
        }
        return json;

    }

    /**
     * Takes the content from the editor or from the list, overwrites the file, then updates the
     * menu, the title and the flags; any exception along the way leaves the file state unknown,
     * sets saved to false and shows the failure toast.
     */
    private void writeNote() {

        try {

            // With an empty noteType, content keeps its previous value and that is what gets
            // written.
            if (noteType.equals("text")) {
                content = noteText.getText().toString();
            } else if (noteType.equals("list")) {
                content = buildListJson();
            }

            File file = new File(filePath);
            // createNewFile only creates a missing file; an existing one is truncated when the
            // output stream below opens it.
            file.createNewFile();

            FileOutputStream fileOut = new FileOutputStream(file);
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            // readTextFile and loadListNote read with the same default.
            // Closing the writer, also when append throws, flushes its buffer and closes the
            // stream. Without it the file could stay empty.
            try (OutputStreamWriter outputWriter = new OutputStreamWriter(fileOut)) {
                outputWriter.append(content);
            }

            noteText.setEnabled(editing);

            // A text note leaves edit mode after saving, whereas a list note keeps its editing
            // state and its save item stays visible.
            if (noteType.equals("text")) {

                editing = false;

                editMenuItem.setVisible(editing==false);
                saveMenuItem.setVisible(editing);
            }
            else{
                saveMenuItem.setVisible(true);

                if(editing){
                    listMenuItem.setVisible(true);
                    editMenuItem.setVisible(false);

                }else{
                    listMenuItem.setVisible(false);
                    editMenuItem.setVisible(true);
                }
            }

            noteText.setEnabled(editing);

            new CustomToast(activity, activity.getString(R.string.caption_save_success), R.drawable.ic_save_white);

            String caption = fileName;
            String[] vals = caption.split("\\.");
            String ext = vals[vals.length - 1].toLowerCase();

            if (ext.equals("inotext") || ext.equals("inolist")) {
                caption = caption.replace("." + ext, "");
            }

            titleButton.setText(caption);

            saved = true;
            unsaved = false;

            // Finishes the leave-after-save path started by a yes in the 8000 dialog.
            if (saveRequested) {
                openMainActivity();
            }

        } catch (Exception e) {
            saved = false;
            new CustomToast(activity, activity.getString(R.string.caption_save_fail), R.drawable.ic_save_white);
        }
    }

    private void confirmDelete() {

        File file = new File(filePath);

        if (file.exists()) {

            String fName = fileName;

            // The extension is tested on the path but removed from fileName, and only the note
            // extensions are stripped.
            if (filePath.endsWith("inotext")) {
                fName = fileName.replace(".inotext", "");
            } else if (filePath.endsWith("inolist")) {
                fName = fileName.replace(".inolist", "");
            }

            String message = resources.getString(R.string.caption_delete_confirm) +" "+ "\"" + fName + "\"" + "?";

            MessageDialog msg = new MessageDialog(activity,
                    9000,
                    resources.getString(R.string.caption_delete),
                    message,
                    DialogOption.STYLE_YES_NO,
                    DialogOption.TYPE_QUESTION);
            msg.listener = this;
        }
        else{
            new CustomToast(activity, activity.getString(R.string.caption_file_not_found), R.drawable.ic_delete_white);
        }
    }

    /**
     * Does nothing when the file is missing. On success filePath is cleared, so a later save goes
     * through the naming dialog and writes into folderPath; saved is set so going back returns to
     * MainActivity.
     */
    private void deleteFile() {

        File file = new File(filePath);

        if (file.exists()) {
            if (file.delete()) {
                new CustomToast(activity, activity.getString(R.string.caption_delete_success), R.drawable.ic_delete_white);
                saved = true;
                filePath = "";
                unsaved = false;
            } else {
                new CustomToast(activity, activity.getString(R.string.caption_delete_fail), R.drawable.ic_delete_white);
                saved = false;
            }
        }
    }

    /**
     * Reads the file line by line, joining lines with "\n" and trimming the result, so line
     * endings become "\n" and leading or trailing blank space is dropped. It returns "" for an
     * empty path, a missing file or a read error, and a read error also clears saved.
     */
    private String readTextFile(String path) {

        String result = "";

        try {

            if (!path.equals("")) {

                File file = new File(path);

                if(file.exists()) {

                    FileInputStream stream = new FileInputStream(file);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                        String line;

                        while ((line = reader.readLine()) != null) {
                            result += line + "\n";
                        }
                    }

                    result = result.trim();

                    // Only a file that was actually read resets the pending-change flag.
                    unsaved = false;
                }
            }

        } catch (Exception ex) {
            saved = false;
        }

        return result;
    }

    /**
     * Reads the file like readTextFile, then parses it as {"data":[...]} into a new listItems and
     * binds it to noteList. It returns the raw file text, which onCreate stores in content.
     */
    private String loadListNote(String path) {

        String result = "";

        try {

            if (!path.equals("")) {

                File file = new File(path);

                if(file.exists()) {
                    FileInputStream stream = new FileInputStream(file);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                        String line;

                        while ((line = reader.readLine()) != null) {
                            result += line + "\n";
                        }
                    }

                    result = result.trim();
                }
            }

        } catch (Exception ex) {
            saved = false;
        }

        // Empty text, whether from a missing file or a read error, skips parsing, so listItems
        // keeps its old value.
        if (!result.equals("")) {
            JSONObject obj;
            JSONArray jsonArray;
            NoteItem item;
            String noteContent;

            try {
                obj = new JSONObject(result);
                jsonArray = obj.getJSONArray("data");

                int n = jsonArray.length();
                // Rows added before a JSONException on a later element stay in the new list and
                // are still shown below; only the reset of unsaved is skipped.
                listItems = new ArrayList<>();

                for (int i = 0; i < n; ++i) {
                    // Each element must have text, color and type, or parsing stops at that
                    // element.
                    noteContent = jsonArray.getJSONObject(i).getString("text");
                    int color = jsonArray.getJSONObject(i).getInt("color");
                    int type = jsonArray.getJSONObject(i).getInt("type");
                    item = new NoteItem(noteContent, color, type);
                    listItems.add(item);
                }

                unsaved = false;

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is created only for a non-empty list and starts with the current editing
            // state, so an empty or unreadable list leaves noteList without a new adapter.
            if (listItems != null && listItems.size() > 0) {
                listAdapter = new ChecklistAdapter(activity, listItems, editing);
                listAdapter.listener = this;

                noteList.setAdapter(listAdapter);
                noteList.invalidate();
            }
        }

        return result;
    }

    /**
     * Screen type 22 gets SMART_BANNER; 21 and every other value get BANNER.
     */
    private AdSize getAdSize() {

        AdSize adSize;
        int screenType = settings.getScreenType();

        switch (screenType) {
            case 21:
                adSize = AdSize.BANNER;
                break;
            case 22:
                adSize = AdSize.SMART_BANNER;
                break;
            default:
                adSize = AdSize.BANNER;
                break;
        }

        return adSize;
    }

    private void setupAds() {

        region = settings.getCountry();

        // A package name ending in "pro" shows no ad; adView then stays null, which the lifecycle
        // methods below check.
        if (activity.getPackageName().endsWith("pro")) {

            adContainer.setVisibility(View.GONE);
        }
        else{

            region = settings.getCountry();
            // The banner ad unit id is chosen by the region from settings.
            adUnitProvider = new CountryAdConfig(region);
            String adUnitId = adUnitProvider.getBannerAdUnitId();

            adContainer.setVisibility(View.VISIBLE);

            // The AdView is built in code and added to whichever container bindViews picked, and
            // it is kept for pause, resume and destroy.
            adView = new AdView(this);
            adView.setAdUnitId(adUnitId);
            adView.setPadding(0, 0, 0, 0);
            adView.setAdSize(getAdSize());

            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adContainer.addView(adView);
        }
    }

    /**
     * Screen types 32 and 42 put the ad in the toolbar's container, while 22 and all other values
     * use linAdMob below the content. The container not chosen is always hidden.
     */
    private void bindViews(){

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.titleButton = (Button) toolbar.findViewById(R.id.btnTitle);

        this.mainLayout = (LinearLayout) findViewById(R.id.linMain);
        this.noteList = (ListView) findViewById(R.id.lvwNoteContent);
        this.noteText = (EditText) findViewById(R.id.txtNoteContent);

        this.listContainer = (FrameLayout) findViewById(R.id.fraNoteList);
        this.addListButton = (ImageButton) findViewById(R.id.btnAddList);
        this.addListLayout = (LinearLayout) findViewById(R.id.linAddList);
        this.listEditText = (EditText) findViewById(R.id.editListContent);
        this.colorSpinner = (Spinner) findViewById(R.id.spinColor);
        this.doneButton = (ImageButton) findViewById(R.id.btnDone);
        this.cancelButton = (ImageButton) findViewById(R.id.btnCancel);
        this.colorLabel = (TextView) findViewById(R.id.txtLabelColor);
        this.textLabel = (TextView) findViewById(R.id.txtLabelText);

        switch (settings.getScreenType()) {

            case 22:

                this.adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                this.secondAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);

                break;

            case 32:

                this.adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                this.secondAdContainer = (LinearLayout) findViewById(R.id.linAdMob);

                break;

            case 42:

                this.adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                this.secondAdContainer = (LinearLayout) findViewById(R.id.linAdMob);

                break;

            default:

                this.adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                this.secondAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
        }

        this.secondAdContainer.setVisibility(View.GONE);
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        // The built-in title is hidden because titleButton shows the note caption; the home arrow
        // is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

    /**
     * Needs loadThemeColors and bindViews to have run, since it applies their values to the bound
     * views.
     */
    private void applyTheme(){
        this.toolbar.setBackgroundResource(this.toolbarBackground);
        this.mainLayout.setBackgroundResource(this.backgroundRes);
        this.titleButton.setTypeface(this.typeface);

        this.listContainer.setBackgroundResource(this.backgroundRes);
        this.cancelButton.setBackgroundResource(this.buttonBackground);
        this.doneButton.setBackgroundResource(this.buttonBackground);
        this.noteText.setTextColor(this.textColor);
        this.addListButton.setBackgroundResource(this.buttonBackground);

        this.toolbar.invalidate();

        this.colorLabel.setTypeface(this.typeface);
        this.textLabel.setTypeface(this.typeface);
        this.adContainer.setBackgroundResource(this.toolbarBackground);
    }

    @Override
    public void onAction(int position, int buttonId) {

        // Button ids come from the rows of the ChecklistAdapter, and position is the row index.
        switch (buttonId) {
            case R.id.btnDeleteList:

                // The size check ignores a position beyond the list; a removal marks the note
                // unsaved, so leaving asks to save.
                if (listItems != null && listItems.size() > position) {
                    listItems.remove(position);
                    unsaved = true;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        noteList.invalidate();
                    }
                }

                break;
            case R.id.btnEditList:

                // Opens the row editor in place of the list; mode "edit" and editPosition mark the
                // row that is being changed.
                this.editPosition = position;
                this.mode = "edit";

                listContainer.setVisibility(View.GONE);
                addListLayout.setVisibility(View.VISIBLE);

                if (this.listItems != null) {
                    NoteItem selectedItem = (NoteItem) (listItems.get(editPosition));
                    // The spinner position equals the color value because onCreate fills it with
                    // colors 0 to 13 in order.
                    colorSpinner.setSelection(selectedItem.getColor());
                    listEditText.setText(selectedItem.getText());
                }

                break;
        }
    }

    @Override
    public void onDialogButton(int requestId, DialogOption selectedOption) {

        String fileExt;

        // Each case matches the request id given to the dialog that produced the result.
        switch (requestId) {

            // Dialog result: delete confirmation dialog
            case 9000:
                switch (selectedOption) {
                    case BUTTON_YES:

                        // delete the file
                        deleteFile();

                        // Both branches close the naming dialog if one was ever created.
                        if(newNoteDialog != null){
                            newNoteDialog.dismiss();
                        }

                        break;
                    default:
                        if(newNoteDialog != null){
                            newNoteDialog.dismiss();
                        }
                }
                break;

            // Dialog result: save confirmation dialog
            case 8000:
                switch (selectedOption) {
                    case BUTTON_YES:

                        // save first before leaving this activity
                        this.saveRequested = true;
                        // For a stored note this writes and leaves at once; for a new note it
                        // opens the naming dialog, and the exit happens after writeNote runs from
                        // the 1000 case.
                        saveNote();

                        break;
                    default:
                        // Any answer other than yes leaves without saving.
                        openMainActivity();
                }

                break;

            // Dialog result: new note dialog
            case 1000:
                switch (selectedOption) {
                    case BUTTON_OK:

                        // save the new file
                        String fileNameInput = fileNameEdit.getText().toString();

                        fileExt = "";

                        if (noteType.equals("text")) {
                            fileExt = ".inotext";
                        } else if (noteType.equals("list")) {
                            fileExt = ".inolist";
                        }

                        fileName = fileNameInput + fileExt;
                        filePath = folderPath + fileName;

                        writeNote();

                        newNoteDialog.dismiss();

                        break;
                    default:
                        newNoteDialog.dismiss();
                }
                break;
        }

    }

    /**
     * Starts adding a row: edit mode is turned on, the list is hidden and the row editor is shown.
     * The menu items are checked for null because onCreate calls this before onCreateOptionsMenu.
     */
    final void startNewList() {

        this.mode = "new";
        this.editing = true;

        if(listMenuItem != null)
        listMenuItem.setVisible(true);

        if(saveMenuItem != null)
        saveMenuItem.setVisible(true);

        if(editMenuItem != null)
        editMenuItem.setVisible(false);

        listContainer.setVisibility(View.GONE);
        addListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns from the row editor to the list, clears the input and keeps edit mode with row tools
     * visible; unlike startNewList it needs the menu items to exist.
     */
    final void hideListEditor() {

        this.editing = true;

        listEditText.setText("");

        listContainer.setVisibility(View.VISIBLE);
        addListLayout.setVisibility(View.GONE);

        if (listAdapter != null) {
            listAdapter.setShowTools(true);
            listAdapter.notifyDataSetChanged();
        }

        listMenuItem.setVisible(true);
        saveMenuItem.setVisible(true);
        editMenuItem.setVisible(false);

    }

    private void openMainActivity()
    {
        Intent parentIntent = new Intent(this, MainActivity.class);
        // The extra "noshowdialog" with value 1 goes to MainActivity along with the up navigation.
        parentIntent.putExtra("noshowdialog", 1);
        NavUtils.navigateUpTo(this, parentIntent);
        // finish is called as well as navigateUpTo, so this activity closes.
        finish();
    }

    /**
     * When it returns true it has already opened the save confirmation, so callers only have to
     * stop. A list counts as changed only through the unsaved flag, and text also when the editor
     * differs from content.
     */
    private boolean hasUnsavedChanges(){
        boolean result;

        if (unsaved) {
            result = true;
            confirmSave();
        } else if (noteType.equals("text")) {
            if (!content.equals(noteText.getText().toString())) {
                result = true;
                confirmSave();
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onBackPressed() {

        // when changes are pending the save confirmation dialog handles leaving
        if(!hasUnsavedChanges()){

            // After a save or delete the user is sent up to MainActivity; otherwise the default
            // back behaviour runs.
            if(saved){
                openMainActivity();
            }
            else{
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order of setup matters: initFields creates settings for loadThemeColors and
        // bindViews, and bindViews must finish before setupToolbar and applyTheme touch the views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_note);

        initFields();

        loadThemeColors();

        bindViews();

        setupToolbar();

        applyTheme();

        Bundle extras;

        String fileNameResult, dateFolder, strFolderPath, default_caption;

        extras = getIntent().getExtras();

        this.filePath = "";
        this.noteType = "";
        this.mode = "";

        default_caption = this.activity.getString(R.string.caption_new_note);
        strFolderPath = settings.getAppFolder();

        //read opened uri
        Intent intent = getIntent();
        // A path from the intent's data URI is the starting point for notes opened from outside.
        if(intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                this.filePath = data.getPath();
            } else {
                this.filePath = "";
            }
        }
        else{
            this.filePath = "";
        }

        // When any extras are present, the "path" extra replaces the URI path, and a missing
        // "path" extra clears it.
        if (extras != null) {

            this.noteType = extras.getString("type");

            dateFolder = extras.getString("date");

            if (extras.getString("path") == null) {
                this.filePath = "";
            } else {
                this.filePath = extras.getString("path");
            }

            if (extras.getString("file") == null) {
                fileNameResult = "";
            } else {
                fileNameResult = extras.getString("file");
            }

            if (!fileNameResult.equals("") && !fileNameResult.equals("new")) {

                this.fileName = fileNameResult;
                default_caption = fileNameResult;

                String ext;

                String[] vals = fileNameResult.split("\\.");
                ext = vals[vals.length - 1].toLowerCase();

                if (ext.equals("inotext")) {
                    default_caption = fileNameResult.replace("." + ext, "");
                    this.noteType = "text";
                }

                if (ext.equals("inolist")) {
                    default_caption = fileNameResult.replace("." + ext, "");
                    this.noteType = "list";
                }

                if (ext.equals("txt")) {
                    default_caption = fileNameResult.replace("." + ext, "");
                    this.noteType = "text";
                }

                if (ext.equals("lst")) {
                    default_caption = fileNameResult.replace("." + ext, "");
                    this.noteType = "list";
                }

            }

            // A new note gets the folder app folder + "/" + date + "/", created when it is
            // missing; an exception leaves folderPath empty.
            if (filePath.equals("") || filePath.equals("new")) {

                this.folderPath = strFolderPath + "/" + dateFolder + "/";
                Log.i("strFolderPath", folderPath);

                try {
                    File dir = new File(folderPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                        Log.i("mkdirs", "mkdirs");
                    } else {
                        Log.i("exists", dir.getPath());
                    }

                    dateFolder = dir.getPath();

                } catch (Exception ex) {
                    this.folderPath = "";
                    ex.printStackTrace();
                }
            }


        }
        // For a stored note the path's ending sets the type, overriding the extras; "inotext" and
        // "inolist" are tested before "txt" and "lst".
        if (!this.filePath.equals("") && !this.filePath.equals("new")) {

            if (filePath.endsWith("inotext")) {
                this.noteType = "text";
            } else if (filePath.endsWith("inolist")) {
                this.noteType = "list";
            } else if (filePath.endsWith("txt")) {
                this.noteType = "text";
            } else if (filePath.endsWith("lst")) {
                this.noteType = "list";
            }

            if (this.noteType.equals("text")) {
                content = readTextFile(filePath);
                // editing is still false from initFields, so an existing text note opens read-only
                // until Edit is chosen.
                noteText.setEnabled(this.editing);
                noteText.setText(content);
            } else if (this.noteType.equals("list")) {
                content = loadListNote(filePath);
            }

            try {

                this.fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                // The note's own folder, where a save after a delete writes the new name.
                this.folderPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
                default_caption = fileName;

                if (noteType.equals("text")) {
                    default_caption = default_caption.replace(".inotext", "");
                    default_caption = default_caption.replace(".txt", "");
                } else if (noteType.equals("list")) {
                    default_caption = default_caption.replace(".inolist", "");
                    default_caption = default_caption.replace(".lst", "");
                }

            } catch (Exception ex) {
                this.folderPath = "";
                ex.printStackTrace();
            }


        }

        // The type decides which of the editor or the list is visible; an empty type changes
        // neither view and leaves the caption as it is.
        if (!noteType.equals("")) {
            if (noteType.equals("text")) {
                default_caption = default_caption.replace(".inotext", "").replace(".txt", "");
                listContainer.setVisibility(View.GONE);
                noteText.setVisibility(View.VISIBLE);
            } else if (noteType.equals("list")) {
                default_caption = default_caption.replace(".inolist", "").replace(".lst", "");
                listContainer.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.GONE);
            }

            // A new text note opens editable and empty, and a new list opens straight into the row
            // editor.
            if (filePath.equals("") || filePath.equals("new")) {
                // new note

                if(noteType.equals("text")){

                    this.editing = true;
                    this.content = "";
                    noteText.setText("");
                    noteText.setEnabled(true);

                }else if(noteType.equals("list")){
                    startNewList();
                }


            }

        }

        titleButton.setText(default_caption);

        // list editor ----------------------------------------------------------------------------

        ArrayList<ColorItem> icons = new ArrayList<ColorItem>();

        // Fourteen spinner entries, each built with the same number for both values, so a position
        // can be used directly as a color.
        for (int i = 0; i < 14; i++) {

            ColorItem item = new ColorItem(
                    i,
                    i
            );
            icons.add(item);
        }

        IconAdapter adapter = new IconAdapter(activity, icons);

        colorSpinner.setAdapter(adapter);

        // ----------------------------------------------------------------------------------------

        noteList.setOnItemClickListener(new NoteItemClickListener(this));
        // Each click listener is given this activity.
        addListButton.setOnClickListener(new NoteBackClickListener(this));
        cancelButton.setOnClickListener(new NoteCloseClickListener(this));
        doneButton.setOnClickListener(new NoteSaveClickListener(this));

        // Runs last, since it needs the ad container chosen by bindViews.
        setupAds();
    }

    /**
     * Matches the menu to the state left by onCreate: a text note shows save only while editing,
     * while a list always shows save and shows the list item only while editing. An empty noteType
     * keeps the menu's own defaults.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.note, menu);

        this.saveMenuItem = menu.findItem(R.id.action_save);
        this.editMenuItem = menu.findItem(R.id.action_edit);
        this.listMenuItem = menu.findItem(R.id.action_list);

        if (this.noteType.equals("text")) {

            saveMenuItem.setVisible(editing);
            editMenuItem.setVisible(editing==false);
            listMenuItem.setVisible(false);
        }
        else if(noteType.equals("list")){

            saveMenuItem.setVisible(true);
            listMenuItem.setVisible(editing);
            editMenuItem.setVisible(editing==false);
        }


        return true;
    }

    @Override
    protected void onDestroy(){

        super.onDestroy();

        try {
            // adView is created only by setupAds for non-pro builds, so the null check also covers
            // a build where no ad was made.
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        // Handle item selection
        int id = item.getItemId();

        // Save either writes the stored file or opens the naming dialog, through saveNote.
        if (id == R.id.action_save) {

            saveNote();

        } else if (id == R.id.action_delete) {

            confirmDelete();

        } else if (id == R.id.action_edit) {

            // Entering edit mode enables the text editor and shows the row tools of a list;
            // nothing is written.
            saveMenuItem.setVisible(true);
            editMenuItem.setVisible(false);

            if (noteType.equals("list")) {
                listMenuItem.setVisible(true);
            }

            editing = true;

            noteText.setEnabled(editing);

            if (listAdapter != null) {
                listAdapter.setShowTools(editing);
                listAdapter.notifyDataSetChanged();
                noteList.invalidate();
            }

        } else if (id == R.id.action_list) {

            // Leaving edit mode hides the row tools but does not save; the save item stays
            // visible.
            editing = false;

            listMenuItem.setVisible(false);
            editMenuItem.setVisible(true);

            if (listAdapter != null) {
                listAdapter.setShowTools(editing);
                listAdapter.notifyDataSetChanged();
                noteList.invalidate();
            }

        } else if (id == android.R.id.home) {

            // Home runs the same unsaved check as back, but when nothing is pending it always goes
            // up to MainActivity.
            if (!hasUnsavedChanges()) {
                openMainActivity();
            }
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // The ad is paused with the activity and resumed in onResume; adView is null when no
            // ad was created.
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (adView != null) {
                    adView.pause();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Resumes the ad paused in onPause, if one exists.
            if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
                if (adView != null) {
                    adView.resume();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
