/*
 * ArrayAdapter that renders one row per video: a thumbnail loaded by the Universal Image Loader
 * singleton, a bold title and a regular-weight description, all taken from parallel arrays by
 * position. The constructor configures that loader and stores the context in the static activity
 * field. The nested Share task reads that field to show a progress dialog and then an ACTION_SEND
 * chooser, so a Share can only be built after some adapter has been constructed.
 */
package com.mivebex.btvnews.Videos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoAdapter_Videos extends ArrayAdapter<String> {
	
	private final String[] Images;
	private final String[] Title;
	private final String[] Desc;
	String [] Urls;
	String [] Videos_id;
	/**
	 * Static, so it holds the context of the most recently constructed adapter and is shared by
	 * every Share instance.
	 */
	static Activity activity;
	private final Context context;
	
	public static String []Fav_Id = {};
	
	ImageLoader loader;
	DisplayImageOptions options;
	
	public VideoAdapter_Videos(Context context, String[] Title, String[] Images,String [] video_url,String [] desc,String [] id) {
		// Title backs the ArrayAdapter, so the row count equals Title.length. Every other array
		// must be at least that long for getView to index it.
		super(context, R.layout.row_video_youtube2, Title);
		this.context = context;
		this.Title = Title;
		this.Images = Images;
		this.Urls = video_url;
		this.Videos_id = id;
		this.Desc = desc;
		
		loader = ImageLoader.getInstance();		
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "btvnews");

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
		.memoryCache(new WeakMemoryCache())
		.enableLogging()
		.build();
		loader.init(config);
		
		loader = ImageLoader.getInstance();
		// ic_launcher stands in while loading, on failure and for an empty URI. Images are cached
		// on disk and scaled exactly to the view. RGB_565 uses 2 bytes per pixel instead of
		// ARGB_8888's 4, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.showStubImage(R.drawable.ic_launcher)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		
		ImageLoaderConfiguration configs = ImageLoaderConfiguration.createDefault(context);
		loader.init(configs);
		
		// The context must be an Activity, or this cast throws ClassCastException.
		activity= (Activity)context;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	LayoutInflater inflater = (LayoutInflater) context	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// Each call inflates a fresh row and loads both fonts from assets, so no state carries over
	// between rows.
	View rowView = inflater.inflate(R.layout.row_video_youtube2, parent, false);
	
	Typeface font_bold  = Typeface.createFromAsset(context.getAssets(),"Roboto-Bold.ttf");
	
	Typeface font_reg  = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
	
	ImageView iv = (ImageView)rowView.findViewById(R.id.ImageView01);
	// The load is asynchronous, and resetViewBeforeLoading clears the view's previous image before
	// the stub is shown.
	loader.displayImage(Images[position], iv, options, null);
	
	TextView tv2 = (TextView)rowView.findViewById(R.id.text_title_article_item);
	tv2.setText(Title[position]);
	tv2.setTypeface(font_bold);
	
	TextView txt_desc = (TextView)rowView.findViewById(R.id.text_desc_article_item);
	txt_desc.setText(Desc[position]);
	txt_desc.setTypeface(font_reg);

	return rowView;
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns 0 when the string
	 * fails to parse.
	 */
	private long timeStringtoMilis (String time) {
		
		long timeMilliseconds = 0;
		
		try
	    {
	      SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      Date mDate = sd.parse(time);
	      timeMilliseconds = mDate.getTime();
	      
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
		
		
		return timeMilliseconds;
		
	}
	
	/**
	 * Static nested task, so it holds no adapter reference and reaches the screen only through the
	 * static activity field.
	 */
	public static class Share extends AsyncTask<Void, Integer, Void> {

		private ProgressDialog dialog;
		Bitmap b;
		private String tittle;
		private String url;
		Uri URI;

		public Share(String title, String url) {
			this.tittle = title;
			this.url = url;
			// The dialog is built here, so a Share must be constructed on the UI thread after
			// activity has been set.
			dialog = new ProgressDialog(activity);
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait while we prepare videos for sharing...");
			dialog.setCancelable(false);

			dialog.show();
		}

		/**
		 * There is no background work, so the progress dialog is visible only briefly before
		 * onPostExecute replaces it with the chooser.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			// The wildcard type lets any app that accepts ACTION_SEND offer itself. The title goes
			// in the subject and the link in the text.
			sharingIntent.setType("*/*");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, tittle);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
			activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
		}
	}
	
}
