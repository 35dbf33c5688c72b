/*
 * Switches the rate source of the CurrencyFragment reached through owner.owner: each bank menu
 * item sets a bank index from 0 to 3, saves it in preferences and reloads the rates.
 */
package com.dalbetor.calendar.fragment;

import android.view.MenuItem;

import com.dalbetor.calendar.util.MenuItemClickListener;
import com.dalbetor.hijri.calendar.R;

class BankMenuItemListener implements MenuItemClickListener {
	final BankMenuClickListener owner;

	BankMenuItemListener(BankMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_bank_bi) {
			// The index is stored on the fragment before loadRates runs because loadRates picks
			// the url and xpath by bankIndex; saving it also gives the next CurrencyFragment the
			// same start value.
			this.owner.owner.bankIndex = 0;
			this.owner.owner.prefs.setIdBank(this.owner.owner.bankIndex);
			this.owner.owner.loadRates();
		} else if (itemId == R.id.action_bank_bca) {
			this.owner.owner.bankIndex = 1;
			this.owner.owner.prefs.setIdBank(this.owner.owner.bankIndex);
			this.owner.owner.loadRates();
		} else if (itemId == R.id.action_bank_mandiri) {
			this.owner.owner.bankIndex = 2;
			this.owner.owner.prefs.setIdBank(this.owner.owner.bankIndex);
			this.owner.owner.loadRates();
		} else if (itemId == R.id.action_bank_bni) {
			this.owner.owner.bankIndex = 3;
			this.owner.owner.prefs.setIdBank(this.owner.owner.bankIndex);
			this.owner.owner.loadRates();
		}
		return true;
	}
}
