/*
 * Checks the news screens end to end against ReplacementServer. It covers a category's rows,
 * refresh, and falling back to the cache on a failed load or offline. It also covers opening a
 * story and its video, and the ad rotation, which reports each shown ad and follows whichever
 * screen is in front.
 */
package com.mivebex.btvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivebex.btvnews.helperclass.YouTubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.ReplacementServer;

public class NewsTest extends AppTest {

	/**
	 * Taps drawer group `group` and opens the AllNewsListing it starts; in these tests group 2 is
	 * Sports.
	 */
	static AllNewsListing category(MainActivity home, int group) throws InterruptedException {
		tap((ExpandableListView) home.findViewById(R.id.left_drawer), group);
		return open(home, AllNewsListing.class);
	}

	static ListView list(AllNewsListing screen) {
		// This is the inner ListView. Its header takes position 0, so performItemClick at 1 opens
		// the first story.
		return ((PullToRefreshListView) screen.findViewById(R.id.news_listview)).getRefreshableView();
	}

	static void pull(View view) {
		// A down at y 10, then 59 moves 10 pixels apart, then an up at 600: a drag long enough for
		// the list to refresh.
		for (int y = 10; y <= 600; y += 10) {
			int action = y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 600, 0));
	}

	@Test
	public void categoryShowsDownloadedRowsThenTheCache() throws Exception {
		MainActivity home = home();
		AllNewsListing sports = category(home, 2);
		assertEquals("Sports", ((TextView) sports.findViewById(R.id.news_heading_new)).getText());
		List<String> rows = Arrays.asList("Karnataka win the Ranji opener|14/DEC/2026",
				"City marathon draws record runners|30/NOV/2026");
		until(() -> rows(list(sports)).equals(rows));

		// Dropping one entry of newsList and pulling leaves one row, which shows the pull fetched
		// again.
		ReplacementServer.data.getJSONArray("newsList").remove(4);
		pull(sports.findViewById(R.id.news_listview));
		until(() -> rows(list(sports)).size() == 1);

		// Without newsList the load fails, and the screen keeps the rows cached by the last good
		// load.
		ReplacementServer.data.remove("newsList");
		AllNewsListing failed = category(home, 2);
		until(() -> failed.news_task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(rows.subList(0, 1), rows(list(failed)));

		// Offline, rows come straight from the cache with pull to refresh disabled, for group 1 as
		// well.
		offline();
		AllNewsListing cached = category(home, 2);
		assertEquals(rows.subList(0, 1), rows(list(cached)));
		assertEquals(PullToRefreshBase.Mode.DISABLED,
				((PullToRefreshListView) cached.findViewById(R.id.news_listview)).getMode());
		assertEquals(Arrays.asList("ಬೆಂಗಳೂರಿನಲ್ಲಿ ಭಾರೀ ಮಳೆ|16/DEC/2026", "ಮೈಸೂರು ದಸರಾ ಸಿದ್ಧತೆ|05/MAR/2026",
				"ರೈತರಿಗೆ ಹೊಸ ಯೋಜನೆ|21/SEPT/2026"), rows(list(category(home, 1))));
	}

	@Test
	public void tappedRowOpensItsStory() throws Exception {
		MainActivity home = home();
		AllNewsListing sports = category(home, 2);
		ListView list = list(sports);
		until(() -> rows(list).size() == 2);
		list.performItemClick(null, 2, 2);
		News_detailsActivity story = open(sports, News_detailsActivity.class);
		assertEquals("City marathon draws record runners", ((TextView) story.findViewById(R.id.news_title)).getText());
		assertEquals("More than 20,000 runners took part this year.",
				((TextView) story.findViewById(R.id.news_des)).getText().toString().trim());
		// The second story has no http video link, so its thumbnail is gone; the first story's
		// thumbnail opens the player with the id taken from its link.
		assertEquals(View.GONE, story.findViewById(R.id.news_video).getVisibility());

		list.performItemClick(null, 1, 1);
		story = open(sports, News_detailsActivity.class);
		assertEquals("Karnataka win the Ranji opener", ((TextView) story.findViewById(R.id.news_title)).getText());
		story.findViewById(R.id.news_video).performClick();
		assertEquals("ranjiWin201", open(story, YouTubePlayerActivity.class).getIntent().getStringExtra("video_id"));
	}

	/** Lets the ad timer run once more and the ad it shows load. */
	static void nextAd(int reports) throws InterruptedException {
		// Eight seconds of main-looper time let the ad timer fire once; the wait then lasts until
		// the server holds the given number of view reports.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		until(() -> ReplacementServer.adViews.size() == reports);
	}

	@Test
	public void adsRotateOnTheVisibleScreenUntilClosed() throws Exception {
		MainActivity home = home();
		until(() -> ReplacementServer.adViews.size() == 1);
		assertEquals(View.VISIBLE, MainActivity.adv_rl.getVisibility());
		nextAd(2);
		assertEquals(2, MainActivity.adv_rl.getChildCount());
		AllNewsListing sports = category(home, 2);
		nextAd(3);
		assertEquals(View.VISIBLE, AllNewsListing.adv_rl.getVisibility());
		until(() -> rows(list(sports)).size() == 2);
		list(sports).performItemClick(null, 1, 1);
		News_detailsActivity story = open(sports, News_detailsActivity.class);
		nextAd(4);
		String[] shown = new String[4];
		for (int i = 0; i < 4; i++) {
			shown[i] = ReplacementServer.adViews.get(i).get("ad_id") + "x" + ReplacementServer.adViews.get(i).get("views");
		}
		// Ads 31 and 32 alternate, each reported with one view, across the home, list and story
		// screens.
		assertEquals(Arrays.asList("31x1", "32x1", "31x1", "32x1"), Arrays.asList(shown));

		RelativeLayout ad = News_detailsActivity.adv_rl;
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(((ImageView) ad.getChildAt(1)).getDrawable() != null);
		// Tapping the loaded ad image closes the strip. Sixteen more seconds bring no new report,
		// so rotation has stopped.
		ad.getChildAt(1).performClick();
		assertEquals(View.GONE, ad.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		AppStart.work(300);
		assertEquals(4, ReplacementServer.adViews.size());
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void adsStopWithTheHomeScreenThatStartedThem() throws Exception {
		Intent start = AppStart.nextStarted(Robolectric.buildActivity(Mainsplash.class).setup().get());
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, start).setup();
		until(() -> ReplacementServer.adViews.size() == 1);
		// The first home screen is destroyed after its first report; a second one then reports
		// once on start.
		first.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Robolectric.buildActivity(MainActivity.class, start).setup();
		until(() -> ReplacementServer.adViews.size() == 2);
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			AppStart.work(500);
		}
		until(() -> ReplacementServer.adViews.size() >= 3);
		AppStart.work(300);
		// Eight more seconds give exactly one further report, so the destroyed screen's timer
		// added none.
		assertEquals(3, ReplacementServer.adViews.size());
	}
}
