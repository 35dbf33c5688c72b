package com.dalbetor.calendar.fragment;

import android.widget.SeekBar;

/**
 * Keeps the radius label in step with the bar at 100 meters per step. Only progress changes act;
 * the touch callbacks do nothing.
 */
class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final NearbyPlacesFragment owner;

	RadiusSeekListener(NearbyPlacesFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// For example, progress 7 shows "700 meter". onDialogButton strips the " meter" suffix to
		// save the value, so keep this format.
		owner.radiusText.setText(String.valueOf(progress * 100) + " meter");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}

}
