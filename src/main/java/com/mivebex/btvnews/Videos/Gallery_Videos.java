/*
 * Lists the videos of one YouTube playlist and plays or shares them. onCreate reads the
 * "playlist_id" extra and starts Get_Videos_Task. In the background, the task checks for a network
 * connection, requests up to 50 playlistItems from the YouTube Data API, and fills the parallel
 * arrays Name, Desc, Thumb, Id and Url from each item's snippet. onPostExecute binds those arrays
 * to VideoAdapter_Videos and wires the row listeners. A tap logs an analytics event and opens
 * YouTubePlayerActivity, and a long press hands the title and link to VideoAdapter_Videos.Share.
 */
package com.mivebex.btvnews.Videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.mivebex.btvnews.R;
import com.mivebex.btvnews.Utils;
import com.mivebex.btvnews.helperclass.YouTubePlayerActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_Videos extends Activity {
	
	ListView playlist_listview;
	
	/**
	 * Parallel arrays indexed by list position. The Thumb, Id and Url slots stay null for an item
	 * whose thumbnail or resourceId could not be read.
	 */
	String[] Id;
	String[] Name;
	String[] Url;
	String[] Thumb;
	String[] Desc;
	
	ProgressBar new_pb;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		
		// Set by Gallery_All_Videos_Playlist when a playlist row is tapped.
		String playlist_id = getIntent().getStringExtra("playlist_id");

		new Get_Videos_Task(this, playlist_id).execute();
		
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);  
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}


	/**
	 * Writes its parsed results into the outer activity's array fields, which onPostExecute then
	 * reads on the UI thread.
	 */
	public class Get_Videos_Task extends AsyncTask<Void, Void, Void> {
		
		private Activity activity;
		private String playlist_id;
		
		public Get_Videos_Task(Activity activity, String id) {
			this.activity = activity;
			this.playlist_id = id;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			new_pb.setVisibility(View.VISIBLE);

		}
		
		@Override
		protected Void doInBackground(Void... params) {

			
			Boolean isnetwork;
			// When this is false nothing is requested and Name stays null, so onPostExecute
			// creates no adapter and the list stays empty.
			isnetwork = Utils.isNetworkAvailable(activity);
			
			
			try {
				
				if(isnetwork){
					
					JSON_Youtube json = new JSON_Youtube();
					// maxResults=50 with no page token requested, so a longer playlist shows only
					// its first 50 items.
					String youtubelink="https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="+playlist_id+"&key=YOUR_YOUTUBE_API_KEY";
					String json_response2 = json.sendPostRequest(youtubelink);
					
					// log the request without the API key
					Log.i("result video", "result video"+youtubelink.substring(0, youtubelink.lastIndexOf("&key=")));
					
					JSONObject jsonObj = new JSONObject(json_response2);
									
					JSONArray Data=jsonObj.getJSONArray("items");
					
					// All five arrays are sized to the item count before the loop, so every index
					// below Data.length() is valid.
					Id = new String[Data.length()];
					Name = new String[Data.length()];
					Thumb = new String[Data.length()];
					Desc = new String[Data.length()];
					Url     = new String[Data.length()];

					
					for(int i=0; i<Data.length(); i++) {
						
						
						JSONObject object = Data.getJSONObject(i);
						JSONObject objectsnippet = object.getJSONObject("snippet");
						
						// Title and description are read outside the inner try blocks, so a
						// JSONException from either reaches the outer catch and ends the loop at
						// this item.
						Name[i] = objectsnippet.getString("title");
						Desc[i] = objectsnippet.getString("description");
						
						// The nested tries let a missing "thumbnails" or "medium" object leave
						// only Thumb[i] unset while the item is still listed.
						try{
							JSONObject  thumbnails= objectsnippet.getJSONObject("thumbnails");
							try {
								JSONObject Obj = thumbnails.getJSONObject("medium");
								Thumb[i]  = Obj.getString("url");
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						
						try{
							JSONObject  Object_url = objectsnippet.getJSONObject("resourceId");
								Id[i]  = Object_url.getString("videoId");
								Url[i] = "http://www.youtube.com/watch?v="+Id[i];
						} catch (Exception e) {
							e.printStackTrace();
						}
						

						} 
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			new_pb.setVisibility(View.GONE);
			
			// Name is non-null only after the items array was read. This skips the adapter when
			// there was no network or the response did not parse.
			if(activity != null && Name != null){
				VideoAdapter_Videos adapter = new VideoAdapter_Videos(activity, Name, Thumb, Url,Desc,Id);
				playlist_listview.setAdapter(adapter);
			}

				playlist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        		@Override
	        		public void onItemClick(AdapterView<?> parent, View v,int index, long i) {
	        			
	        			// The network is checked again at tap time. When offline, an alert appears
	        			// whose OK button only closes it.
	        			if (Utils.isNetworkAvailable(activity)) {
	        				try { 
	        					
	        					EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
	        					// The category, action and label all embed the video URL, and the
	        					// event value is null.
	        					easyTracker.send(MapBuilder.createEvent("Video"+String.valueOf(Url[index]),
	        							"VideoWatched"+String.valueOf(Url[index]),
	        							"Video"+String.valueOf(Url[index]),
	        							null)
	        							.build()
	        							);

	        					String videoId = YouTubePlayerActivity.getYouTubeVideoId(Url[index]);
	        					Intent intent = new Intent(activity, YouTubePlayerActivity.class);
	        					intent.putExtra("video_id", videoId);
	        					// FLAG_ACTIVITY_NO_HISTORY keeps the player off the back stack
	        					// once the user leaves it.
	        					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        					activity.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(activity, "There was an error initializing the YouTubePlayer", Toast.LENGTH_SHORT).show();
							}
						} else {
							AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
							alertDialog.setMessage("No network connection!");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							alertDialog.show();

						}

	        		}

	            });
				
				
				// A long press shares the video's title and link.
				playlist_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View v, int index, long i) {
						// Share shows its dialog and chooser through VideoAdapter_Videos' static
						// activity, which the adapter constructor sets. Returning true consumes
						// the long press so the tap handler does not also fire.
						new VideoAdapter_Videos.Share(Name[index], Url[index]).execute();
						return true;
					}
				});
			}

		}

}
