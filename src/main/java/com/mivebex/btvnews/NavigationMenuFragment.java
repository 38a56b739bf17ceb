/*
 * Builds the app's side navigation menu as an expandable list whose group taps open other screens.
 * onCreateView inflates the layout and keeps references to the list and the Facebook views; it
 * also makes the image open a web view screen. onActivityCreated then fills the list with six
 * headers and no children, and sets the tap handler. The order matters: expListView is assigned in
 * onCreateView and used in onActivityCreated. Every screen the handler launches also resets
 * MainActivity.keyboard to 0.
 */
package com.mivebex.btvnews;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.btvnews.Schedule.Tv_Schedule;
import com.mivebex.btvnews.Twitter.GalleryTwitterActivity;
import com.mivebex.btvnews.Videos.Gallery_All_Videos_Playlist;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationMenuFragment extends ListFragment {

	List<String> news = new ArrayList<String>();
	List<String> programme = new ArrayList<String>();
	boolean size0 = true;
	int size1 = 0;
	static int group_pos;
	ExpandableListView expListView;
	/**
	 * Built in onActivityCreated; its index order is the groupPosition the click switch relies on.
	 */
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	/**
	 * Static, so any value stored here outlives a single fragment instance.
	 */
	static String[] CatName = new String[] {};
	static String[] CatId = new String[] {};
	static boolean cat_check_ = true, cat_check_1 = true;
	static DatabaseHandler dh;
	NetworkInfo ni;

	ExpandableListAdapter listAdapter;
	static int menuposition;

	static RelativeLayout rl_fb;
	static TextView facebook_count;
	static TextView like_text;

	ImageView imageView4;

	TextView page_tv,cancel_tv;
	static String menuname;

	Animation animFadein;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// ListFragment looks for a list with id android.R.id.list; ExpandableListView extends
		// ListView, so it meets that requirement. attachToRoot is false because the fragment
		// attaches the returned view itself.
		View v = inflater.inflate(R.layout.list, container, false);
		expListView = (ExpandableListView) v.findViewById(android.R.id.list);
		// Single choice mode lets at most one row show as checked at a time.
		expListView
		.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		rl_fb = (RelativeLayout) v.findViewById(R.id.rl_fb);
	
		imageView4 = (ImageView) v.findViewById(R.id.imageView4);

		imageView4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the Facebook page in the in-app web view
				
					Intent facebook = new Intent(getActivity(),
							Gallery_Web_View.class);
					// Gallery_Web_View reads the page to load from "Link" and its heading from
					// "title_key".
					facebook.putExtra("Link",
							"https://social.example/pages/news-channel");
					facebook.putExtra("title_key", "Facebook");
					startActivity(facebook);
			}
		});
		// These views are held in static fields, so they keep pointing at the latest inflated
		// layout until onCreateView runs again.
		facebook_count = ((TextView) v
				.findViewById(R.id.textView_for_likes));
		like_text = (TextView) v.findViewById(R.id.textViewinlikes);
		
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		new DatabaseHandler(getActivity());

		// preparing list data
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		// Header order sets each tap target: Home=0, Videos=1, Twitter=2, TV Schedule=3,
		// Feedback=4, Settings=5. Inserting or moving a header shifts which case in onGroupClick
		// handles it.
		listDataHeader.add("Home");
		listDataHeader.add("Videos");
		listDataHeader.add("Twitter");
		listDataHeader.add("TV Schedule");
		listDataHeader.add("Feedback");
		listDataHeader.add("Settings");

		// listDataChild stays empty, so no group has child rows to expand.
		listAdapter = new CustomExpandableListAdapter(getActivity(),
				listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				
				// No case exists for 0, so a tap on Home only falls through to return true and
				// does nothing else.
				switch (groupPosition) {
				
				case 1: //Videos opend
					
					// Only the Videos tap sends an analytics event; its category is "Videos", its
					// action "VideosSelected" and its label "Videos", with no value.
					EasyTracker easyTracker = EasyTracker
							.getInstance(getActivity());
					easyTracker
							.send(MapBuilder.createEvent("Videos",     // Category
									"VideosSelected", // Action
									"Videos", // Label
									null) // Value
									.build());
					Intent intent = new Intent(getActivity(),
							Gallery_All_Videos_Playlist.class);
					startActivity(intent);
					MainActivity.keyboard = 0;
					break;
				case 2:  //Twitter is opend
					
					
					Intent intent_twitter = new Intent(getActivity(),
							GalleryTwitterActivity.class);
					startActivity(intent_twitter);
					MainActivity.keyboard = 0;
					break;
				case 3:  //TV Schedule is opend
					
					Intent intent_sched = new Intent(getActivity(),
							Tv_Schedule.class);
					startActivity(intent_sched);
					MainActivity.keyboard = 0;
					break;
				case 4:  //Feedback is opend
					
					Intent intent_feed = new Intent(getActivity(),
							Gallery_Mail_Fragment.class);
					startActivity(intent_feed);
					MainActivity.keyboard = 0;
					break;
				
				case 5: //Settings is opend
					
					Intent intent_settings = new Intent(getActivity(),
							Settings_Activity.class);
					startActivity(intent_settings);
					MainActivity.keyboard = 0;
					break;
				}
				// Returning true consumes the tap, so the list never toggles a group's expansion
				// on its own.
				return true;
			}
		});
		}
}
