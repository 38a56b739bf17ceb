/*
 * Shows one fixed Twitter account's profile header and its recent tweets. onCreate binds its views
 * to static fields and then starts two background tasks. Get_Twitter_Task_Activity fills the
 * profile fields and header views, and Get_Tweets_Activity fills the tweet arrays and the list.
 * Both tasks write into these static fields and then read them back on the UI thread. Without a
 * network connection, a dialog is shown and no task starts.
 */
package com.mivebex.btvnews.Twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivebex.btvnews.R;
import com.mivebex.btvnews.Utils;
import com.google.analytics.tracking.android.EasyTracker;

public class GalleryTwitterActivity extends Activity
{
	TextView title_head;
	static TextView favourtes;
	/**
	 * The tweets task replaces these three arrays together with arrays of equal length, index by
	 * index.
	 */
	static String[] Tweet_Name = new String[0];
	static int[] favorite_count = new int[0];
	static int[] retweet_count = new int[0];
	static ListView tweet_list;
	static String ScreenName;
	ImageView image;
	static TextView title;
	static ImageView iv;
	static TextView location_dis;
	static TextView tweets;
	static TextView followers;
	static TextView following;
	/**
	 * Hidden by the tweets task once the list adapter is set.
	 */
	static ProgressBar pb;
	static String Image_Url;
	static String Name;
	static String location;
	static int Tweets;
	static int Followers;
	static int Following;
	static int favourites;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.twetter_fragment);
		RelativeLayout imageView1 = (RelativeLayout) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		tweet_list = (ListView) findViewById(R.id.listView1);
		title = (TextView) findViewById(R.id.textView1);
		location_dis = (TextView) findViewById(R.id.textView2);
		iv = (ImageView) findViewById(R.id.imageView3);
		tweets = (TextView) findViewById(R.id.textView_tweet);
		followers = (TextView) findViewById(R.id.textView_count_follower);
		following = (TextView) findViewById(R.id.textView__following);
		favourtes = (TextView) findViewById(R.id.textView_count_fav);
		pb = (ProgressBar) findViewById(R.id.progressBar1);

		// Both tasks take this one account name.
		ScreenName = "btvnewslive";

		if (Utils.isNetworkAvailable(this))
		{
			// Only building and starting the tasks is covered here. Errors inside their background
			// work happen on another thread and never reach this catch.
			try
			{
				// The two tasks are independent, and neither waits for the other.
				new Get_Twitter_Task_Activity(this, ScreenName).execute();
				new Get_Tweets_Activity(this, ScreenName).execute();
			}
			catch (Throwable t)
			{

				Log.e("result news", t.getMessage(), t);
				Toast.makeText(
						getApplicationContext(),
						"Necessary connection internet", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

		}
		else
		{
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();

			// Setting Dialog Message
			alertDialog.setMessage("No network connection!");

			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

				}
			});

			// Showing Alert Message
			alertDialog.show();
		}

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
