/*
 * When clicked, opens the radius dialog of the NearbyPlacesFragment this listener was built with.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

class RadiusClickListener implements View.OnClickListener
{
	final NearbyPlacesFragment owner;

	RadiusClickListener(NearbyPlacesFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void onClick(View view)
	{
		owner.showRadiusDialog();
	}

}
