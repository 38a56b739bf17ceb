/*
 * Shows the news list for one category, whose id and title arrive as the intent extras cat_id and
 * cat_name, on a screen with a left navigation drawer. onCreate builds the drawer from the
 * categories cached in the NewsCats table plus fixed entries, then starts a Get_News_Task. Each
 * task first shows the rows cached in the table NewsExtra plus the category id. It then downloads
 * the newsList response, rewrites that table and swaps the list to the fresh arrays once the
 * download completes. Pull-to-refresh cancels the running task and starts another, and onResume
 * and onPause update static flags shared with MainActivity and News_detailsActivity.
 */
package com.mivebex.btvnews;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.mivebex.btvnews.Schedule.Tv_Schedule;
import com.mivebex.btvnews.Videos.Gallery_All_Videos_Playlist;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNewsListing extends SherlockActivity{
 /**
  * Category ids and names from the NewsCats table, index-aligned; drawer group n with 1 ≤ n ≤
  * length maps to index n-1. They start empty so the drawer still builds if the read fails.
  */
 String CatID[]=new String[0];
 String CatName[]=new String[0];
 /**
  * Parallel arrays from the latest download, one entry per list row; doInBackground fills them and
  * onPostExecute shows them.
  */
 String ID[]=new String[0];
 String Name[]=new String[0];
 String Des[]=new String[0];
 String Image[]=new String[0];
 String date_upload[]=new String[0];
 String video_url[]=new String[0];
 String video_image[]=new String[0];
 
 /**
  * Parallel arrays holding the cached copy read in onPreExecute, shown until a completed download
  * replaces the list.
  */
 String IdDB[]=new String[0];
 String DesDB[]=new String[0];
 String NameDB[]=new String[0];
 String ImageDB[]=new String[0];
 String date_uploadDB[]=new String[0];
 String video_urlDB[]=new String[0];
 String video_imageDB[]=new String[0];
 
 /**
  * Static flags set in onResume and onPause, so other classes can read them without a reference to
  * this activity.
  */
 public static int page_view=1;
 public static int onpause=0;
 String cat_id="";
 String cat_name="BTV NEWS";
 static ExpandableListView expListView;
 static ExpandableListAdapter expListAdapter; 
 DatabaseHandler db;
 DrawerLayout mDrawerLayout;
 
 PullToRefreshListView news_listview;
 ProgressBar news_pb;
 /**
  * The running load, kept so a pull-to-refresh can cancel it before starting the next one.
  */
 AsyncTask<Void, Void, Void> news_task;

 /**
  * Advert container and image, held in static fields; onResume hides them.
  */
 static RelativeLayout adv_rl;
 static ImageView adv_imgView;
 
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	 ActionBar actionBar = getSupportActionBar();
	 actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
	 getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	 getSupportActionBar().setCustomView(R.layout.actionbar_home);
	 // The menu button belongs to the custom action bar view set just above, so it is found before
	 // setContentView. The listener reads mDrawerLayout only when tapped, and by then onCreate has
	 // assigned it.
	 RelativeLayout rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
	 rl_menu.setOnClickListener(new View.OnClickListener() 
	 {		 	
			 @Override
			 public void onClick(View v) {
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT))
				{
					mDrawerLayout.closeDrawer(Gravity.LEFT);	
				}
				else
				{
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
    });
	 
  setContentView(R.layout.news_list);
  
  adv_rl= (RelativeLayout)findViewById(R.id.adv_rl);
  adv_imgView= (ImageView)findViewById(R.id.adv_new);
  adv_rl.setClickable(true);
  
  db=new DatabaseHandler(AllNewsListing.this);
  
  
  // cat_id selects both the server request and the cache table, and cat_name becomes the heading.
  cat_id=getIntent().getStringExtra("cat_id");
  cat_name=getIntent().getStringExtra("cat_name");
  
  Typeface font_regular = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
  
  TextView news_heading_new=(TextView)findViewById(R.id.news_heading_new);
  news_heading_new.setTypeface(font_regular);
  news_heading_new.setText(cat_name);
  
  news_listview=(PullToRefreshListView)findViewById(R.id.news_listview);
  news_pb=(ProgressBar)findViewById(R.id.news_pb);
  
  
  mDrawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
  mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
  expListView = (ExpandableListView) findViewById(R.id.left_drawer);
  
  ArrayList<String> listDataHeader = new ArrayList<String>();
  HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();
  
  try
  { 
	  // Columns 2 and 3 of NewsCats hold the id and the name. Both arrays are sized from the id
	  // list, so the two lists are expected to have the same length; any failure is printed and
	  // leaves the arrays empty.
	  List<String> Data_CatID=db.getData_news(2,"NewsCats");
      List<String> Data_CatName=db.getData_news(3,"NewsCats");
      
      if(Data_CatID.size()>0)
      {
    	  CatID=new String[Data_CatID.size()];
    	  CatName=new String[Data_CatID.size()];
    	  
      for (int i=0;i<Data_CatID.size();i++)
		{
    	  CatID[i]=Data_CatID.get(i);
    	  CatName[i]=Data_CatName.get(i);
		}
      }
  }catch (Exception e) {
		e.printStackTrace();
	}
  
  // Group order is Home, each category, then Videos, Tv Schedule, Feedback and Settings; the click
  // listener below and CustomExpandableListAdapter both decode positions by this order.
  listDataHeader.add("Home");
  for (int i=0;i<CatName.length;i++)
	{
   listDataHeader.add(CatName[i]);
	}
  listDataHeader.add("Videos");
  listDataHeader.add("Tv Schedule");
  listDataHeader.add("Feedback");
  listDataHeader.add("Settings");
  // No children are added, so every group acts as a plain entry with its expand indicator hidden.
  expListAdapter = new CustomExpandableListAdapter(getApplicationContext(),listDataHeader, listDataChild);
  expListView.setAdapter(expListAdapter);

  expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
  {
	 @Override
	 public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) 
	 {
		  // Positions are decoded against the category count. With 3 categories, 1 to 3 open a
		  // category, 4 opens Videos, 5 Tv Schedule, 6 Feedback and 7 Settings.
		  int len=CatID.length;
		  
		if(groupPosition<=len && groupPosition!=0)
	    {
		    // A category opens a new instance of this same activity, carrying that category's
		    // extras, on top of the current one.
		    Intent intent_news = new Intent(AllNewsListing.this, AllNewsListing.class);
			intent_news.putExtra("cat_id", CatID[groupPosition -1]);
			intent_news.putExtra("cat_name", CatName[groupPosition -1]);
			startActivity(intent_news);
	    }
		else if(groupPosition==0)
		{
			Intent intent_ = new Intent(AllNewsListing.this, MainActivity.class);
			startActivity(intent_);
		}
		 else if(groupPosition==(len+1))
		 {
			 EasyTracker easyTracker = EasyTracker.getInstance(AllNewsListing.this);
			 easyTracker.send(MapBuilder.createEvent("Videos", "VideosSelected", "Videos", null).build());
			 // Videos opens only with a network connection; otherwise the drawer closes and a
			 // toast asks the user to check the connection. Tv Schedule below works the same way.
			 if(Utils.isNetworkAvailable(AllNewsListing.this))
			 {
			 Intent intent = new Intent(AllNewsListing.this, Gallery_All_Videos_Playlist.class);
			 startActivity(intent);
			 }
			 else
			 {
				 mDrawerLayout.closeDrawer(Gravity.LEFT);
				 Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", 2000).show();
			 }
			 
			 MainActivity.keyboard = 0;
		 }
		 else if(groupPosition==(len+2))
		 { 
			 if(Utils.isNetworkAvailable(AllNewsListing.this))
			 {
		       Intent intent_sched = new Intent(AllNewsListing.this, Tv_Schedule.class);
			   startActivity(intent_sched);
			   MainActivity.keyboard = 0;
			 }
			 else
			 {
				 mDrawerLayout.closeDrawer(Gravity.LEFT);
				 Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", 2000).show();
			 }
		  }
		 else if(groupPosition==(len+3))
		  {
			  Intent intent_feed = new Intent(AllNewsListing.this, Gallery_Mail_Fragment.class);
			  startActivity(intent_feed);
			  MainActivity.keyboard = 0;
		  }
		  else if(groupPosition==(len+4))
		  {
			  Intent intent_settings = new Intent(AllNewsListing.this, Settings_Activity.class);
			  startActivity(intent_settings);
			  MainActivity.keyboard = 0;
		  }
			// Returning false lets the view go on with its default group click handling.
			return false;
		}
	});
  
  // Offline, pull-to-refresh is turned off; onPostExecute turns it back on only if the network is
  // available by then.
  if(!Utils.isNetworkAvailable(AllNewsListing.this))
  {
	  news_listview.setMode(PullToRefreshBase.Mode.DISABLED);
  }
  news_task=new Get_News_Task(cat_id).execute();
  
  news_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Do work to refresh the list here.	
        	String label = DateUtils.formatDateTime(AllNewsListing.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            
        	// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the old run
        	// never swaps the adapter. The new task's onPreExecute redraws the cached rows right
        	// away.
        	news_task.cancel(true);
        	news_task=new Get_News_Task(cat_id).execute();
        }
    });
 }

