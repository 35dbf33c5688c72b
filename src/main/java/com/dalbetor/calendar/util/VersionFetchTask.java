/*
 * Captures the package name on the calling thread, downloads the store details page for that
 * package in the background, and hands the raw HTML to owner on the UI thread.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalbetor.calendar.listener.NameCallback;

/**
 * Fetches the app's store page in the background and hands its HTML ("" on failure) to owner.
 */
public class VersionFetchTask extends AsyncTask<String, Void, String> {

	private final String packageName;
	public NameCallback owner = null;

	public VersionFetchTask(Activity activity) {
		// Read in the constructor, so the background work needs only a string and no reference to
		// the activity.
		this.packageName = activity.getPackageName();
	}

	@Override
	protected String doInBackground(String... args) {
		return new HttpFetcher().fetch("https://play.google.com/store/apps/details?id=" + packageName);
	}

	@Override
	protected void onPostExecute(String result) {
		owner.onName(result);
	}
}
