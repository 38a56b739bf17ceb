/*
 * Splash screen that, when online, refreshes the local cache before opening MainActivity: LoadNews
 * downloads the category list, the news of the first category and the live TV addresses into
 * DatabaseHandler tables, then starts MainActivity. Offline it skips the download and opens
 * MainActivity after a two-second delay. In both paths any "push" message from the launch extras
 * is passed on.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Window;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mainsplash extends Activity {
	
	private Integer[] Id;
	private String[] Image;
	private String[] Name;
	private String[] video_image;
	private String[] video_url;
	private String[] ID_News;
	private String[] Des;
	private String[] date_upload;
	
	String value = "";
	
	String[] CatName= {};
	String[] CatId ={};
	
	/**
	 * Filled from the livetv response; MainActivity reads the same data back from the livetv
	 * table.
	 */
	public static String[] youtube_url;
	public static String[] android_url;
	/**
	 * Sentinel: while it still holds its start value, the next category read becomes the one whose
	 * news is preloaded.
	 */
	String name = "_BTV_NEWS_"  ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.splashscreen);

	Bundle bundle = getIntent().getExtras();
	// Without extras the message becomes empty, which MainActivity treats as no message; with
	// extras but no "push" key it is null.
	if (bundle == null) {
		push_message = "";
	} else {
		push_message = bundle.getString("push");
	}		
		if (Utils.isNetworkAvailable(this)) {
			new LoadNews().execute();
		}
		else{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(Mainsplash.this, MainActivity.class);
					intent.putExtra("push", push_message);
					intent.putExtra("activity_action", 1);
					startActivity(intent);
					Mainsplash.this.finish();
				}
			}, 2000);
		}
		
	}
	
	String push_message;
	
	
	public   class LoadNews extends AsyncTask<Void, Void, Void> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected Void doInBackground(Void... params) {
			
			
			// category News
		
			try {
				DatabaseHandler dh = new DatabaseHandler(Mainsplash.this);
					String result = JSON.sendPostRequest("newscategory", "");
					JSONObject jsonobj;
					JSONArray Data;
					jsonobj = new JSONObject(result);
					Data = jsonobj.getJSONArray("newscategory");
					try {
						dh.clearall_news("NewsCats");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					
						CatId = new String[Data.length()];
						CatName = new String[Data.length()];
						for (int i = 0; i < Data.length(); i++) {
							JSONObject Object = Data.getJSONObject(i);
							// the first category's news are preloaded
							if (name.equals("_BTV_NEWS_")) {
								value = Object.getString("id");
								name = Object.getString("name");
							}
							CatId[i] = Object.getString("id");
							CatName[i] = Object.getString("name");
							dh.addfav_news(50, CatId[i],
									CatName[i], "null", "null", "null",
									 "null", "NewsCats");

						}
							// Downloads that category's news into a table named after its id, such
							// as NewsExtra7 for id 7, cleared first so rows are not duplicated.
							result = JSON.sendPostRequest("newsList", "" + value);
							jsonobj = new JSONObject(result);
							Data = jsonobj.getJSONArray("newsList");
							try {
								dh.clearall_news("NewsExtra" + value);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (Data.length() > 0){
							Id = new Integer[Data.length()];
							Name = new String[Data.length()];
							Image = new String[Data.length()];
							Des = new String[Data.length()];
							// Extra new items
							video_image = new String[Data.length()];
							video_url = new String[Data.length()];
							date_upload = new String[Data.length()];
							ID_News = new String[Data.length()];
	
							for (int i = 0; i < Data.length(); i++) {
								JSONObject Object = Data.getJSONObject(i);
								Name[i] = Object.getString("title");
								Image[i] = "http://apphost.example/dashboard/" + Object.getString("thumbnail");
	
								Id[i] = Integer.parseInt(Object.getString("id"));
	
								// extra new items
								video_image[i] = Object.getString("video_thumb");
								video_url[i] = Object.getString("news_video");
								ID_News[i] = Object.getString("id");
								date_upload[i] = Object.getString("creation_time");
	
								// Html.fromHtml turns the HTML description into plain text before
								// it is stored.
								Des[i] = Html.fromHtml(Object.getString("description")).toString();
								dh.addfav_news(Id[i], Name[i], Des[i], Image[i],
										date_upload[i], video_url[i],
										video_image[i], "NewsExtra" + value);
								}
	
						}
							
							try {
								result = JSON.sendPostRequest("livetv", "");
								Log.i("result news", "result news" + result);
								jsonobj = new JSONObject(result);
								Data = jsonobj.getJSONArray("URL");
								// An empty list still clears the table, so MainActivity finds no
								// addresses.
								if (Data.length() != 0) {
									youtube_url = new String[Data.length()];
									android_url = new String[Data.length()];
									dh.clearall_news("livetv");
									for (int i = 0; i < Data.length(); i++) {
										JSONObject Object = Data.getJSONObject(i);
										youtube_url[i] = Object.getString("youtube_url");
										android_url[i] = Object.getString("android_url");
										dh.addfav_news(1, youtube_url[i], android_url[i],"null", "null", "null",
												 "null", "livetv");
									}
								}else {
									dh.clearall_news("livetv");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
	
	
				}
	
			catch (Exception e) {
					e.printStackTrace();
	
					}
			return null;
			}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent intent = new Intent(Mainsplash.this, MainActivity.class);
			intent.putExtra("push", push_message);
			intent.putExtra("activity_action", 1);
			startActivity(intent);
			Mainsplash.this.finish();
		}
}
}
