/*
 * Checks screens reached from the home screen or the side menu. Each test opens a screen through a
 * drawer row or a button and acts on it. It then inspects the intent the screen starts, the
 * preference it writes, the texts and visibility it shows, or the URL its WebView loaded. Mail and
 * other chooser-wrapped intents are unwrapped through EXTRA_INTENT. The side-menu fragment is
 * hosted in a bare FragmentActivity, so the screens it opens are read from that host.
 */
package com.mivebex.btvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivebex.btvnews.Schedule.Tv_Schedule;
import com.mivebex.btvnews.Twitter.GalleryTwitterActivity;
import com.mivebex.btvnews.Videos.Gallery_All_Videos_Playlist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Feedback, Settings, About and Contact, the web page, Twitter and the side-menu fragment. */
public class ScreensTest extends AppTest {

	/**
	 * Throws ClassCastException if the view with that id is not a TextView.
	 */
	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackGoesToTheMailApp() throws Exception {
		MainActivity home = home();
		// Drawer group 6 is Feedback.
		tap((ExpandableListView) home.findViewById(R.id.left_drawer), 6);
		Gallery_Mail_Fragment feedback = open(home, Gallery_Mail_Fragment.class);
		((EditText) feedback.findViewById(R.id.feedback_text)).setText("Please show more district news.");
		feedback.findViewById(R.id.send).performClick();
		// The started activity is a chooser; the mail intent it offers travels as its
		// EXTRA_INTENT.
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@news-host.example", mail.getDataString());
		assertEquals("Please show more district news.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsKeepThePushChoiceAndOpenAboutAndContact() throws Exception {
		MainActivity home = home();
		tap((ExpandableListView) home.findViewById(R.id.left_drawer), 7);
		Settings_Activity settings = open(home, Settings_Activity.class);
		CheckBox toggle = (CheckBox) settings.findViewById(R.id.toggle_settings);
		// Push starts enabled before the user has touched the toggle.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// The default passed here is true, so reading false proves the click wrote the preference.
		assertEquals(false, app().getSharedPreferences("pushdialog", 0).getBoolean("pushenabled", true));
		assertEquals("Notification is Disabled!!", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.abtus).performClick();
		// About and Contact open the same activity class, which changes its heading and which
		// views it shows for each button.
		AboutUsContactUsActivity about = open(settings, AboutUsContactUsActivity.class);
		assertEquals("About Us", text(about, R.id.txtview_heading));
		assertTrue(text(about, R.id.textView_textview).startsWith("KestrelTV"));
		settings.findViewById(R.id.contactus).performClick();
		AboutUsContactUsActivity contact = open(settings, AboutUsContactUsActivity.class);
		assertEquals("Contact Us", text(contact, R.id.txtview_heading));
		// Contact shows its own block and hides the About body text.
		assertEquals(View.VISIBLE, contact.findViewById(R.id.contact_us).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.textView_textview).getVisibility());
	}

	@Test
	public void facebookButtonOpensTheWebPage() throws Exception {
		MainActivity home = home();
		home.findViewById(R.id.fb).performClick();
		Gallery_Web_View page = open(home, Gallery_Web_View.class);
		// The WebView shadow records the last loaded URL, including its query string.
		assertEquals("https://www.facebook.com/examplenewspage?_rdr=p",
				shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		page.findViewById(R.id.imageView1).performClick();
		// The back image finishes the page rather than starting anything.
		assertTrue(page.isFinishing());
	}

	@Test
	public void twitterShowsTheProfileAndTimeline() throws Exception {
		MainActivity home = home();
		home.findViewById(R.id.twitter).performClick();
		GalleryTwitterActivity twitter = open(home, GalleryTwitterActivity.class);
		ListView timeline = (ListView) twitter.findViewById(R.id.listView1);
		// The test waits on both the two timeline rows and a non-empty location, so neither
		// assertion runs before the load completes.
		until(() -> rows(timeline).size() == 2 && text(twitter, R.id.textView2).length() > 0);
		assertEquals("Bengaluru, India", text(twitter, R.id.textView2));
		// The order is tweets, followers, following, favourites.
		assertEquals(Arrays.asList("1520", "48210", "310", "95"), Arrays.asList(text(twitter, R.id.textView_tweet),
				text(twitter, R.id.textView_count_follower), text(twitter, R.id.textView__following),
				text(twitter, R.id.textView_count_fav)));
		// Each row is the tweet text followed by its two counts, joined by pipes.
		assertEquals(Arrays.asList("Heavy rain in Bengaluru this morning: drive carefully.|12|30",
				"Karnataka win the Ranji opener by six wickets.|40|85"), rows(timeline));
		// The progress bar is hidden once loading is done.
		assertEquals(View.INVISIBLE, twitter.findViewById(R.id.progressBar1).getVisibility());

		// Opening the screen with no network must show the dialog instead of loading.
		offline();
		Robolectric.buildActivity(GalleryTwitterActivity.class).setup();
		assertEquals("No network connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void sideMenuFragmentOpensItsScreens() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NavigationMenuFragment menu = new NavigationMenuFragment();
		// commitNow adds the fragment synchronously, so its view exists on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
		ExpandableListView rows = (ExpandableListView) menu.getView().findViewById(android.R.id.list);
		// The side menu has six groups, unlike the eight in the home drawer, and group 2 is
		// Twitter.
		assertEquals(6, rows.getExpandableListAdapter().getGroupCount());
		assertEquals("Twitter", rows.getExpandableListAdapter().getGroup(2));
		Class<?>[] screens = { Gallery_All_Videos_Playlist.class, GalleryTwitterActivity.class, Tv_Schedule.class,
				Gallery_Mail_Fragment.class, Settings_Activity.class };
		// Groups 1 to 5 open the listed screens in order, and group 0 opens nothing.
		for (int i = 0; i < screens.length; i++) {
			tap(rows, i + 1);
			assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		}
		tap(rows, 0);
		assertEquals(null, shadowOf(host).getNextStartedActivity());
		// The image starts the web page with "Link" and "title_key" extras.
		menu.getView().findViewById(R.id.imageView4).performClick();
		Intent page = shadowOf(host).getNextStartedActivity();
		assertEquals(Gallery_Web_View.class.getName(), page.getComponent().getClassName());
		assertEquals("https://social.example/pages/news-channel", page.getStringExtra("Link"));
		assertEquals("Facebook", page.getStringExtra("title_key"));
		// Building the page from that intent shows title_key as its heading.
		assertEquals("Facebook", text(Robolectric.buildActivity(Gallery_Web_View.class, page).setup().get(),
				R.id.heading_textview));
	}
}