/**
 * Loads one category in three steps. onPreExecute shows the cache on the UI thread, doInBackground
 * downloads the list and rewrites the cache, and onPostExecute shows the download if it completed.
 */
public class Get_News_Task extends AsyncTask<Void,Void,Void>
{
	String catId="";
	// Set once the whole list has been downloaded and stored.
	boolean downloaded=false;
	Get_News_Task(String id)
	{
		catId=id;
	}
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		List<String> Data_Id=new ArrayList<String>();
		List<String> Data_Name=new ArrayList<String>();
		List<String> Data_Desc=new ArrayList<String>();
		List<String> Data_Image=new ArrayList<String>();
		List<String> Data_Date=new ArrayList<String>();
		List<String> Data_VideoURL=new ArrayList<String>();
		List<String> Data_VideoImage=new ArrayList<String>();
		
		  try
		  {
	         // Columns 1 to 7 of the per-category table hold id, title, description, image, date,
	         // video URL and video image, read as parallel lists.
	         Data_Id=db.getData_news(1,"NewsExtra"+catId);
		     Data_Name=db.getData_news(2,"NewsExtra"+catId);
		     Data_Desc=db.getData_news(3,"NewsExtra"+catId);
		     Data_Image=db.getData_news(4,"NewsExtra"+catId);
		     Data_Date=db.getData_news(5,"NewsExtra"+catId);
		     Data_VideoURL=db.getData_news(6,"NewsExtra"+catId);
		     Data_VideoImage=db.getData_news(7,"NewsExtra"+catId);
		  }
		  catch (Exception e) {
			e.printStackTrace();
		}
		  
