/*
 * Runs the second stage of a nearby place search started by PlaceSearchTask. It downloads the XML
 * response off the UI thread, then on the UI thread parses each result element into a PlaceItem,
 * collects them in the static PlaceSearchTask.placeResults list and passes them to the owner's
 * ListCallback. It creates the owner's progress dialog in onPreExecute and hides it once parsing
 * ends, on success or failure.
 */
package com.dalbetor.calendar.util;

import android.os.AsyncTask;
import android.util.Log;

import com.dalbetor.calendar.model.PlaceItem;
import com.dalbetor.hijri.calendar.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PlaceSearchResultTask extends AsyncTask<String, Double, String> {
	
	final PlaceSearchTask searchTask;
	
	PlaceSearchResultTask(PlaceSearchTask placeSearchTask) {
		this.searchTask = placeSearchTask;
	}

	/**
	 * Returns an empty string when the download throws, which makes parsing fail and the callback
	 * receive null.
	 */
	protected String fetchXml(String... params) {
		String xml = "";
		try { 
	        String queryUrl = params[0];
	        HttpFetcher fetcher = new HttpFetcher();
	    	xml = fetcher.fetch(queryUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	protected void parseResults(String xml) {

        super.onPostExecute(xml);
        
        try {
        			
            // parseXml returns null for unparseable input, and the exception that follows lands in
            // the catch, which reports null.
            Document document = PlaceSearchTask.parseXml(xml);
            NodeList placeNodes = document.getElementsByTagName("result");
            int nodeCount = placeNodes.getLength();            
            if (nodeCount > 0) {
            	// The shared list is replaced only when results exist. With zero results it keeps
            	// any earlier list while the callback gets null.
            	PlaceSearchTask.placeResults = new ArrayList();
            }
            
	        for (int i = 0 ; i < nodeCount; i ++) {

	            Node node = placeNodes.item(i);                
	            if(node.getNodeType() == Node.ELEMENT_NODE){

	            	Element element = (Element) node;
	            	Node nameNode = element.getElementsByTagName("name").item(0);
	            	Node addressNode = element.getElementsByTagName("vicinity").item(0);
	                // Coordinates are read from the second child node of geometry, not from
	                // geometry itself.
	                Element elementGeometry = (Element) element.getElementsByTagName("geometry").item(0).getChildNodes().item(1);
	                Node nodeLatitude = elementGeometry.getElementsByTagName("lat").item(0);
	                Node nodeLongitude = elementGeometry.getElementsByTagName("lng").item(0);
	
	                // A result missing any of name, vicinity, geometry, lat or lng, or one with a
	                // non-numeric coordinate, throws and discards the whole batch.
	                double dblLongitude = Double.valueOf(nodeLongitude.getTextContent().trim());
	            	double dblLatitude = Double.valueOf(nodeLatitude.getTextContent().trim());
	            	String strName = nameNode.getTextContent().trim(); 
	            	String strVicinity = addressNode.getTextContent().trim();
	            	Log.i("dblLongitude", dblLongitude + "");
	            	Log.i("dblLatitude", dblLatitude + "");
	            	Log.i("strName", strName + "");
	            	Log.i("strVicinity", strVicinity + "");
	            	if (PlaceSearchTask.placeResults != null) {
	            		PlaceSearchTask.placeResults.add(new PlaceItem(strName, strVicinity, dblLatitude, dblLongitude));	            	
	            	}
	            }

	        }
	        Log.i("length", nodeCount + "");
	    	if (nodeCount > 0) { 
	    		if (PlaceSearchTask.placeResults != null) {
	    			searchTask.callback.onItems(PlaceSearchTask.placeResults);
	    		}
	    	} else {
	    		searchTask.callback.onItems(null);
	    	}
	    	searchTask.progressDialog.hide();
			
        } catch (Exception e) {
			searchTask.callback.onItems(null);
			searchTask.progressDialog.hide();
			e.printStackTrace();
		}
			
	}

    @Override
	protected String doInBackground(String... params) {
        	return fetchXml(params);
	}

    @Override
    protected void onPreExecute() {
	    super.onPreExecute();
	    try {
	    	// The dialog is stored on the owner task so parseResults can hide it later.
	    	searchTask.progressDialog = new CustomDialog(searchTask.activity,
	    											 1000,
	    											 searchTask.activity.getResources().getString(R.string.caption_process),
	    											 searchTask.activity.getResources().getString(R.string.label_splash_grab));
			searchTask.progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onPostExecute(String xml) {
        parseResults(xml);
    }
    

}
