/*
 * Starts a nearby place search in two steps. doInBackground only stores latitude, longitude, place
 * type and radius from the execute arguments. onPostExecute then builds a Places nearbysearch XML
 * URL and launches PlaceSearchResultTask to download and parse it. Results arrive through the
 * ListCallback, which receives null when the arguments are invalid, the URL cannot be built or
 * nothing is found.
 */
package com.dalbetor.calendar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.dalbetor.calendar.listener.ListCallback;
import com.dalbetor.hijri.calendar.R;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class PlaceSearchTask extends AsyncTask<String, Double, Boolean> {
	
    private String apiKey;
	private String latitude;
    private String longitude;
    private String pageToken;
    private String placeType;
    /**
     * Search radius in metres, replaced by the fourth execute argument.
     */
    private int radius = 500;
    private StringBuilder queryUrl = new StringBuilder();
    
    // Callback used to deliver the places found
  	public ListCallback callback = null;

    /**
     * Created and hidden by PlaceSearchResultTask.
     */
    CustomDialog progressDialog;
    
    Activity activity;
    
    public PlaceSearchTask(Activity parentActivity) {
    	try {
    		activity = parentActivity;
    		apiKey = parentActivity.getResources().getString(R.string.api_key_place);
    	} catch (Resources.NotFoundException e) {
    		callback.onItems(null);
    		e.printStackTrace();
    	}
    }

    /**
     * Returns null when the builder cannot be created or the input does not parse.
     */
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
	 * Expects latitude, longitude, place type and a radius string. For example, ("24.7", "46.6",
	 * "mosque", "1000") gives true with radius 1000. Fewer than four arguments or a non-numeric
	 * radius throws and yields false.
	 */
	protected Boolean setParams(String... params) {
		
		Boolean result  = false;
		try {
			latitude = params[0];
			longitude = params[1];
			placeType = params[2];
			radius = Integer.parseInt(params[3]);
			pageToken = "";
			result = (latitude != null &&
					  longitude != null &&
					  placeType != null);
		} catch (Exception e) {
	        e.printStackTrace();
	    }
		return result;
	}
	
	 @SuppressLint("Assert")
	 protected void startQuery(Boolean result) {

        super.onPostExecute(result);
        		
        if (!result) {
        	callback.onItems(null);
        	return;
        }
        
        try {
            queryUrl.append("https://maps.googleapis.com/maps/api/place/nearbysearch/xml?");
            queryUrl.append("location=" + latitude + "," + longitude + "&");
            queryUrl.append("radius=" + radius + "&");
            // Only the type is URL-encoded, while latitude and longitude go in as given.
            queryUrl.append("type=" + URLEncoder.encode(placeType, "utf-8") + "&");
            queryUrl.append("sensor=true&");
            queryUrl.append("language=" + activity.getString(R.string.lang_id) + "&");
            queryUrl.append("key=" + apiKey);
            if (!pageToken.equals("")) {
            	queryUrl.append("&pagetoken=" + pageToken);
            }
            Log.i("query", queryUrl.toString().replace("key=" + apiKey, "key=***"));
            // Download, parsing and callback delivery continue in PlaceSearchResultTask, which
            // reads callback, activity and progressDialog from this task.
            new PlaceSearchResultTask(this).execute(queryUrl.toString());
	    } catch (Exception e) {
	    	callback.onItems(null);
			e.printStackTrace();
		}
	}
		 
	/**
	 * Shared by every search: PlaceSearchResultTask replaces and fills it, then hands this same
	 * list to the callback.
	 */
	static ArrayList placeResults;
	
    @Override
	protected Boolean doInBackground(String... args) {		
		return setParams(args);
	}
    
    @Override
    protected void onPostExecute(Boolean result) {
        startQuery(result);
    }
    
}
