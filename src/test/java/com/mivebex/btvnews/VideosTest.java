/*
 * Covers the live TV button, the video playlists, the player, sharing, and
 * YouTubePlayerActivity.getYouTubeVideoId. The "livetv" and "playlist" entries of
 * ReplacementServer.data are set per case before home starts, so the screens read them on load.
 * Playlist and video screens are reached from drawer group 4 and list clicks. Each step then waits
 * for its rows or started intent, because loading is asynchronous.
 */
package com.mivebex.btvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mivebex.btvnews.Videos.Gallery_All_Videos_Playlist;
import com.mivebex.btvnews.Videos.Gallery_Videos;
import com.mivebex.btvnews.helperclass.YouTubePlayerActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.ReplacementServer;

public class VideosTest extends AppTest {

	/**
	 * The data is replaced before home starts so that home reads this livetv value.
	 */
	static MainActivity pressLiveTv(String livetv) throws Exception {
		ReplacementServer.data.put("livetv", new JSONArray(livetv));
		MainActivity home = home();
		home.findViewById(R.id.livetv).performClick();
		return home;
	}

	@Test
	public void liveTvPlaysTheYoutubeLinkElseOpensTheAndroidLink() throws Exception {
		// An empty livetv array shows a toast and starts nothing.
		MainActivity home = pressLiveTv("[]");
		assertEquals("This feaure not active now!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// A blank youtube_url falls back to the android_url, opened with ACTION_VIEW.
		home = pressLiveTv("[{\"youtube_url\": \"\", \"android_url\": \"rtsp://news-host.example/live/btv\"}]");
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("rtsp://news-host.example/live/btv", view.getDataString());

		ReplacementServer.start();
		// After start(), the server's own livetv array is passed through; its youtu.be link plays
		// in the player, with the id taken from the link.
		home = pressLiveTv(ReplacementServer.data.getJSONArray("livetv").toString());
		assertEquals("btvLive2026", open(home, YouTubePlayerActivity.class).getIntent().getStringExtra("video_id"));
	}

	@Test
	public void playlistListsItsVideosWhichPlayAndShare() throws Exception {
		MainActivity home = home();
		tap((ExpandableListView) home.findViewById(R.id.left_drawer), 4);
		Gallery_All_Videos_Playlist playlists = open(home, Gallery_All_Videos_Playlist.class);
		ListView lists = (ListView) playlists.findViewById(R.id.playlist_listview);
		// Row 1 is "Sports Hour", whose playlist id is passed to the video screen.
		until(() -> rows(lists).equals(Arrays.asList("Headlines", "Sports Hour")));
		lists.performItemClick(null, 1, 1);
		Gallery_Videos videos = open(playlists, Gallery_Videos.class);
		assertEquals("PLsports", videos.getIntent().getStringExtra("playlist_id"));
		ListView list = (ListView) videos.findViewById(R.id.playlist_listview);
		// Each row is a title and its description, joined by a pipe.
		until(() -> rows(list).equals(Arrays.asList("Ranji highlights|Karnataka against Mumbai, day four.",
				"Marathon finish|The last kilometre of the city marathon.")));

		list.performItemClick(null, 1, 1);
		YouTubePlayerActivity player = open(videos, YouTubePlayerActivity.class);
		// The player gets the second video's id and loads the embed URL with autoplay on.
		assertEquals("marathon043", player.getIntent().getStringExtra("video_id"));
		assertEquals("https://www.youtube.com/embed/marathon043?autoplay=1",
				shadowOf((WebView) player.findViewById(R.id.player)).getLastLoadedUrl());

		// A long press on row 0 shares that video; the share starts asynchronously, so the test
		// waits for it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		until(() -> shadowOf(videos).peekNextStartedActivity() != null);
		// The share intent sits inside a chooser as EXTRA_INTENT.
		Intent share = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Ranji highlights", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is a watch URL rebuilt from the video id.
		assertEquals("http://www.youtube.com/watch?v=ranjiHL0042", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void noPlaylistsClosesTheScreen() throws Exception {
		// An empty playlist array makes the screen finish with a toast instead of listing
		// anything.
		ReplacementServer.data.put("playlist", new JSONArray());
		MainActivity home = home();
		tap((ExpandableListView) home.findViewById(R.id.left_drawer), 4);
		Gallery_All_Videos_Playlist playlists = open(home, Gallery_All_Videos_Playlist.class);
		until(playlists::isFinishing);
		assertEquals("Sorry! There Are No Videos!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoIdOfEachLinkForm() {
		// The v parameter is found even among other query parameters.
		assertEquals("ranjiHL0042", YouTubePlayerActivity.getYouTubeVideoId("http://www.youtube.com/watch?v=ranjiHL0042"));
		assertEquals("ranjiHL0042", YouTubePlayerActivity.getYouTubeVideoId("https://www.youtube.com/watch?feature=share&v=ranjiHL0042&t=5"));
		// youtu.be, embed and live links take the id from the path, dropping any query.
		assertEquals("btvLive2026", YouTubePlayerActivity.getYouTubeVideoId("https://youtu.be/btvLive2026"));
		assertEquals("btvLive2026", YouTubePlayerActivity.getYouTubeVideoId("https://www.youtube.com/embed/btvLive2026?autoplay=1"));
		assertEquals("btvLive2026", YouTubePlayerActivity.getYouTubeVideoId("https://www.youtube.com/live/btvLive2026"));
		// A link outside YouTube yields null.
		assertNull(YouTubePlayerActivity.getYouTubeVideoId("http://news-host.example/live/btv.m3u8"));
	}
}
