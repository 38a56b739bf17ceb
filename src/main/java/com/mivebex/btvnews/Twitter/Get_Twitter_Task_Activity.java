/*
 * Fetches one account's profile from the users/show endpoint. onPreExecute runs on the UI thread
 * and prepares the image loader and display options, which only onPostExecute reads.
 * doInBackground parses the reply into GalleryTwitterActivity's static fields. onPostExecute then
 * copies those fields into the header views and starts the avatar load.
 */
package com.mivebex.btvnews.Twitter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.mivebex.btvnews.R;
import com.mivebex.btvnews.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the profile into static fields and then shows its name, picture, counts and location.
 */
public class Get_Twitter_Task_Activity extends AsyncTask<Void, Integer, Void>
{
	private Activity activity;
	private Context context;

	DisplayImageOptions options;
	ImageLoader loader;

	String screennane;

	public Get_Twitter_Task_Activity(Activity activity, String screen_name)
	{
		super();
		this.activity = activity;
		this.context = activity;
		screennane = screen_name;
	}

	protected void onPreExecute()
	{
		super.onPreExecute();

		loader = ImageLoader.getInstance();
		// The shared loader is initialised with its default configuration before onPostExecute
		// makes any display call.
		loader.init(ImageLoaderConfiguration.createDefault(context));

		// The launcher icon is shown while loading, for an empty URL and on failure. RGB_565 uses
		// two bytes per pixel, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.showStubImage(R.drawable.ic_launcher)
				.resetViewBeforeLoading()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisc().cacheInMemory()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	protected Void doInBackground(Void... params)
	{

		// Without a network or a name, the static fields stay unchanged. On a first run the header
		// then shows a null name and location and counts of 0.
		if (Utils.isNetworkAvailable(activity))
		{
			if (screennane.length() > 0)
			{
				try
				{
					JSON_Twitter post = new JSON_Twitter();
					String result = post
							.sendPostRequest("https://api.twitter.com/1.1/users/show.json?screen_name="
									+ screennane + "&include_entities=true");

					// A missing key throws JSONException, so the fields after it keep their
					// earlier values.
					JSONObject mainJson = new JSONObject(result);
					Log.i("result news", "result news" + result);

					GalleryTwitterActivity.Name = mainJson
							.getString("name");
					GalleryTwitterActivity.location = mainJson
							.getString("location");
					GalleryTwitterActivity.Image_Url = mainJson
							.getString("profile_image_url");
					GalleryTwitterActivity.Tweets = mainJson
							.getInt("statuses_count");

					GalleryTwitterActivity.Followers = mainJson
							.getInt("followers_count");
					GalleryTwitterActivity.Following = mainJson
							.getInt("friends_count");
					GalleryTwitterActivity.favourites = mainJson
							.getInt("favourites_count");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void n)
	{
		super.onPostExecute(n);

		GalleryTwitterActivity.title.setText(GalleryTwitterActivity.Name);
		// A null or empty URL shows the icon set by showImageForEmptyUri.
		loader.displayImage(GalleryTwitterActivity.Image_Url, GalleryTwitterActivity.iv, options);
		GalleryTwitterActivity.location_dis
				.setText(GalleryTwitterActivity.location);

		// String.valueOf is needed because setText(int) would read the number as a resource id.
		GalleryTwitterActivity.tweets.setText(String.valueOf(
				GalleryTwitterActivity.Tweets));
		GalleryTwitterActivity.followers.setText(String.valueOf(
				GalleryTwitterActivity.Followers));
		GalleryTwitterActivity.following.setText(String.valueOf(
				GalleryTwitterActivity.Following));
		GalleryTwitterActivity.favourtes.setText(String.valueOf(
				GalleryTwitterActivity.favourites));

	}

}
