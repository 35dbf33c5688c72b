/*
 * Shows the bank selection popup menu anchored to the CurrencyFragment's refresh button; choices
 * are handled by a BankMenuItemListener that holds this listener as its owner.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

import com.dalbetor.calendar.util.PopupMenuBuilder;
import com.dalbetor.hijri.calendar.R;

class BankMenuClickListener implements View.OnClickListener {
	final CurrencyFragment owner;

	BankMenuClickListener(CurrencyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PopupMenuBuilder popup = new PopupMenuBuilder(owner.mainActivity, owner.refreshButton);
		popup.inflate(R.menu.bank_item);
		popup.setOnMenuItemClickListener(new BankMenuItemListener(this));
		popup.show();
	}
}
