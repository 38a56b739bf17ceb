/*
 * Fetches the account's user timeline in the background and copies each tweet's text, retweet
 * count and favorite count into three parallel static arrays of GalleryTwitterActivity. On the UI
 * thread it then hides the progress bar and sets a Tweet_Adapter over those arrays.
 * GalleryTwitterActivity's static views must be bound before this task finishes.
 */
package com.mivebex.btvnews.Twitter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mivebex.btvnews.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_Tweets_Activity extends AsyncTask<Void, Integer, Void>
{
	private Activity activity;
	private Context context;
	String screennane;

	public Get_Tweets_Activity(Activity activity, String screen_name)
	{
		super();
		this.activity = activity;
		this.context = activity;
		screennane = screen_name;
	}

	protected void onPreExecute()
	{
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params)
	{
		try
		{
			if (Utils.isNetworkAvailable(activity))
			{
				// An empty name skips the request and leaves the arrays as they were.
				if (screennane.length() > 0)
				{
					try
					{
						JSON_Twitter post = new JSON_Twitter();
					 		String result = post
								.sendPostRequest("https://api.twitter.com/1.1/statuses/user_timeline.json?screen_name="
										+ screennane);
					
					// The response must be a JSON array. Anything else throws JSONException, and
					// the old arrays are kept.
					JSONArray mainJson = new JSONArray(result); // parse main

						Log.i("result news", "result news" + result);

						// All three arrays get the same length, so index i means the same tweet in
						// each, which Tweet_Adapter relies on.
						GalleryTwitterActivity.Tweet_Name = new String[mainJson.length()];
						GalleryTwitterActivity.retweet_count = new int[mainJson.length()];
						GalleryTwitterActivity.favorite_count = new int[mainJson.length()];

						for (int i = 0; i < mainJson.length(); i++)
						{
							JSONObject Object = mainJson.getJSONObject(i);
							// A missing key throws and ends the loop, so later entries stay null
							// for text and 0 for counts.
							GalleryTwitterActivity.Tweet_Name[i] = Object
									.getString("text");
							GalleryTwitterActivity.retweet_count[i] = Object
									.getInt("retweet_count");
							GalleryTwitterActivity.favorite_count[i] = Object
									.getInt("favorite_count");

						}

					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// onPostExecute still runs after any failure, so the progress bar is hidden and the list
		// shows whatever the arrays hold.
		return null;
	}

	@Override
	protected void onPostExecute(Void n)
	{
		super.onPostExecute(n);

		GalleryTwitterActivity.pb.setVisibility(View.INVISIBLE);
		Tweet_Adapter adapter = new Tweet_Adapter(activity,
				GalleryTwitterActivity.Tweet_Name,
				GalleryTwitterActivity.favorite_count,
				GalleryTwitterActivity.retweet_count);
		GalleryTwitterActivity.tweet_list.setAdapter(adapter);

	}

}
