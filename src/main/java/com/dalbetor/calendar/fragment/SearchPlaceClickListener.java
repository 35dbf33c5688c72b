/*
 * When clicked, opens the place-type search dialog of the NearbyPlacesFragment this listener was
 * built with.
 */
package com.dalbetor.calendar.fragment;

import android.view.View;

class SearchPlaceClickListener implements View.OnClickListener
{
	final NearbyPlacesFragment owner;

	SearchPlaceClickListener(NearbyPlacesFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void onClick(View view)
	{
		owner.showPlaceDialog();
	}

}
