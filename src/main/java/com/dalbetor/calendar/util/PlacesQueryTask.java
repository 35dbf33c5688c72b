/*
 * Looks up one place, either near a coordinate (mode 0, Places nearbysearch) or by a free-text
 * address (any other mode, Geocoding), both as XML. doInBackground stores the execute arguments
 * through setParams. onPostExecute builds the URL in startQuery and starts PlacesQueryResultTask,
 * which parses the reply into the static result fields and calls the DetailsCallback. Invalid
 * arguments or a failure building the URL report four empty strings.
 */
package com.dalbetor.calendar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.dalbetor.calendar.listener.DetailsCallback;
import com.dalbetor.hijri.calendar.R;

import java.io.StringReader;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class PlacesQueryTask extends AsyncTask<String, Double, Boolean> {
	
    private String apiKey;
	/**
	 * Static query inputs and results are shared by all instances, so overlapping queries
	 * overwrite each other's values.
	 */
	private static String address = "";
    /**
     * PlacesQueryResultTask also reads these as the fallback result coordinates.
     */
    static String latitude = "";
    static String longitude = "";
    private static String keyword;
    private String languageId;
    private int radius = 500;
    private StringBuilder queryUrl = new StringBuilder();
    
    // Callback used to deliver the place found
  	public DetailsCallback callback = null;
  	
  	/**
  	 * 0 selects a nearby search, and any other value selects geocoding by address.
  	 */
  	int mode;

	static String resultAddress = "";
    static String resultPlaceId = "";
    static String resultLatitude = "";
    static String resultLongitude = "";
	
	/**
	 * Uses mode 0. A missing resource leaves apiKey or languageId null, which then appears as null
	 * in the URL.
	 */
	public PlacesQueryTask(Context context) {
		try {
			apiKey = context.getResources().getString(R.string.api_key_place);
			languageId = context.getString(R.string.lang_id);
			mode = 0;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public PlacesQueryTask(Context context, int mode) {
		try {
			apiKey = context.getResources().getString(R.string.api_key_place);
			languageId = context.getString(R.string.lang_id);
			this.mode = mode;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

    static Document parseXml(String xml) {
        Document doc = null;
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // keep external entities out of the parsed response
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // features not supported by this parser
        }
        try {
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            doc = docBuilder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }
    
	/**
	 * Mode 0 expects latitude, longitude, keyword and radius, for example ("24.7", "46.6", "bank",
	 * "800"), while other modes expect just an address. Too few arguments or a non-numeric radius
	 * yields false.
	 */
	protected Boolean setParams(String... params) {
		
		Boolean result  = false;
		try {
			if (mode == 0) {
				latitude = params[0];
				longitude = params[1];
				keyword = params[2];
				radius = Integer.parseInt(params[3]);
				result = (latitude != null &&
						  longitude != null &&
						  keyword != null);
			} else {
				PlacesQueryTask.address = params[0];
				result = (PlacesQueryTask.address != null);
			}
		} catch (Exception e) {
	        e.printStackTrace();
	    }
		return result;
	}
	
	 @SuppressLint("Assert")
	 protected void startQuery(Boolean result) {

        super.onPostExecute(result);
        		
        if (!result) {
        	callback.onDetails("", "", "", "");
        	return;
        }
        
        try {
        	// The nearby URL carries location, radius and language, and the geocoding URL carries
        	// the URL-encoded address and language. Both end with the key.
        	if (mode == 0) {
	            queryUrl.append("https://maps.googleapis.com/maps/api/place/nearbysearch/xml?");
	            queryUrl.append("location=" + latitude + "," + longitude + "&");
	            queryUrl.append("radius=" + radius + "&");
	            queryUrl.append("language=" + languageId + "&");
	            queryUrl.append("sensor=true&");
        	} else {
	            queryUrl.append("https://maps.googleapis.com/maps/api/geocode/xml?");
	            queryUrl.append("address=" + URLEncoder.encode(address, "utf-8") + "&");
	            queryUrl.append("language=" + languageId + "&");
        	}
            queryUrl.append("key=" + apiKey);
            Log.i("QueryGooglePlaces", queryUrl.toString().replace("key=" + apiKey, "key=***"));
            // Download, parsing and callback delivery continue in PlacesQueryResultTask, which
            // reads mode and callback from this task.
            new PlacesQueryResultTask(this).execute(queryUrl.toString());
	    } catch (Exception e) {
			e.printStackTrace();
			callback.onDetails("", "", "", "");
		}
	}
		 
    @Override
	protected Boolean doInBackground(String... args) {		
		return setParams(args);
	}
    
    @Override
    protected void onPostExecute(Boolean result) {
        startQuery(result);
    }
    
}
