/*
 * Adapts a list of group titles, plus an optional map from title to child titles, for the
 * navigation drawer's ExpandableListView. Group views are inflated from list_group on every call
 * and decorated by position. To pick icons, the group view rereads the category ids from the
 * NewsCats table and applies the same offsets as AllNewsListing's click handler, so icons line up
 * with the drawer entries. Child rows come from the map and reuse the recycled view.
 */
package com.mivebex.btvnews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Because this field is static, each new adapter replaces the context used by every instance;
	 * AllNewsListing passes the application context.
	 */
	public static Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
	static android.R.layout layout;

	public CustomExpandableListAdapter(Context context,
			List<String> listDataHeader,HashMap<String, List<String>> listChildData) 
	{
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Expects the group title to have a child list. getChildrenCount returns 0 for titles
		// absent from the map, so the list view does not ask for their children.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = this._listDataChild.get(this._listDataHeader.get(groupPosition));
		// Titles with no entry in the map count as having no children, which holds for every group
		// built by AllNewsListing, since its map is empty.
		return (list != null)?this._listDataChild.get(this._listDataHeader.get(groupPosition)).size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		View Group_View;
		// Both branches inflate a new view, so convertView is never reused for groups.
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Group_View = infalInflater.inflate(R.layout.list_group, null);
		} else 
		{
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Group_View = infalInflater.inflate(R.layout.list_group, null);
		}
		
		ImageView indicatorImage = (ImageView) Group_View.findViewById(R.id.group_indicator);
		
	    if (isExpanded) {
	    	indicatorImage.setBackgroundDrawable(this._context.getResources().getDrawable( R.drawable.open));
	    } else 
	    {
	    	indicatorImage.setBackgroundDrawable(this._context.getResources().getDrawable( R.drawable.close));
	    }
	    
	    // Groups without children hide the indicator but keep its space, because INVISIBLE still
	    // takes room in the layout.
	    if(this.getChildrenCount(groupPosition) < 1)
	    {
	    	indicatorImage.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	indicatorImage.setVisibility(View.VISIBLE);
	    }
	    
	    ImageView listcoloring = (ImageView) Group_View.findViewById(R.id.forlistcoloring);
		
		TextView lblListHeader = (TextView) Group_View.findViewById(R.id.lblListHeader);
		TextView line_new      = (TextView) Group_View.findViewById(R.id.line_new);

		Typeface font_regular = Typeface.createFromAsset(_context.getAssets(),
				"Roboto-Thin.ttf");

		lblListHeader.setTypeface(font_regular, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		String CatID[]=new String[0];
		List<String> Data_CatID=new ArrayList<String>();
		// The category count is reread from the database for every group view. If the read fails,
		// len is 0 and the fixed entries are matched at positions 1 to 4.
		DatabaseHandler dh = new DatabaseHandler(_context);
		try
		  { 
			      Data_CatID=dh.getData_news(2,"NewsCats");
			      if(Data_CatID.size()>0)
			      {
			    	  CatID=new String[Data_CatID.size()];
			    	  for (int i=0;i<Data_CatID.size();i++)
							{
			    	  CatID[i]=Data_CatID.get(i);
			    	  }
			      }
		  }catch (Exception e) {
				e.printStackTrace();
			}
		int len=CatID.length;
		
		 // With len categories, 0 gets the home icon and len+1 gets the video icon plus the
		 // separator line. len+2, len+3 and len+4 get their own icons, and category rows get no
		 // icon but 10 pixels of left padding.
		 if(groupPosition==0) {
			 listcoloring.setImageDrawable(_context.getResources().getDrawable(R.drawable.home));
		 }
		 else if(groupPosition==(len+1)) {
			 line_new.setVisibility(View.VISIBLE);
			 listcoloring.setImageDrawable(_context.getResources().getDrawable(R.drawable.aa_video));
		 }
		 else if(groupPosition==(len+2)) {
			 listcoloring.setImageDrawable(_context.getResources().getDrawable(R.drawable.aaa_tvs));
		 }
		 else if(groupPosition==(len+3)) {
			 listcoloring.setImageDrawable(_context.getResources().getDrawable(R.drawable.aa_busines));
		 }
		 else if(groupPosition==(len+4)) {
			 listcoloring.setImageDrawable(_context.getResources().getDrawable(R.drawable.aaa_settings));
		 }
		 else
		 {
			listcoloring.setVisibility(View.GONE);
			lblListHeader.setPadding(10, 0, 0, 0);
		}
		return Group_View;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they do not stay with an item when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
