/*
 * Shows the list of video playlists and opens the chosen one. onCreate starts Get_Playlist_Task,
 * which posts the "playlist" request on a background thread and copies each element of the
 * returned "playlist" array into seven parallel string arrays, one field per array. The task also
 * records the entry count. onPostExecute runs on the UI thread and reads those same fields: a zero
 * count shows a toast and closes the screen. Otherwise the arrays are bound through
 * Video_PlayList_Adapter, and tapping a row starts Gallery_Videos with that row's seven values as
 * extras.
 */
package com.mivebex.btvnews.Videos;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivebex.btvnews.JSON;
import com.mivebex.btvnews.R;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gallery_All_Videos_Playlist extends Activity {
	
	ListView playlist_listview;
	
	/**
	 * Parallel arrays: index i in each one holds a field of the i-th playlist entry. They stay
	 * null until the background task has parsed a non-empty response.
	 */
	String[] id;
	String[] cat;
	String[] url;
	String[] image;
	String[] title;
	String[] playlist_id;
	String[] user_id;
	
	ProgressBar new_pb;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView, so the two lines cannot swap places.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_playlist_list);
		
		playlist_listview = (ListView) findViewById(R.id.playlist_listview);
		new_pb = (ProgressBar) findViewById(R.id.new_pb);
		
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// The list stays empty and the progress bar hidden until this task's onPreExecute and
		// onPostExecute run.
		new Get_Playlist_Task().execute();
		
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Paired with activityStop in onStop, so analytics sees when this screen is visible.
	    EasyTracker.getInstance(this).activityStart(this);  
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}


	/**
	 * Entry count read by onPostExecute. It stays 0 when the request or the JSON parse throws
	 * before this assignment, and that case is reported the same way as an empty playlist.
	 */
	int count = 0;
	
	public class Get_Playlist_Task extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			new_pb.setVisibility(View.VISIBLE);

		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				
				String json_response2 = JSON.sendPostRequest("playlist", "");
				Log.i("nabil_", "" + json_response2);
				
				JSONObject jsonObj = new JSONObject(json_response2);
								
				JSONArray Data=jsonObj.getJSONArray("playlist");
				
				count = Data.length();
				
				// The arrays are allocated only for a non-empty result. With zero entries
				// onPostExecute closes the screen before the null arrays are used.
				if (Data.length()>0) {
					
					id = new String[Data.length()];
					cat = new String[Data.length()];
					url = new String[Data.length()];
					image = new String[Data.length()];
					title = new String[Data.length()];
					playlist_id = new String[Data.length()];
					user_id = new String[Data.length()];

					
					for(int i=0; i<Data.length(); i++) {
						
						JSONObject Object=Data.getJSONObject(i);
						
						id[i] = Object.getString("id");
						cat[i] = Object.getString("cat");						
						url[i] = Object.getString("url");
						image[i] = Object.getString("image");
						title[i] = Object.getString("title");
						playlist_id[i] = Object.getString("playlist_id");
						user_id[i] = Object.getString("user_id");
						
					}
					
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}			

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			new_pb.setVisibility(View.GONE);
			
			if (count==0) {
				
				Toast.makeText(getApplicationContext(), "Sorry! There Are No Videos!!", 3000).show();
				finish();
				
			} else {
				
			

				// The adapter gets every array, but its rows only display title and image.
				Video_PlayList_Adapter adapter = new Video_PlayList_Adapter(Gallery_All_Videos_Playlist.this, id, cat, url, image, title, playlist_id, user_id);
				playlist_listview.setAdapter(adapter);
				
				playlist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {					

						Intent listplayVideo = new Intent(Gallery_All_Videos_Playlist.this,
								Gallery_Videos.class);
						// The listener's long parameter named id hides the field id, so each array
						// is reached through the outer instance.
						listplayVideo.putExtra("id", Gallery_All_Videos_Playlist.this.id[position]);
						listplayVideo.putExtra("cat", Gallery_All_Videos_Playlist.this.cat[position]);
						listplayVideo.putExtra("url", Gallery_All_Videos_Playlist.this.url[position]);
						listplayVideo.putExtra("image", Gallery_All_Videos_Playlist.this.image[position]);
						listplayVideo.putExtra("title", Gallery_All_Videos_Playlist.this.title[position]);
						listplayVideo.putExtra("playlist_id", Gallery_All_Videos_Playlist.this.playlist_id[position]);
						listplayVideo.putExtra("user_id", Gallery_All_Videos_Playlist.this.user_id[position]);							
						// Of these extras, Gallery_Videos reads only "playlist_id".
						startActivity(listplayVideo);
						
						
					}
				});
				
			}

		}
	}

}
