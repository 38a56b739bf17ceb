/*
 * Shows one story picked by index "Current" from parallel String[] extras, in asset fonts, with
 * its picture and, where present, a video thumbnail that opens YouTubePlayerActivity. Its static
 * flags and ad views let the ad rotation tell that this screen is in front. onResume claims that
 * role and hides the ad strip, and onPause records that the screen has left the front.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.btvnews.helperclass.YouTubePlayerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows story "Current" of the String[] extras that AllNewsListing hands on: its title, picture,
 * text and, where it has one, its video.
 */
public class News_detailsActivity extends Activity {

	/**
	 * Set to 1 in onResume while the home and list screens' page_view are zeroed, so only one
	 * screen counts as visible.
	 */
	public static int page_view = 0;
	public static int onpause = 0;
	static RelativeLayout adv_rl;
	static ImageView adv_imgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_details);

		adv_rl = (RelativeLayout) findViewById(R.id.adv_rl);
		adv_imgView = (ImageView) findViewById(R.id.adv_new);
		adv_rl.setClickable(true);

		Intent intent = getIntent();
		// Every array extra is indexed with this, so each must be at least current+1 long; a
		// missing "Current" picks the first story.
		int current = intent.getIntExtra("Current", 0);
		final String video_url = intent.getStringArrayExtra("video_url")[current];

		TextView title = (TextView) findViewById(R.id.news_title);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "LIKKND40.ttf"));
		title.setText(intent.getStringArrayExtra("Title")[current]);
		TextView des = (TextView) findViewById(R.id.news_des);
		des.setTypeface(Typeface.createFromAsset(getAssets(), "LIKKND18.ttf"));
		des.setText(intent.getStringArrayExtra("Des")[current]);

		ImageLoader loader = ImageLoader.getInstance();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.showStubImage(R.drawable.ic_launcher).cacheOnDisc().cacheInMemory().build();
		loader.displayImage(intent.getStringArrayExtra("Image")[current],
				(ImageView) findViewById(R.id.news_image), options);

		ImageView video = (ImageView) findViewById(R.id.news_video);
		// Anything not starting with "http", null included, hides the thumbnail, as for a story
		// without video.
		if (video_url != null && video_url.startsWith("http")) {
			loader.displayImage(intent.getStringArrayExtra("video_image")[current], video, options);
			video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent player = new Intent(getApplicationContext(), YouTubePlayerActivity.class);
					player.putExtra("video_id", YouTubePlayerActivity.getYouTubeVideoId(video_url));
					// NO_HISTORY drops the player from the back stack once the reader leaves it.
					player.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(player);
				}
			});
		} else {
			video.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adv_rl.setVisibility(View.GONE);
		page_view = 1;
		MainActivity.page_view = 0;
		AllNewsListing.page_view = 0;
		onpause = 0;
		// Once AdvTask.adv_task_removed is set, the ad image is also hidden each time this screen
		// comes back.
		if (AdvTask.adv_task_removed) {
			adv_imgView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onpause = 1;
	}
}
