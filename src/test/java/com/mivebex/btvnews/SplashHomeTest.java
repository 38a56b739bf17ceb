/*
 * Covers the launch path and the home screen. The splash stores the server's categories, news and
 * live-TV link in DatabaseHandler tables and then starts MainActivity. When offline, it instead
 * starts MainActivity after a two-second delay. The home drawer lists fixed groups with one group
 * per category between Home and Videos, and each group opens its screen. Back asks before exiting,
 * while a push extra or a missing connection is shown as a dialog.
 */
package com.mivebex.btvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ExpandableListView;

import com.mivebex.btvnews.Schedule.Tv_Schedule;
import com.mivebex.btvnews.Videos.Gallery_All_Videos_Playlist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

public class SplashHomeTest extends AppTest {

	@Test
	public void splashStoresTheServersDataThenOpensHome() throws Exception {
		Mainsplash splash = Robolectric.buildActivity(Mainsplash.class).setup().get();
		// The splash starts home only after its loading, so the next started intent is polled for
		// rather than read once.
		Intent next = AppStart.nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// An empty "push" extra means home has no message to show.
		assertEquals("", next.getStringExtra("push"));
		assertEquals(1, next.getIntExtra("activity_action", 0));
		assertTrue(splash.isFinishing());

		DatabaseHandler db = new DatabaseHandler(app());
		// With index 2, NewsCats yields category ids and with index 3 their names, in server
		// order.
		assertEquals(Arrays.asList("11", "12", "13"), db.getData_news(2, "NewsCats"));
		assertEquals(Arrays.asList("ರಾಜ್ಯ", "Sports", "ಸಿನಿಮಾ"), db.getData_news(3, "NewsCats"));
		// News is stored per category in a table named NewsExtra plus the category id, e.g.
		// category 11 in NewsExtra11.
		assertEquals(Arrays.asList("101", "102", "103"), db.getData_news(1, "NewsExtra11"));
		// trim ignores surrounding whitespace in the stored text.
		assertEquals("ನಗರದಲ್ಲಿ ಬೆಳಿಗ್ಗೆಯಿಂದ ಭಾರೀ ಮಳೆ ಸುರಿಯುತ್ತಿದೆ.", db.getData_news(3, "NewsExtra11").get(0).trim());
		assertEquals("http://apphost.example/dashboard/images/news1.png", db.getData_news(4, "NewsExtra11").get(0));
		assertEquals(Arrays.asList("https://youtu.be/btvLive2026"), db.getData_news(2, "livetv"));
		// Category 12 has no news, so its table yields an empty list.
		assertEquals(Arrays.asList(), db.getData_news(2, "NewsExtra12"));
	}

	@Test
	public void offlineSplashOpensHomeAfterTwoSeconds() {
		offline();
		Mainsplash splash = Robolectric.buildActivity(Mainsplash.class).setup().get();
		// Nothing has started at 1900 ms, and home starts by 2000 ms, which pins the delay to two
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void drawerOpensEachScreen() throws Exception {
		MainActivity home = home();
		ExpandableListView drawer = (ExpandableListView) home.findViewById(R.id.left_drawer);
		String[] groups = new String[drawer.getExpandableListAdapter().getGroupCount()];
		for (int i = 0; i < groups.length; i++) {
			groups[i] = (String) drawer.getExpandableListAdapter().getGroup(i);
		}
		// Groups 1 to 3 are the categories from NewsCats, placed between the fixed groups.
		assertEquals(Arrays.asList("Home", "ರಾಜ್ಯ", "Sports", "ಸಿನಿಮಾ", "Videos", "Tv Schedule", "Feedback", "Settings"),
				Arrays.asList(groups));

		DrawerLayout layout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		home.findViewById(R.id.rl_menu).performClick();
		// The drawer opens with an animation; computeScroll advances it until it reports open.
		until(() -> { layout.computeScroll(); return layout.isDrawerOpen(Gravity.LEFT); });
		// Group 2 is the Sports category, so the list screen gets its id "12" and its name.
		tap(drawer, 2);
		Intent news = shadowOf(home).getNextStartedActivity();
		assertEquals(AllNewsListing.class.getName(), news.getComponent().getClassName());
		assertEquals("12", news.getStringExtra("cat_id"));
		assertEquals("Sports", news.getStringExtra("cat_name"));
		Class<?>[] screens = { Gallery_All_Videos_Playlist.class, Tv_Schedule.class, Gallery_Mail_Fragment.class,
				Settings_Activity.class };
		// Groups 4 to 7 open Videos, Tv Schedule, Feedback and Settings in that order.
		for (int i = 0; i < screens.length; i++) {
			tap(drawer, 4 + i);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Home starts nothing and closes the drawer.
		tap(drawer, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
		until(() -> { layout.computeScroll(); return !layout.isDrawerOpen(Gravity.LEFT); });

		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage());
		// The positive button finishes home once the looper has run the click.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void pushMessageAndOfflineDialogs() throws Exception {
		// A non-empty "push" extra is shown as a dialog on start.
		home(new Intent().putExtra("push", "Cyclone warning for the coast"));
		assertEquals("Cyclone warning for the coast",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		offline();
		// Offline, an empty push extra leads to the connection dialog and the placeholder text
		// instead.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("push", "")).setup().get();
		assertEquals("Please Check Your Internet Connection!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("No internet connection...", ((android.widget.TextView) home.findViewById(R.id.web_text)).getText());
		// The ad task flag stays false on this offline start.
		assertFalse(AdvTask.adv_task_removed);
	}
}
