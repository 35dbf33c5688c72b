/*
 * Resolves the regular typeface from the font path saved under the FontSelected preference and
 * fixes the bold typeface at the platform default bold. Both are computed once in the constructor
 * and exposed through getters and setters.
 */
package com.dalbetor.calendar.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import app.library.common.preference.PreferenceHelper;

import com.dalbetor.hijri.calendar.R;

public class FontManager {

	private Typeface regularFont;
	private Typeface boldFont;

	public FontManager (Context context) {
		Typeface normalFont = Typeface.DEFAULT;
		Typeface boldFont = Typeface.DEFAULT_BOLD;
		
		PreferenceHelper preference = new PreferenceHelper(context);
        String fileName = preference.loadString("FontSelected", "");
        try {
            // A stored value equal to the system caption means no custom font, so it is cleared
            // and the default is kept.
            if (fileName.length() < 8 && fileName.equals(context.getString(R.string.caption_system))) {
                fileName = "";
            }
            if (!fileName.equals("")) {
                // Paths starting with Assets/fonts/ load from the app assets with the Assets/
                // prefix removed, so Assets/fonts/a.ttf becomes fonts/a.ttf. Any other value is
                // read as a file path. A value shorter than 13 characters throws here, and the
                // catch falls back to Typeface.DEFAULT.
                if (fileName.substring(0, 13).equals("Assets/fonts/")) {
            		Log.i(fileName, fileName);
                    normalFont = Typeface.createFromAsset(context.getAssets(),
                            fileName.replace("Assets/", ""));
                } else {
                	normalFont = Typeface.createFromFile(fileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            normalFont = Typeface.DEFAULT;        	
        }
        
		setRegularFont(normalFont);
		setBoldFont(boldFont);
	}

	public Typeface getRegularFont() {
		return regularFont;
	}

	public void setRegularFont(Typeface regularFont) {
		this.regularFont = regularFont;
	}

	public Typeface getBoldFont() {
		return boldFont;
	}

	public void setBoldFont(Typeface boldFont) {
		this.boldFont = boldFont;
	}

}
