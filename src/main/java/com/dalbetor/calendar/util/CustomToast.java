/*
 * Builds and immediately shows a short, vertically centred toast with a custom layout. The
 * constructor hands off to initialize, which gathers the activity's resources, the primary color
 * from CalendarSettings and the regular typeface from FontManager, then calls showToast. Each
 * instance shows one toast or none.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetor.hijri.calendar.R;

public class CustomToast {
	
	private CalendarSettings settings;
	private FontManager fontManager;
	
	private Activity activity;
	private int bgColor;
	private String message;
	private Resources resources;
	private int iconRes;
	private Typeface typeface;

	public CustomToast(Activity activity, String message, int iconRes) {
		initialize(activity, message, iconRes);
	}
	
	private void showToast() {
		
		// An empty message shows nothing, and a null message throws here because equals is called
		// on it.
		if (!message.equals("")) {		
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast,
										   (ViewGroup)activity.findViewById(R.id.toast_layout_root));
	
			LinearLayout linearLayout = (LinearLayout)layout.findViewById(R.id.toast_layout_root);
			// bgColor is passed to Resources.getColor, so it is resolved as a color resource id
			// rather than used as a raw color.
			linearLayout.setBackgroundColor(resources.getColor(bgColor));
			
			ImageView imgToastIcon = (ImageView)layout.findViewById(R.id.imgToastIcon);
			TextView textView = (TextView)layout.findViewById(R.id.text);
			textView.setText(message);
			textView.setTypeface(typeface);
			imgToastIcon.setImageResource(iconRes);
			
			Toast toast = new Toast(activity);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();			
		}
	}
	
	private void initialize(Activity activity, String message, int iconRes) {
		this.activity = activity;
		this.message = message;
		this.iconRes = iconRes;
		this.resources = activity.getResources();
		settings = new CalendarSettings(activity);
		this.bgColor = settings.getPrimaryColor();
		fontManager = new FontManager(activity);
		typeface = fontManager.getRegularFont();
		// Must stay last: showToast reads every field set above.
		showToast();
	}
}
