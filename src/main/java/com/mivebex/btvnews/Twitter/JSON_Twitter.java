package com.mivebex.btvnews.Twitter;

import android.util.Base64;
import android.util.Log;

import com.mivebex.btvnews.JSON;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Reads the Twitter API with application-only authentication: a bearer token for the app's
 * consumer key and secret, then the request with that token.
 */
public class JSON_Twitter {

	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	static final String TOKEN_URL = "https://api.twitter.com/oauth2/token";

	/** The body of url, read with a fresh bearer token; "" when either request fails. */
	public String sendPostRequest(String url) {
		try {
			String credentials = URLEncoder.encode(CONSUMER_KEY, "UTF-8") + ":"
					+ URLEncoder.encode(CONSUMER_SECRET, "UTF-8");
			JSONObject token = new JSONObject(JSON.request(TOKEN_URL,
					"Basic " + Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.NO_WRAP),
					"grant_type=client_credentials"));
			Authenticated auth = new Authenticated();
			auth.token_type = token.getString("token_type");
			auth.access_token = token.getString("access_token");
			return JSON.request(url, "Bearer " + auth.access_token, null);
		} catch (Exception e) {
			Log.e("JSON_Twitter", "request failed", e);
			return "";
		}
	}
}
