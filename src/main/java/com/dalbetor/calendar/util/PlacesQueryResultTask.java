/*
 * Runs the second stage of a PlacesQueryTask lookup. It downloads the XML response in the
 * background, then on the UI thread reads only the first result and reports its latitude,
 * longitude, a place id and an address through the owner's DetailsCallback. Mode 0 reads a
 * nearby-search result (name and id), and any other mode reads a geocoding result
 * (formatted_address and place_id). Results pass through static fields of PlacesQueryTask, which
 * each run resets first.
 */
package com.dalbetor.calendar.util;

import android.os.AsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PlacesQueryResultTask extends AsyncTask<String, Double, String> {
	
	final PlacesQueryTask queryTask;
	
	PlacesQueryResultTask(PlacesQueryTask placesQueryTask) {
		this.queryTask = placesQueryTask;
	}

	protected String fetchResponse(String... params) {
        String queryUrl = params[0];
        HttpFetcher fetcher = new HttpFetcher();
		return fetcher.fetch(queryUrl);
	}

	protected void parseResponse(String xml) {

        super.onPostExecute(xml);

        // The defaults are an empty id and address plus the coordinates the query was made with,
        // so a ZERO_RESULTS reply reports the searched point. In a geocoding query those statics
        // hold whatever an earlier nearby query stored, or empty strings.
        PlacesQueryTask.resultPlaceId = "";
        PlacesQueryTask.resultAddress = "";
        PlacesQueryTask.resultLatitude = PlacesQueryTask.latitude;
        PlacesQueryTask.resultLongitude = PlacesQueryTask.longitude;

        try {
        	
            Document document = PlacesQueryTask.parseXml(xml);
            NodeList placeNodes = document.getElementsByTagName("result");
            // A response without a status element throws here, and the catch reports four empty
            // strings.
            Node statusNode = document.getElementsByTagName("status").item(0);
            String strStatus = statusNode.getTextContent();
            
            if (!"ZERO_RESULTS".equals(strStatus) && placeNodes.getLength() > 0) {
            	
	            Node node = placeNodes.item(0);                
	            if(node.getNodeType() == Node.ELEMENT_NODE){
	            	
	            	Node idNode = null;
	            	String strPlaceId = "";
	            	Element element = (Element) node;	            	
	            	if (queryTask.mode == 0) {
		            	Node nameNode = element.getElementsByTagName("name").item(0);		            	
		                idNode = element.getElementsByTagName("id").item(0);
		            	strPlaceId = idNode.getTextContent().trim();
		            	// Ids longer than 20 characters are cut to their first 19, so a
		            	// 27-character id keeps 19, while an id of exactly 20 is kept whole.
		            	if (strPlaceId != null && strPlaceId.length() > 20) {
		            		strPlaceId = strPlaceId.substring(0, 19);
		            	}
		            	PlacesQueryTask.resultPlaceId = strPlaceId.trim();
	                    PlacesQueryTask.resultAddress = nameNode.getTextContent().trim();		            	
	            	} else {
		            	Node formattedAddressNode = element.getElementsByTagName("formatted_address").item(0);		            	
		            	idNode = element.getElementsByTagName("place_id").item(0);
		            	strPlaceId = idNode.getTextContent().trim();	            		
		            	if (strPlaceId != null && strPlaceId.length() > 20) {
		            		strPlaceId = strPlaceId.substring(0, 19);
		            	}		            	
	            		PlacesQueryTask.resultPlaceId = strPlaceId.trim();
		                PlacesQueryTask.resultAddress = formattedAddressNode.getTextContent().trim();
	            	}
	                // Coordinates are read from the second child node of geometry.
	                Element elementGeometry = (Element) element.getElementsByTagName("geometry").item(0).getChildNodes().item(1);
	                Node nodeLatitude = elementGeometry.getElementsByTagName("lat").item(0);
	                Node nodeLongitude = elementGeometry.getElementsByTagName("lng").item(0);
	                
	                int typecount = element.getElementsByTagName("type").getLength();
	                String[] types = new String[typecount];
	                for(int i = 0; i < typecount; ++i)
	                    types[i] = element.getElementsByTagName("type").item(i).getTextContent();
	                
	                // Coordinates stay as trimmed strings, which is the form the callback takes.
	                PlacesQueryTask.resultLatitude = nodeLatitude.getTextContent().trim();
	                PlacesQueryTask.resultLongitude = nodeLongitude.getTextContent().trim();
	            }
            }
        	// When there is no usable result this reports the defaults: the query coordinates and
        	// an empty id and address.
        	queryTask.callback.onDetails(PlacesQueryTask.resultLatitude, PlacesQueryTask.resultLongitude, PlacesQueryTask.resultPlaceId, PlacesQueryTask.resultAddress);
        } catch (Exception e) {
	    	queryTask.callback.onDetails("", "", "", "");
			e.printStackTrace();
		}
	}

    @Override
	protected String doInBackground(String... params) {
        	return fetchResponse(params);
	}

    @Override
    protected void onPreExecute() {
	    super.onPreExecute();
    }
    
    @Override
    protected void onPostExecute(String response) {
        parseResponse(response);
    }

}
