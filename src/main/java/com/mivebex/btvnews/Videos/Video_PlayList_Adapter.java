/*
 * Adapter for the playlist list in Gallery_All_Videos_Playlist. It keeps all seven parallel
 * playlist arrays, but the item count comes from the id array, and each row shows only the title
 * and the image. The constructor configures the shared Universal Image Loader with an unlimited
 * disk cache in the "btvnews" cache directory and a weak-reference memory cache. The per-image
 * options used in getView add memory and disk caching.
 */
package com.mivebex.btvnews.Videos;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.btvnews.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Video_PlayList_Adapter extends ArrayAdapter<String> {
	private final Context context;
	
	/**
	 * Only title and image are read in getView. The other arrays are stored as passed in.
	 */
	String[] id;
	String[] cat;
	String[] url;
	String[] image;
	String[] title;
	String[] playlist_id;
	String[] user_id;
	
	ImageLoader loader;
	DisplayImageOptions options;
	
	public Video_PlayList_Adapter(Context context, String[] Id, String[] Cat, String[] Url, String[] Image, String[] Title, String[] Playlist_id, String[] User_id) {
		// The Id array backs the ArrayAdapter, so the row count equals Id.length, and title and
		// image must be at least that long.
		super(context, R.layout.row_videos_list, Id);
		this.context = context;
		this.id = Id;
		this.cat = Cat;
		this.url = Url;
		this.image = Image;
		this.title = Title;
		this.playlist_id = Playlist_id;
		this.user_id = User_id;
		
		loader = ImageLoader.getInstance();		
		// The same directory name is used by VideoAdapter_Videos, so both adapters configure one
		// disk cache location.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "btvnews");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.memoryCache(new WeakMemoryCache())
		.enableLogging()
		.build();
		
		loader.init(config);
		
		// ic_launcher shows while loading, on failure and for an empty URI. Loaded images are kept
		// both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.showStubImage(R.drawable.ic_launcher)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.cacheInMemory()
		.build();
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	LayoutInflater inflater = (LayoutInflater) context	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	Typeface  font_bold  = Typeface.createFromAsset(context.getAssets(),"Roboto-Bold.ttf");
	
	View rowView = inflater.inflate(R.layout.row_videos_list, parent, false);
	
	TextView textViewdetails = (TextView) rowView.findViewById(R.id.textViewdetails);
	TextView textView2 = (TextView) rowView.findViewById(R.id.textView2);
	TextView text_rownews  = (TextView)rowView.findViewById(R.id.text_rownews);
	
	// The row layout is shared with other lists. Here the detail and news labels are hidden so
	// only the title text remains.
	textViewdetails.setVisibility(View.GONE);
	text_rownews.setVisibility(View.GONE);
	
	ImageView iv = (ImageView)rowView.findViewById(R.id.imageView3);

	
	// setPadding takes raw pixels: 10 on the left and 70 on top push the title down over the image
	// area.
	textView2.setPadding(10, 70, 0, 0);
	textView2.setText(title[position]);
	textView2.setTypeface(font_bold);
	
	// Loads asynchronously into the freshly inflated row, using the options built in the
	// constructor.
	loader.displayImage(image[position], iv, options, null);
	
	return rowView;
	}


}
