/*
 * Builds the about screen from a two-section list (creator details, then donation details) and
 * attaches click listeners to the logo, rate and check buttons. checkForUpdate proceeds only with
 * a network connection: it reads the installed versionName, shows a progress dialog and starts a
 * VersionFetchTask with this fragment as owner. onName receives the fetched page, parses it with
 * Jsoup for the published version, and then hides the progress dialog. When the versions differ it
 * builds an OK/Cancel MessageDialog with request code 1001; otherwise it shows a toast.
 * onDialogButton reacts to that code's OK by opening the market details page for packageName.
 */
package com.dalbetor.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalbetor.calendar.adapter.DailyInfoAdapter;
import com.dalbetor.calendar.listener.DialogListener;
import com.dalbetor.calendar.listener.NameCallback;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.CustomToast;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.util.CustomDialog;
import com.dalbetor.calendar.util.VersionFetchTask;
import com.dalbetor.hijri.calendar.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class AboutFragment extends Fragment implements DialogListener, NameCallback {
    /**
     * Host activity; strings, resources, the package manager and all dialogs and toasts are
     * reached through it.
     */
    Activity activity;
    CalendarSettings settings;
    private List creatorItems;
    private List donationItems;
    /**
     * Raw page text last handed to onName.
     */
    private String fetchedHtml;
    private ListView listView;
    private String currentVersion;
    /**
     * Starts equal to currentVersion and is replaced by the parsed store version.
     */
    private String latestVersion;
    /**
     * Created in startVersionFetch and hidden at the end of onName.
     */
    private CustomDialog progressDialog;
    private DailyInfoAdapter sectionAdapter;
    /**
     * Used to build the market details URI in onDialogButton.
     */
    String packageName;

    /**
     * Leaves activity, settings and packageName unset; the other constructor fills them.
     */
    public AboutFragment() {
    }

    public AboutFragment(Activity activity) {
        this.activity = activity;
        settings = new CalendarSettings(activity);
        packageName = activity.getPackageName();
    }

    /**
     * Without a connection, only a warning toast appears and no fetch starts.
     */
    final void checkForUpdate() {
        try {
            if (settings.isNetworkConnected()) {
                // packageName is re-read here because it is needed for getPackageInfo.
                packageName = activity.getPackageName();
                currentVersion = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
                latestVersion = currentVersion;
                startVersionFetch();
            } else {
                new CustomToast(activity,
                        activity.getString(R.string.label_alert_connect),
                        R.drawable.ic_warning_white);
            }
        } catch (Exception ex) {
            // Failures, for example getPackageInfo throwing NameNotFoundException, are only
            // printed to the stack trace.
            ex.printStackTrace();
        }
    }

    private void startVersionFetch() {
        try {
            // The dialog must exist before the fetch starts, because onName hides it when the
            // result arrives.
            progressDialog = new CustomDialog(activity, 1000,
                    activity.getResources().getString(R.string.caption_process),
                    activity.getResources().getString(R.string.label_splash_grab));
            progressDialog.show();
            VersionFetchTask fetcher = new VersionFetchTask(activity);
            // The task is given this fragment as owner; onName is the NameCallback method that
            // consumes its result.
            fetcher.owner = this;
            fetcher.execute("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void openBlogPage() {
        Intent blogIntent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK starts the viewer as its own task.
        blogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        blogIntent.setData(Uri.parse("http://blog.example/calendar-mobile/"));
        startActivity(blogIntent);
    }

    /**
     * The TITLE and CAPTION keys must match the from-arrays given to both SimpleAdapters in
     * onCreateView.
     */
    private Map createEntry(String title, String caption) {
        Map item = new HashMap();
        item.put("TITLE", title);
        item.put("CAPTION", caption);
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_about, container, false);
        final ImageButton btnRateView = (ImageButton) fragmentView.findViewById(R.id.btnRate);
        final ImageButton btnCheckView = (ImageButton) fragmentView.findViewById(R.id.btnCheck);
        final ImageButton btnLogoView = (ImageButton) fragmentView.findViewById(R.id.imgLogo);
        listView = (ListView) fragmentView.findViewById(R.id.lvwAbout);

        // Both round buttons take their background from the current theme setting.
        btnCheckView.setBackgroundResource(settings.getThemeCircle());
        btnRateView.setBackgroundResource(settings.getThemeCircle());

        creatorItems = new LinkedList();
        donationItems = new LinkedList();
        creatorItems.add(createEntry(activity.getString(R.string.caption_full_name), "Jane Doe"));
        creatorItems.add(createEntry(activity.getString(R.string.caption_email), "contact@mail.example"));
        creatorItems.add(createEntry(activity.getString(R.string.caption_web), "www.developer.example"));
        donationItems.add(createEntry(activity.getString(R.string.caption_bank_name), "Example Bank Branch"));
        donationItems.add(createEntry(activity.getString(R.string.caption_bank_account_name), "Jane Doe"));
        donationItems.add(createEntry(activity.getString(R.string.caption_bank_account_number), "000-0000-000"));
        donationItems.add(createEntry(activity.getString(R.string.caption_paypal), "donate@mail.example"));
        // Appends one row with empty title and caption after the four donation rows.
        donationItems.add(createEntry("", ""));

        // Sections appear in the order added, creator first and then donation.
        sectionAdapter = new DailyInfoAdapter(activity);
        // In both sections, TITLE is bound to tvwComplexCaption and CAPTION to tvwComplexTitle.
        sectionAdapter.addSection(
                activity.getString(R.string.caption_creator),
                new SimpleAdapter(
                        activity, creatorItems, R.layout.list_complex_daily,
                        new String[]{"TITLE", "CAPTION"},
                        new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
        sectionAdapter.addSection(
                activity.getString(R.string.caption_donation),
                new SimpleAdapter(
                        activity, donationItems, R.layout.list_complex_daily,
                        new String[]{"TITLE", "CAPTION"},
                        new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));

        if (this.sectionAdapter != null) {
            this.listView.setAdapter(this.sectionAdapter);
            this.listView.invalidate();
        }

        // Each listener gets this fragment so it can call back into it.
        btnLogoView.setOnClickListener(new LogoClickListener(this));
        btnRateView.setOnClickListener(new RateClickListener(this));
        btnCheckView.setOnClickListener(new CheckUpdateClickListener(this));

        return fragmentView;
    }

    @Override
    public void onDialogButton(int requestCode, DialogOption result) {
        switch (requestCode) {
            case 1001:
                switch (result) {
                    case BUTTON_OK:
                        Intent rateApp = new Intent(Intent.ACTION_VIEW);
                        rateApp.setData(Uri.parse("market://details?id=" + packageName));
                        startActivity(rateApp);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onName(String result) {
        this.fetchedHtml = result;
        try {
            // An empty result skips parsing and goes straight to hiding the progress dialog.
            if (!this.fetchedHtml.equals("")) {
                // the published version is read from the store page markup
                Document doc = Jsoup.parseBodyFragment(this.fetchedHtml);
                Elements body = doc.body().select("div[itemprop=softwareVersion]");
                // The first match supplies the version text; if nothing matches, get(0) throws,
                // the catch prints the trace, and no dialog or toast appears.
                latestVersion = body.get(0).text();
                // Any difference after trimming counts as an update: installed "1.2" against
                // fetched "1.3" builds the dialog, while "1.2" against " 1.2 " shows the toast.
                if (!this.currentVersion.trim().equals(latestVersion.trim())) {
                    // This yields "new-version caption (your-version caption 1.2, current caption
                    // 1.3)".
                    String updateInfo = new StringBuilder(
                            activity.getString(R.string.caption_new_version_Available))
                            .append(" (").append(activity.getString(R.string.caption_your_version))
                            .append(" ").append(currentVersion).append(", ")
                            .append(activity.getString(R.string.caption_curr_version))
                            .append(" ").append(latestVersion).append(")")
                            .toString();
                    // Request code 1001 is the one onDialogButton acts on.
                    MessageDialog dialog = new MessageDialog(
                            activity,
                            1001,
                            activity.getString(R.string.caption_information),
                            updateInfo,
                            DialogOption.STYLE_OK_CANCEL,
                            DialogOption.TYPE_INFORMATION);
                    // Setting the listener routes the pressed button back to onDialogButton with
                    // code 1001.
                    dialog.listener = this;
                } else {
                    new CustomToast(activity,
                            activity.getString(R.string.caption_is_newer),
                            R.drawable.ic_info_white);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after the try, so the progress dialog is hidden even when parsing throws.
        progressDialog.hide();
    }
}
