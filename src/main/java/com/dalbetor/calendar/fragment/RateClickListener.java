/*
 * Builds a view intent with a market URI for owner.packageName and starts it from the fragment's
 * activity.
 */
package com.dalbetor.calendar.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page to rate it.
 */
class RateClickListener implements View.OnClickListener {
	final AboutFragment owner;

	RateClickListener(AboutFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent rateApp = new Intent(Intent.ACTION_VIEW);
		// The package name is appended unchanged to the query.
		rateApp.setData(Uri.parse("market://details?id=" + owner.packageName));
		owner.activity.startActivity(rateApp);
	}
}
