/*
 * Shows the agenda item popup menu, anchored to the owning AgendaFragment's notify button, each
 * time the attached view is clicked.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

import com.dalbetor.calendar.util.PopupMenuBuilder;
import com.dalbetor.hijri.calendar.R;

class AgendaMenuClickListener implements View.OnClickListener {
	final AgendaFragment owner;

	AgendaMenuClickListener(AgendaFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		PopupMenuBuilder popup = new PopupMenuBuilder(owner.activity,
				owner.notifyButton);
		popup.inflate(R.menu.agenda_item);
		// Item choices reach the fragment back through this listener's owner field.
		popup.setOnMenuItemClickListener(new AgendaMenuItemListener(this));
		popup.show();
	}
}
