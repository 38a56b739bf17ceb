package com.mivebex.btvnews;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the news server: each call POSTs a form to MainActivity.BaseUrl + action and returns the
 * body of the answer.
 */
public class JSON {

	public static String sendPostRequest(String action, String value) throws IOException {
		return request(MainActivity.BaseUrl + action, null, "id=" + URLEncoder.encode(value, "UTF-8"));
	}

	public static String sendPostAdStatus(String action, String ad_id, String views) throws IOException {
		return request(MainActivity.BaseUrl + action, null, "ad_id=" + URLEncoder.encode(ad_id, "UTF-8")
				+ "&views=" + URLEncoder.encode(views, "UTF-8"));
	}

	/**
	 * GETs url, or POSTs form when it is not null, with the given Authorization header where not
	 * null, and returns the answer's body.
	 */
	public static String request(String url, String authorization, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		if (authorization != null) {
			connection.setRequestProperty("Authorization", authorization);
		}
		try {
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
