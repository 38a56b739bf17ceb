package com.mivebex.btvnews.Videos;

import android.util.Log;

import com.mivebex.btvnews.JSON;

/** Reads the YouTube Data API. */
public class JSON_Youtube {

	/** The body of url; "" when the request fails. */
	public String sendPostRequest(String url) {
		try {
			return JSON.request(url, null, null);
		} catch (Exception e) {
			Log.e("JSON_Youtube", "request failed", e);
			return "";
		}
	}
}