		  // With no cached rows and the spinner still showing, pulling stays disabled until
		  // onPostExecute runs.
		  if(Data_Name.size()==0)
		  {
			  if(news_pb.getVisibility()==View.VISIBLE)
			  news_listview.setMode(PullToRefreshBase.Mode.DISABLED); 
		  }
		  
		try {
			// Arrays are sized by the title list. A shorter list in another column throws inside
			// the loop and is caught below, so no new adapter is set.
			IdDB=new String[Data_Name.size()];
			DesDB=new String[Data_Name.size()];
			NameDB=new String[Data_Name.size()];
			ImageDB=new String[Data_Name.size()];
			date_uploadDB=new String[Data_Name.size()];
			video_urlDB=new String[Data_Name.size()];
			video_imageDB=new String[Data_Name.size()];
			
			if(Data_Name.size()>0)
			{
		       for (int i=0;i<Data_Name.size();i++)
				{
		    	  IdDB[i]=Data_Id.get(i);
		    	  NameDB[i]=Data_Name.get(i);
		    	  DesDB[i]=Data_Desc.get(i);
		    	  ImageDB[i]=Data_Image.get(i);
		    	  date_uploadDB[i]=Data_Date.get(i);
		    	  video_urlDB[i]=Data_VideoURL.get(i);
		    	  video_imageDB[i]=Data_VideoImage.get(i);
		    	   
			    }
		       // Cached rows hide the spinner at once, so the list appears before the network call
		       // finishes.
		       news_pb.setVisibility(View.INVISIBLE);
			   NewsAdapter_listing_database adapter=new NewsAdapter_listing_database(getApplicationContext(), NameDB,DesDB,ImageDB,video_imageDB,video_urlDB,date_uploadDB);
			   news_listview.setAdapter(adapter);
			   news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			    {
					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) 
					{
						Intent profile = new Intent(AllNewsListing.this, News_detailsActivity.class);
						profile.putExtra("Des", DesDB);
						profile.putExtra("Title", NameDB);
						profile.putExtra("Id", IdDB);
						profile.putExtra("Image", ImageDB);
						profile.putExtra("video_image", video_imageDB);
						profile.putExtra("video_url", video_urlDB);
						// The whole arrays go to the detail screen with position-1 as the current
						// index, so the first news row is expected at list position 1.
						profile.putExtra("Current",position-1);
					    startActivity(profile);
					}
				});
			}
			
   		} catch (Exception ex) 
   		{
   			ex.printStackTrace();
   		}
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		// This task's own flag, checked only once, before the download starts.
		boolean cancelled=isCancelled();
        try 
        {
			if(!cancelled)
			{
	        	if(Utils.isNetworkAvailable(AllNewsListing.this))
	    		{
	    	    	      // The request sends the activity field cat_id, and the cache table name
	    	    	      // uses the task's catId. onCreate and onRefresh both pass catId from
	    	    	      // that same field.
	    	    	      String jsonResult =JSON.sendPostRequest("newsList",""+cat_id);
	    	    	      JSONObject Main = new JSONObject(jsonResult);
	    	    	      JSONArray Data=Main.getJSONArray("newsList");
						  try
						  {
					          // The old cache is cleared only after the response has parsed, so a
					          // failed request or bad JSON keeps the previous rows. If the clear
					          // itself fails, the failure is printed and the loop still runs.
					          db.clearall_news("NewsExtra"+catId);
						  }catch (Exception e) {
							  e.printStackTrace();
						}
						  
	    		
						// The arrays are replaced rather than reused and are sized to the
						// response. An empty array gives an empty list and still counts as
						// downloaded.
						ID=new String[Data.length()];
						Name=new String[Data.length()];
						Des=new String[Data.length()];
						Image=new String[Data.length()];
						video_image=new String[Data.length()];
						video_url=new String[Data.length()];
						date_upload=new String[Data.length()];
						if(Data.length()>0)
						{
							for (int i=0;i<Data.length();i++)
							{
							 JSONObject Object = Data.getJSONObject(i);
							 Name[i]=Object.getString("title"); 
							 // The thumbnail field is a path joined to the dashboard host, and the
							 // description HTML is reduced to plain text with Html.fromHtml.
							 Image[i]="http://news-host.example/dashboard/"+Object.getString("thumbnail");
							 video_image[i]=Object.getString("video_thumb");
							 video_url[i]= Object.getString("news_video");
							 ID[i]=Object.getString("id");
							 date_upload[i]=Object.getString("creation_time");
							 Des[i]=Html.fromHtml(Object.getString("description")).toString();
							   
							 // Each row is stored as soon as it is parsed. A non-numeric id
							 // throws, stops the loop with the rows stored so far, and leaves
							 // downloaded false.
							 db.addfav_news(Integer.parseInt(ID[i]), Name[i], Des[i], Image[i], date_upload[i], video_url[i],video_image[i], "NewsExtra"+catId);
							}
						}
						// Set only after every row has been parsed and stored; onPostExecute
						// checks it before swapping the list.
						downloaded=true;
	    		 }
	          }
			}catch (Exception e) 
			{
			  e.printStackTrace();
			}	
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		// This runs whether or not the download succeeded, so the spinner always stops.
		news_pb.setVisibility(View.INVISIBLE);
		 try
		 {	 
		  // Call onRefreshComplete when the list has been refreshed.
		  news_listview.onRefreshComplete();
		  if(Utils.isNetworkAvailable(AllNewsListing.this))
		  {
			news_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		  }
		  // The cached list from onPreExecute stays on screen unless the download finished.
		  if(downloaded)
		  {
		   NewsAdapter_listing_database adapter=new NewsAdapter_listing_database(getApplicationContext(), Name,Des,Image,video_image,video_url,date_upload);
		   news_listview.setAdapter(adapter);
		   news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		    {
				@Override
				public void onItemClick(AdapterView<?> parent,View view, int position, long id) 
				{
					Intent profile = new Intent(AllNewsListing.this, News_detailsActivity.class);
					// Unlike the cached listener, this one passes the arrays filled by
					// doInBackground, read from the activity fields at click time.
					profile.putExtra("Des", Des);
					profile.putExtra("Title", Name);
					profile.putExtra("Id", ID);
					profile.putExtra("Image", Image);
					profile.putExtra("video_image", video_image);
				    profile.putExtra("video_url", video_url);
				    profile.putExtra("Current",position-1);
				    startActivity(profile);
				}
			});
		  }
		 }catch (Exception e) {
			 e.printStackTrace();
		}
		 super.onPostExecute(result);
	}
}


@Override
protected void onResume() {
	super.onResume();
	adv_rl.setVisibility(View.GONE);
    // Marks this screen as current: its page_view becomes 1, while those of MainActivity and
    // News_detailsActivity are reset to 0.
    page_view=1;
    News_detailsActivity.page_view=0;
    MainActivity.page_view=0;
    onpause=0;
    try
	{	 
	  // The advert container is always hidden here, and its image is hidden as well once AdvTask
	  // reports its task removed.
	  if(AdvTask.adv_task_removed)
	  {
		 adv_rl.setVisibility(View.GONE);
		 adv_imgView.setVisibility(View.GONE);  
	  }
	}catch (Exception e) {
		e.printStackTrace();
	}
    
}

@Override
protected void onPause() {
	super.onPause();
    // onResume clears this again, so onpause is 1 only while this activity is paused.
    onpause=1;
}
}
