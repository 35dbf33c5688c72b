/*
 * Fetches a JSON info document for a platform from the app's web service in the background and
 * hands its text, link and a version number to an InfoCallback on the UI thread. doInBackground
 * calls fetchInfo, which fills the infoText, infoLink and remoteVersion fields. onPostExecute then
 * calls deliverInfo, which reads those fields rather than the returned string, so callback must be
 * set before execute.
 */
package com.dalbetor.calendar.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dalbetor.calendar.listener.InfoCallback;
import com.dalbetor.hijri.calendar.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFetchTask extends AsyncTask<String, Double, String> {
	
	private Activity activity;
	private Context context;
    private CalendarSettings settings;
    
    // Callback used to deliver the info retrieved
  	public InfoCallback callback = null;
  	private String infoText;
  	private String infoLink;
  	private int remoteVersion; 

    public InfoFetchTask(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        settings = new CalendarSettings(context);
    }
    
	protected String fetchInfo(String... params) {
		
		try {
			// When offline nothing below runs and the fields keep their prior values: null text
			// and link and version 0 for a fresh task.
			if (settings.isNetworkConnected()) {
				String platformName = params[0];
		        
		        HttpFetcher fetcher = new HttpFetcher();
		        // For a platform name p the URL is the web_service string followed by p/info.ino.
		        String infoUrl = activity.getString(R.string.web_service) +
		                		 platformName + "/" +
		                		 "info.ino";
		        String json = "";
		        try { 
		            json = fetcher.fetch(infoUrl);
		        } catch (Exception e){
		            e.printStackTrace();
		        }
		
		        // These defaults are reported when the fetch or parse yields nothing: empty text
		        // and link, and version 1.
		        infoText = "";
		        infoLink = "";
		        remoteVersion = 1;
		        String packageName= activity.getPackageName();
		        if (!json.equals("")) {
		            try {
		                JSONObject jsonObject = new JSONObject(json);
		                JSONArray jsonArray = jsonObject.getJSONArray("data");
		                // Each array element overwrites the fields, so the last one wins. Each
		                // element must have info, a key equal to this app's package name holding
		                // an int, and link.
		                for (int i = 0, count = jsonArray.length(); i < count; i++){
		                    infoText = jsonArray.getJSONObject(i).getString("info");
		                    remoteVersion = jsonArray.getJSONObject(i).getInt(packageName);
		                    infoLink = jsonArray.getJSONObject(i).getString("link");
		                }
		            } catch (JSONException e) {
		                e.printStackTrace();
		                // On a parse error the text and version revert to defaults, but a link
		                // read before the failure is kept.
		                infoText = "";
		                remoteVersion = 1;
		            }      
		        }
			}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return infoText;
	}

	protected void deliverInfo (String result) {
		callback.onInfo(remoteVersion, infoText, infoLink);
	    super.onPostExecute(result);
	}
	
    /** 
     * Method gets called by the AsyncTask infrastructure on the UI
     * thread when AsyncTask.publishProgress(Double) is invoked. You 
     * can override this method to do UI updates on a progress bar.
     */
    protected void reportProgress(Double... progress) {
    	super.onProgressUpdate(progress);
    }
    
    @Override
    protected String doInBackground(String... args) {
        return fetchInfo(args);
    }

    @Override
    protected void onPostExecute(String result) {    	
    	deliverInfo(result);
    }

    @Override
    protected void onPreExecute() {   	
    	super.onPreExecute();        
    }
    
    @Override
    protected void onProgressUpdate(Double... progress) {
		reportProgress(progress);
    }

}
