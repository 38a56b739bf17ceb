/*
 * Fills each news row from parallel arrays that share the same row index. The constructor stores
 * the arrays, reads the network state and sets up the image loader and its display options.
 * getView builds a fresh row for each position: it sets fonts and texts, loads the thumbnail
 * asynchronously and rewrites the date through Convert. AnimateFirstDisplayListener fades in an
 * image only the first time its URI loads. getView reads only Title, Des, Image and Date.
 */
package com.mivebex.btvnews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The row count comes from Title, so Des, Image and Date must each have at least Title.length
 * entries, or getView throws for the later rows.
 */
public class NewsAdapter_listing_database extends ArrayAdapter<String> {

	private final Context context;

	private final String[] Title;

	private final String[] Image;
	private final String[] Des;
	private final String[] video_Image;
	private final String[] video_url;
	private final String[] Date;
	/**
	 * Captured once in the constructor and never refreshed afterwards; it is null when no network
	 * is active.
	 */
	final NetworkInfo ni;

	DisplayImageOptions options;
	ImageLoader loader;
	String s = " ";

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of faded-in URIs is kept across adapter instances
		 * and loader threads, and entries are never removed.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load gives a null bitmap and is not recorded, so that URI can still fade in
			// once it later loads.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Each URI fades in over 500 ms on its first successful display and appears
					// without animation after that.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	public NewsAdapter_listing_database(Context context, String[] Title,
			String[] Des, String[] Image, String[] video_Image,
			String[] video_url, String[] Date) {
		// Title is the backing array, so getCount() equals Title.length.
		super(context, R.layout.row_videos_list, Title);
		this.context = context;
		this.Title = Title;
		this.Image = Image;
		this.Des = Des;
		this.video_Image = video_Image;
		this.video_url = video_url;
		this.Date = Date;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		ni = cm.getActiveNetworkInfo();

		loader = ImageLoader.getInstance();

		// The cache directory is only used by the config built below.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "btvnews");

		@SuppressWarnings("unused")

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this.context).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.memoryCache(new WeakMemoryCache()).enableLogging().build();

		// init receives the library's default configuration rather than config. The library
		// ignores init calls once the singleton is initialised, so only the first adapter's call
		// takes effect.
		loader.init(ImageLoaderConfiguration.createDefault(this.context));

		// The launcher icon is shown in three cases: while loading, for an empty URI and on
		// failure. resetViewBeforeLoading clears the old picture first, and results are cached in
		// memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.showStubImage(R.drawable.ic_launcher).resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory().build();
	}

	/**
	 * These hold the most recent split results and are overwritten by each getView call.
	 */
	public String[] seperated;
	public String[] newseperatedate;
	public String[] seperated1;
	public String[] seperated2;
	int intex = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// All three typefaces are loaded from assets again on every getView call.
		Typeface font_bold = Typeface.createFromAsset(context.getAssets(),
				"LIKKND40.ttf");
		Typeface font_regular = Typeface.createFromAsset(context.getAssets(),
				"LIKKND18.ttf");
		Typeface font_italic = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Italic.ttf");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_videos_list, parent, false);

		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		TextView title = (TextView) rowView.findViewById(R.id.textView1);

		TextView textViewdetails = (TextView) rowView
				.findViewById(R.id.textViewdetails);
		textViewdetails.setTypeface(font_regular);
		textViewdetails.setMaxLines(2);
		// The details text is filled in below but stays hidden.
		textViewdetails.setVisibility(View.GONE);
		TextView desc = (TextView) rowView.findViewById(R.id.textView2);

		desc.setTypeface(font_bold);
		// replaceAll turns each whitespace character, such as a tab or newline, into a space, and
		// trim then strips both ends. So "A\nB " becomes "A B".
		desc.setText(Title[position].replaceAll("\\s", " ").trim());

		textViewdetails.setText(Des[position].replaceAll("\\s", " ").trim());
		TextView date = (TextView) rowView.findViewById(R.id.text_rownews);
		date.setTypeface(font_italic);

		
		
		ImageView iv = (ImageView) rowView.findViewById(R.id.imageView3);
		loader.displayImage(Image[position], iv, options, animateFirstListener);

		try {
			// A null title shows "BTV"; a non-null one is shown raw, without the whitespace
			// cleanup applied to desc.
			if (Title[position] != null) {
				title.setText(Title[position]);
			} else {
				title.setText("BTV");
			}

			try {
				// Only the part before the first space is used, split on "-" as year-month-day.
				// Parts "Y", "04", "D" produce "D/APR/Y".
				seperated = Date[position].split(" ");

				newseperatedate = seperated[0].split("-");
				date.setText(newseperatedate[2] + "/"
						+ Convert(newseperatedate[1]) + "/"
						+ newseperatedate[0]);
			} catch (Exception e) {
				// A null Date entry, or one with fewer than three dash parts, lands here and
				// leaves the date view with its layout text; the row is still returned.
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;

	}

	// method to convert numeric month to character month casting

	String Convert(String val) {

		// Accepts the months "1"–"9" with or without a leading zero, plus "10"–"12". September
		// becomes the four-letter "SEPT". Any other value comes back unchanged, so "13" or "00"
		// stays as it is, and a null val throws.
		if (val.equals("1") || val.equals("01")) {
			val = "JAN";
		} else if (val.equals("2") || val.equals("02")) {
			val = "FEB";
		} else if (val.equals("3") || val.equals("03")) {
			val = "MAR";
		} else if (val.equals("4") || val.equals("04")) {
			val = "APR";
		} else if (val.equals("5") || val.equals("05")) {
			val = "MAY";
		} else if (val.equals("6") || val.equals("06")) {
			val = "JUN";
		} else if (val.equals("7") || val.equals("07")) {
			val = "JUL";
		} else if (val.equals("8") || val.equals("08")) {
			val = "AUG";
		} else if (val.equals("9") || val.equals("09")) {
			val = "SEPT";
		} else if (val.equals("10")) {
			val = "OCT";
		} else if (val.equals("11")) {
			val = "NOV";
		} else if (val.equals("12")) {
			val = "DEC";
		}

		return val;
	}

}
