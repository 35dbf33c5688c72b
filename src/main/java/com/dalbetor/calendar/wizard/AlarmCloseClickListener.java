/*
 * Finishing the activity leads to onDestroy, and the player release there is what silences the
 * alarm.
 */
package com.dalbetor.calendar.wizard;

import android.view.View;

/**
 * Close button of the alarm screen: closing stops the sound.
 */
class AlarmCloseClickListener implements View.OnClickListener {
	final WizardAlarm owner;

	AlarmCloseClickListener(WizardAlarm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
