/*
 * Downloads a URL into memory and decodes it as UTF-8. Every error, from a malformed URL to a
 * failed read or an error status, becomes the empty-string result.
 */
package com.dalbetor.calendar.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL and returns the body as UTF-8 text, or "" on any failure.
 */
public class HttpFetcher {

	public String fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			connection.disconnect();
			// Decoding once, after the whole body is buffered, keeps a UTF-8 character intact even
			// when it is split across two 4096-byte chunks.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
