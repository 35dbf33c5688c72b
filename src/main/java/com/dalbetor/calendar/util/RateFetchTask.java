/*
 * Downloads a page, picks the first element matching a CSS selector, and turns its rows into
 * currency, buy and sell triples. These replace the bank's stored rates, stamped with the current
 * time, and callback gets "ok" or "error" on the UI thread.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalbetor.calendar.listener.TextCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

import app.calendar.db.CalendarDatabase;

/**
 * Fetches a bank's rate page in the background, stores the rows (currency, buy, sell) of the table
 * the selector finds as that bank's rates, and answers "error" when there are none.
 */
public class RateFetchTask extends AsyncTask<String, Double, String> {

	private Activity activity;
	private int bankIndex;

	public TextCallback callback = null;

	public RateFetchTask(Activity activity, int bankIndex) {
		this.activity = activity;
		this.bankIndex = bankIndex;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// params[0] is the page URL and params[1] the selector. A failed download gives "",
			// which parses to an empty document where selectFirst finds nothing and returns null.
			Element table = Jsoup.parse(new HttpFetcher().fetch(params[0])).selectFirst(params[1]);
			ArrayList<String[]> rates = new ArrayList<>();
			for (Element row : table.select("tr")) {
				Elements cells = row.select("td");
				// Rows with fewer than three td cells, such as header rows built from th, are
				// skipped, and cells past the third are ignored.
				if (cells.size() >= 3) {
					rates.add(new String[] { cells.get(0).text(), cells.get(1).text(), cells.get(2).text() });
				}
			}
			// An empty result returns before the database is opened, so the rates already stored
			// stay as they were.
			if (rates.isEmpty()) {
				return "error";
			}
			CalendarDatabase database = new CalendarDatabase(activity);
			database.open();
			database.replaceRates(bankIndex, System.currentTimeMillis(), rates);
			database.close();
			return "ok";
		} catch (Exception e) {
			// no page, no table or a rate that isn't a number
			e.printStackTrace();
			return "error";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		callback.onText(result);
	}
}
