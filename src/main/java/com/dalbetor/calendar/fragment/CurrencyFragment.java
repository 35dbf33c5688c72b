/*
 * Shows exchange rates for one bank, chosen by bankIndex 0 to 3, in a header grid and a rate grid
 * built by MainActivity. The refresh button opens the bank popup; a choice sets bankIndex and
 * calls loadRates, which starts a RateFetchTask with this fragment as its callback. onText then
 * either warns on "error" or has the activity reload its rates and rebinds the rate grid and the
 * update time.
 */
package com.dalbetor.calendar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.CurrencyAdapter;
import com.dalbetor.calendar.adapter.CurrencyHeaderAdapter;
import com.dalbetor.calendar.listener.TextCallback;
import com.dalbetor.calendar.util.CalendarSettings;
import com.dalbetor.calendar.util.DialogOption;
import com.dalbetor.calendar.util.FontManager;
import com.dalbetor.calendar.util.MessageDialog;
import com.dalbetor.calendar.util.RateFetchTask;
import com.dalbetor.hijri.calendar.R;

public class CurrencyFragment extends Fragment implements TextCallback {
	/**
	 * Starts from the saved bank id; BankMenuItemListener overwrites it before calling loadRates.
	 */
	int bankIndex;
	private RateFetchTask rateLoader;
	ImageButton refreshButton;
	private TextView titleText;
	MainActivity mainActivity;
	CalendarSettings prefs;
	private CurrencyHeaderAdapter labelAdapter;
	private CurrencyAdapter rateAdapter;
	private GridView labelGrid;
	private GridView rateGrid;
	private String updateTime;
	private Typeface typeface;
	private RelativeLayout layout;

	public CurrencyFragment() {
	}

	/**
	 * The activity must be a MainActivity. loadCurrencyRates runs before the update text and both
	 * adapters are read, since all three come from the activity's loaded rates.
	 */
	public CurrencyFragment(Activity activity) {
		this.mainActivity = (MainActivity) activity;
		this.prefs = new CalendarSettings(activity);
		this.bankIndex = this.prefs.getIdBank();
		this.mainActivity.loadCurrencyRates();
		this.updateTime = this.mainActivity.getUpdateInfo();
		this.labelAdapter = this.mainActivity.getCurrencyHeaderAdapter();
		this.rateAdapter = this.mainActivity.getCurrencyAdapter();
	}

	final void loadRates() {
		// Without a network connection no task starts, and a cancel-only warning dialog with id
		// 1001 is built instead.
		if (this.prefs.isNetworkConnected()) {
			try {
				String url = "";
				String xpath = "";
				// An index outside 0 to 3 leaves url and xpath empty, and the task is still
				// started with them.
				switch (this.bankIndex) {
				case 0:
					url = this.mainActivity.getString(R.string.bi_url);
					xpath = this.mainActivity.getString(R.string.bi_table);
					break;
				case 1:
					url = this.mainActivity.getString(R.string.bca_url);
					xpath = this.mainActivity.getString(R.string.bca_table);
					break;
				case 2:
					url = this.mainActivity.getString(R.string.mandiri_url);
					xpath = this.mainActivity.getString(R.string.mandiri_table);
					break;
				case 3:
					url = this.mainActivity.getString(R.string.bni_url);
					xpath = this.mainActivity.getString(R.string.bni_table);
					break;
				}
				// A new task is made on each call; the fragment becomes its callback so that
				// onText receives the result.
				this.rateLoader = new RateFetchTask(this.mainActivity, this.bankIndex);
				this.rateLoader.callback = this;
				this.rateLoader.execute(new String[] { url, xpath });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			new MessageDialog(this.mainActivity, 1001, this.mainActivity.getString(R.string.caption_warning), this.mainActivity
					.getString(R.string.label_alert_connect), DialogOption.STYLE_CANCEL_ONLY, DialogOption.TYPE_WARNING);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.typeface = new FontManager(this.mainActivity).getRegularFont();
		View rootView = inflater.inflate(R.layout.fragment_currency, container, false);
		this.labelGrid = (GridView) rootView.findViewById(R.id.grdLabelCurr);
		this.rateGrid = (GridView) rootView.findViewById(R.id.grdCurrency);
		this.titleText = (TextView) rootView.findViewById(R.id.txtCurrency);
		this.layout = (RelativeLayout) rootView.findViewById(R.id.relCurrency);
		this.refreshButton = (ImageButton) rootView.findViewById(R.id.btnRefresh);
		
		// The button and layout backgrounds follow the theme from preferences, and the title shows
		// the update text read in the constructor.
		this.refreshButton.setBackgroundResource(this.prefs.getThemeCircle());
		this.layout.setBackgroundResource(this.prefs.getSelectorDrawable());
		this.titleText.setTypeface(this.typeface, Typeface.BOLD);
		this.titleText.setText(this.updateTime);

		// A null adapter from the activity leaves its grid unbound.
		if (this.labelAdapter != null) 
			this.labelGrid.setAdapter(this.labelAdapter);
		
		if (this.rateAdapter != null) 
			this.rateGrid.setAdapter(this.rateAdapter);
		
		this.rateGrid.invalidate();
		this.refreshButton.setOnClickListener(new BankMenuClickListener(this));
		return rootView;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onText(String xmlString) {
		try {
			// Only the text "error", in any letter case, counts as a failure; a null result throws
			// here and is caught below.
			if (xmlString.toLowerCase().equals("error"))
				new MessageDialog(this.mainActivity, 1001, this.mainActivity.getString(R.string.caption_warning),
						this.mainActivity.getString(R.string.label_alert_grab), DialogOption.STYLE_CANCEL_ONLY,
						DialogOption.TYPE_WARNING);
			else {
				// The fetched text is not parsed here; the activity reloads its rates, and the new
				// adapter and update time replace the old ones. The header grid is not rebound.
				this.mainActivity.loadCurrencyRates();
				this.rateAdapter = this.mainActivity.getCurrencyAdapter();
				this.updateTime = this.mainActivity.getUpdateInfo();
				this.titleText.setText(this.updateTime);
				this.rateGrid.setAdapter(this.rateAdapter);
				this.titleText.invalidate();
				this.rateGrid.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
