/*
 * An array adapter that inflates one row per tweet. Each row shows the tweet's text, retweet count
 * and favorite count, read by position from three parallel arrays.
 */
package com.mivebex.btvnews.Twitter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivebex.btvnews.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Tweet_Adapter extends ArrayAdapter<String>
{
	private final Context context;
	private final String[] Title;
	private final int[] favorite_count;
	private final int[] retweet_count;

	ImageLoader loader;

	DisplayImageOptions options;

	public Tweet_Adapter(Context context, String[] tweet_text,
			int[] favorite, int[] retweet)
	{
		// The row count comes from tweet_text, so favorite and retweet must be at least as
		// long.
		super(context, R.layout.row_tweets, tweet_text);
		this.context = context;
		this.Title = tweet_text;
		this.favorite_count = favorite;
		this.retweet_count = retweet;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are attached to parent only by the list, not here, so attachToRoot is false.
		View rowView = inflater.inflate(R.layout.row_tweets, parent, false);
		TextView title = (TextView) rowView.findViewById(R.id.textView1);

		TextView retweet = (TextView) rowView
				.findViewById(R.id.text_retweet_count);
		TextView favourite = (TextView) rowView
				.findViewById(R.id.textView_fav_count);

		title.setText(Title[position]);
		// The counts go through String.valueOf because setText(int) would treat the number as a
		// string resource id.
		retweet.setText(String.valueOf(retweet_count[position]));
		favourite.setText(String.valueOf(favorite_count[position]));

		return rowView;
	}

}
