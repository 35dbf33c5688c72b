/*
 * A button handler that holds the AboutFragment it was built with and calls checkForUpdate on
 * every tap.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

/**
 * Compares the installed version with the one on the store page.
 */
class CheckUpdateClickListener implements View.OnClickListener {
	final AboutFragment owner;

	CheckUpdateClickListener(AboutFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.checkForUpdate();
	}
}
