/*
 * Main news screen: it builds a navigation drawer from news categories cached in DatabaseHandler,
 * shows an embedded social page in a WebView, and offers a live TV button whose stream address
 * also comes from the cache. onCreate does nearly all the setup in order, reading the "NewsCats"
 * and "livetv" tables that Mainsplash fills before starting it, and shows any push message passed
 * in the "push" extra. On the first launch with a network, push() registers the device for GCM
 * messages. Lifecycle methods keep static flags (page_view, onpause) shared with other screens up
 * to date and report starts and stops to Analytics.
 */
package com.mivebex.btvnews;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.mivebex.btvnews.Schedule.Tv_Schedule;
import com.mivebex.btvnews.Twitter.GalleryTwitterActivity;
import com.mivebex.btvnews.Videos.Gallery_All_Videos_Playlist;
import com.mivebex.btvnews.helperclass.YouTubePlayerActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends SherlockActivity {

	DrawerLayout mDrawerLayout;
	static ExpandableListAdapter expListAdapter;
	static ExpandableListView expListView;

	/**
	 * Ad container and image are static; onResume hides the container every time this screen
	 * returns.
	 */
	static RelativeLayout adv_rl;
	static ImageView adv_imgView;
	AsyncTask<Void, Void, Void> adv_new_task;

	/**
	 * Shared screen flag: onResume sets it to 1 here and sets the matching fields of
	 * News_detailsActivity and AllNewsListing to 0.
	 */
	public static int page_view = 1;
	/**
	 * Parallel arrays filled from the cached categories: index i of CatID and CatName describe the
	 * same category, and drawer group i+1 maps to index i.
	 */
	String[] CatID = {};
	String[] CatName = {};
	DatabaseHandler dh;
	WebView WebView;
	/**
	 * 1 while paused and 0 after onResume; public and static so other classes can read it.
	 */
	public static int onpause = 0;
	/**
	 * Live TV addresses loaded in onCreate; being static, they keep whatever an earlier instance
	 * set when the cache is empty, starting from the empty string.
	 */
	static String youtube_livetv_url = "";
	static String android_livetv_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		dh = new DatabaseHandler(this);

		final Typeface font_regular = Typeface.createFromAsset(getAssets(),
				"Roboto-Bold.ttf");
		// --------------------

		try {
			// A missing extras bundle or a missing "push" key throws here and lands in the catch,
			// so no dialog is shown; an empty message is skipped as well.
			Bundle bundle = getIntent().getExtras();
			String push_message = bundle.getString("push");
			if (push_message.equals("")) {

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(push_message)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				builder.show();
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// --------------------

		ActionBar bar = getSupportActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);

		getSupportActionBar().setCustomView(R.layout.actionbar_home);

		RelativeLayout rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
		// mDrawerLayout is still null at this point but is only read on click, after onCreate has
		// assigned it.
		rl_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});

		setContentView(R.layout.activity_main);

		adv_rl = (RelativeLayout) findViewById(R.id.adv_rl);
		adv_imgView = (ImageView) findViewById(R.id.adv_new);

		adv_rl.setClickable(true);

		// No ad task is started offline or after AdvTask has marked itself removed.
		if (AdvTask.adv_task_removed || !Utils.isNetworkAvailable(this)) {

		} else {
			try {
				// A task that is still running is left alone, so this code does not start a second
				// ad load beside it.
				if (adv_new_task.getStatus() == AsyncTask.Status.RUNNING) {} else {
					adv_new_task = new AdvTask(this).execute();
				}
			} catch (Exception e) {
				// the task has not been created yet
				adv_new_task = new AdvTask(this).execute();
			}
		}

		// ------------------------------ FB AND TWITTER
		// ------------------------------------
		ImageView twitter = (ImageView) findViewById(R.id.twitter);
		ImageView fb = (ImageView) findViewById(R.id.fb);

		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent fbintent = new Intent(MainActivity.this,
						Gallery_Web_View.class);
				fbintent.putExtra("Link",
						"https://www.facebook.com/examplenewspage?_rdr=p");
				startActivity(fbintent);
			}
		});

		twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent fbtwitter = new Intent(MainActivity.this,
						GalleryTwitterActivity.class);
				startActivity(fbtwitter);
			}
		});

		// ------------------------------ SLIDING MENU
		// ------------------------------------

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		expListView = (ExpandableListView) findViewById(R.id.left_drawer);

		// preparing list data
		ArrayList<String> listDataHeader = new ArrayList<String>();
		HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
		List<String> Data_CatName = new ArrayList<String>();
		List<String> Data_CatID = new ArrayList<String>();
		try {
			// Column 2 of NewsCats is read as ids and column 3 as names; a failure here leaves
			// CatID and CatName empty, giving a drawer with only the fixed entries.
			Data_CatID = dh.getData_news(2, "NewsCats");
			Data_CatName = dh.getData_news(3, "NewsCats");
			if (Data_CatID.size() > 0) {
				CatID = new String[Data_CatID.size()];
				CatName = new String[Data_CatID.size()];
				for (int i = 0; i < Data_CatID.size(); i++) {
					{
						CatID[i] = Data_CatID.get(i);
						CatName[i] = Data_CatName.get(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Group order matters: Home, then one group per category, then the four fixed entries,
		// which onGroupClick finds by their offset from the category count.
		listDataHeader.add("Home");
		for (int i = 0; i < CatName.length; i++) {
			listDataHeader.add(CatName[i]);
		}
		listDataHeader.add("Videos");
		listDataHeader.add("Tv Schedule");
		listDataHeader.add("Feedback");
		listDataHeader.add("Settings");

		// listDataChild stays empty, so groups have no children and act as plain menu entries.
		expListAdapter = new CustomExpandableListAdapter(
				getApplicationContext(), listDataHeader, listDataChild);
		expListView.setAdapter(expListAdapter);

		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// With count categories, group 0 is Home, 1..count are categories at array index
				// groupPosition-1, and count+1..count+4 are Videos, Tv Schedule, Feedback and
				// Settings; with 3 categories, group 2 opens CatID[1] and group 5 opens the
				// schedule.
				int count = CatID.length;
				if ((groupPosition <= count) && !(groupPosition == 0)) {
					Intent intent_news = new Intent(MainActivity.this,
							AllNewsListing.class);
					intent_news.putExtra("cat_id", CatID[groupPosition - 1]);
					intent_news.putExtra("cat_name", CatName[groupPosition - 1]);
					startActivity(intent_news);
				} else if (groupPosition == 0) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				} else if (groupPosition == count + 1) {
					// The Videos choice is reported to Analytics before the network check, so
					// offline taps are counted too.
					EasyTracker easyTracker3 = EasyTracker.getInstance(MainActivity.this);
					easyTracker3.send(MapBuilder.createEvent("Videos", "VideosSelected", "Videos", null)
							.build());
					if (Utils.isNetworkAvailable(MainActivity.this)) {
						Intent intent = new Intent(MainActivity.this,
								Gallery_All_Videos_Playlist.class);
						startActivity(intent);
					} else {
						mDrawerLayout.closeDrawer(Gravity.LEFT);
						Toast.makeText(getApplicationContext(),
								"Please Check Your Internet Connection", 2000)
								.show();
					}
					keyboard =0;

				} else if (groupPosition == count + 2) {
					if (Utils.isNetworkAvailable(MainActivity.this)) {
						Intent intent_sched = new Intent(MainActivity.this,
								Tv_Schedule.class);
						startActivity(intent_sched);
						keyboard= 0;
					} else {
						mDrawerLayout.closeDrawer(Gravity.LEFT);
						Toast.makeText(getApplicationContext(),
								"Please Check Your Internet Connection", 2000)
								.show();
					}

				} else if (groupPosition == count + 3) {
					Intent intent_feed = new Intent(MainActivity.this,
							Gallery_Mail_Fragment.class);
					startActivity(intent_feed);
					keyboard=0;
				} else if (groupPosition == count + 4) {
					Intent intent_settings = new Intent(MainActivity.this,
							Settings_Activity.class);
					startActivity(intent_settings);
					keyboard=0;
				}
				// Returning false lets ExpandableListView go on with its default group handling
				// after the screen is started.
				return false;
			}
		});

		TextView news_heading = (TextView) findViewById(R.id.news_heading);
		news_heading.setText("News Update");
		news_heading.setTypeface(font_regular);

		if (!Utils.isNetworkAvailable(this)) {

		} else {
			// The "name" key in PUSHN serves as a first-run marker, so push() runs once; the
			// marker is written even if registration failed, because push() catches its own
			// errors.
			SharedPreferences prefs = getSharedPreferences("PUSHN", MODE_PRIVATE);
			String restoredText = prefs.getString("name", null);
			if (restoredText == null) {
				push();
				SharedPreferences settings = getSharedPreferences("PUSHN", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("name", "name");
				editor.commit();
			}
		}

		// The offline warning comes after the drawer is set up, so the drawer still works offline.
		if (!Utils.isNetworkAvailable(MainActivity.this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainActivity.this);
			builder.setMessage("Please Check Your Internet Connection!")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			builder.show();

		}
		// ============================================
		//				LIVE TV CODE
		// ============================================

		LinearLayout livetv = (LinearLayout) findViewById(R.id.livetv);
		WebView = (WebView) findViewById(R.id.webView_new);
		final ProgressBar bar1 = (ProgressBar) findViewById(R.id.web_pb);
		final ImageView web_image = (ImageView) findViewById(R.id.web_image);
		final TextView web_text = (TextView) findViewById(R.id.web_text);
		web_text.setTypeface(font_regular);
		List<String> youtube = new ArrayList<String>();
		List<String> android = new ArrayList<String>();
		try {
			// Column 2 of livetv holds YouTube addresses and column 3 addresses opened through a
			// view intent.
			youtube = dh.getData_news(2, "livetv");
			android = dh.getData_news(3, "livetv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((youtube.size() != 0) || (android.size() != 0)) {
			if ((youtube.size() > 0) || (android.size() > 0)) {
				// Each loop leaves the field at the last row's value: with rows A and B cached, B
				// is used.
				for (int i = 0; i < youtube.size(); i++) {
					youtube_livetv_url = youtube.get(i);
				}
				for (int i = 0; i < android.size(); i++) {
					android_livetv_url = android.get(i);
				}
			}
		}

		livetv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker2 = EasyTracker.getInstance(getApplicationContext());
				easyTracker2.send(MapBuilder.createEvent("LiveTVButton","LiveTVButtonPressed","LiveTV1", null)
						.build());
				if (Utils.isNetworkAvailable(MainActivity.this)) {
					// YouTube takes priority: its video id is extracted and played in
					// YouTubePlayerActivity, kept out of the back stack by
					// FLAG_ACTIVITY_NO_HISTORY; only when it is empty is the other address passed
					// to ACTION_VIEW for any app that handles it.
					if (!youtube_livetv_url.equals("")) {
						String videoId = YouTubePlayerActivity.getYouTubeVideoId(youtube_livetv_url);
						Intent intent = new Intent(getApplicationContext(),
								YouTubePlayerActivity.class);
						intent.putExtra("video_id", videoId);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
					} else if ((!android_livetv_url.equals(""))) {
						Intent iPlayer = new Intent(
								Intent.ACTION_VIEW);
						iPlayer.setData(Uri.parse(android_livetv_url));
						startActivity(iPlayer);
					} else {
						Toast.makeText(getApplicationContext(),
								"This feaure not active now!!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							getApplicationContext(),
							"You are in Offline mode. Please check your Internet Connecition",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		if (Utils.isNetworkAvailable(this)) {
			try {
				// Plugins and JavaScript are enabled and the page is scaled to the screen width;
				// the page is loaded only when online.
				WebSettings webSettings = WebView.getSettings();
				webSettings.setPluginState(WebSettings.PluginState.ON);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				WebView.setWebChromeClient(new WebChromeClient());
				WebView.loadUrl("https://www.facebook.com/examplenewspage");
				WebView.setWebViewClient(new WebViewClient() {

					// Returning true after loading the url into the same view keeps navigation
					// inside this WebView rather than in a browser, which also gives onBackPressed
					// a history to step back through.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						WebView.setWebChromeClient(new WebChromeClient());
						return true;
					}

					public void onLoadResource(WebView view, String url) {

					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						// The loading text shows while a page loads; on finish both the text and
						// the placeholder image are hidden.
						web_text.setVisibility(View.VISIBLE);

					}

					@Override
					public void onPageFinished(WebView view, String url) {
						web_text.setVisibility(View.GONE);
						web_image.setVisibility(View.GONE);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Offline, the placeholder image and a message take the WebView's place.
			web_image.setVisibility(View.VISIBLE);
			web_text.setVisibility(View.VISIBLE);
			web_text.setText("No internet connection...");
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Get an Analytics tracker to report app starts & uncaught exceptions
		// etc.
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with activityStart in onStart so Analytics can measure the visit.
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Holds the background server registration; onPostExecute clears it once the work is done.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Registers for GCM pushes: an empty registration id means the device is not yet registered
	 * with GCM, so registration is requested; a known id not yet on the app server is sent there
	 * with the email, off the UI thread. Any exception skips the rest, including the pushdialog
	 * preference writes that mark pushes as enabled.
	 */
	void push() {
		try {
			UserEmailFetcher emailfetch = new UserEmailFetcher();
			// email is static and is set here, before the background task reads it.
			email = emailfetch.getEmail(MainActivity.this);
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(this);

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(this);

			// Registered on the application context, so it is not tied to this activity's
			// lifetime.
			getApplicationContext().registerReceiver(mHandleMessageReceiver, new IntentFilter(
					CommonUtilities.DISPLAY_MESSAGE_ACTION));

			final String regId = GCMRegistrar.getRegistrationId(this);
			Log.i("RegId", "RegId" + regId);

			if (regId.equals("")) {
				// Automatically registers application on startup.
				GCMRegistrar.register(this, CommonUtilities.SENDER_ID);

			} else {
				// Device is already registered on GCM, check server.
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
				} else {

					// Try to register again, but not on the UI thread.

					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {

							ServerUtilities.register(MainActivity.this, email,
									regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};

					mRegisterTask.execute(null, null, null);
				}
			}

			// Reached only when no step above has thrown.
			SharedPreferences share_pref = this.getApplicationContext()
					.getSharedPreferences("pushdialog", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share_pref.edit();
			editor.putBoolean("dialog", true);
			editor.putBoolean("pushenabled", true);
			editor.commit();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receiving push messages
	 * */
	static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// A received message only takes the wake lock and lets it go again within this method.
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.acquire(context);

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	public void onBackPressed() {
		// Back first closes the drawer, then steps back in the WebView history, and only then asks
		// whether to exit.
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else {

			if (WebView.canGoBack()) {
				WebView.goBack();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure you want to exit?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// After finishing, the home screen is started in a new
										// task, which sends the user back to the launcher.
										MainActivity.this.finish();
										Intent intent = new Intent(
												Intent.ACTION_MAIN);
										intent.addCategory(Intent.CATEGORY_HOME);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();

				alert.show();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad container is hidden on every return to this screen.
		adv_rl.setVisibility(View.GONE);
		// These flags record which screen is in front: this one is set and the other two are
		// cleared.
		page_view = 1;
		News_detailsActivity.page_view = 0;
		AllNewsListing.page_view = 0;
		onpause = 0;
		try {
			if (AdvTask.adv_task_removed) {
				adv_rl.setVisibility(View.GONE);
				adv_imgView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set to 0 when the drawer opens Videos, Feedback or Settings, or the schedule when online.
	 */
	static int keyboard = 0;
	@Override
	protected void onPause() {
		super.onPause();
			// Cleared again in onResume, so it is 1 only while paused.
			onpause = 1;
			
	}

	static String newsticker;
	/**
	 * Public and static, so any class can read or replace the API base address.
	 */
	public static String BaseUrl = "http://apphost.example/dashboard/index.php/api/";
	static String value = "";
	static boolean val = false;
	static String[] Name = {};
	static String[] Id = {};
	/**
	 * Filled by push() and read by its background registration task.
	 */
	public static String email;

}
