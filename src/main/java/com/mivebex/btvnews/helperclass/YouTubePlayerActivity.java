package com.mivebex.btvnews.helperclass;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivebex.btvnews.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the YouTube video of extra "video_id" in YouTube's embed page.
 */
public class YouTubePlayerActivity extends Activity {

	private static final Pattern VIDEO_ID = Pattern
			.compile("(?:youtube\\.com/(?:.*[?&]v=|embed/|v/|live/)|youtu\\.be/)([\\w-]+)");

	/** The video id of a watch, short, embed or live link; null for any other. */
	public static String getYouTubeVideoId(String url) {
		Matcher matcher = VIDEO_ID.matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.youtube_player);
		WebView player = (WebView) findViewById(R.id.player);
		player.getSettings().setJavaScriptEnabled(true);
		player.setWebChromeClient(new WebChromeClient());
		player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id")
				+ "?autoplay=1");
	}
}
