/*
 * A click handler that holds its AboutFragment and calls openBlogPage on every tap.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

/**
 * The logo opens the blog.
 */
class LogoClickListener implements View.OnClickListener {
	final AboutFragment owner;

	LogoClickListener(AboutFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openBlogPage();
	}
}
