/*
 * Creates oval GradientDrawables of one fixed size, computed once from the activity's screen
 * density.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Draws a colour value as a filled 24dp circle.
 */
public class ColorIconFactory {

	private final int size;

	public ColorIconFactory(Activity activity) {
		// For example, density 2.0 gives 48 pixels; the cast truncates, so density 1.33 gives 31.
		size = (int) (24 * activity.getResources().getDisplayMetrics().density);
	}

	public Drawable create(int color) {
		// A new drawable is made per call, so recolouring one icon leaves the others unchanged.
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		circle.setSize(size, size);
		return circle;
	}
}
