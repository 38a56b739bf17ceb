package com.mivebex.btvnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/** Drives the app from its start against the replacement server, as AppStart does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startReplacement() throws Exception {
		ReplacementServer.start();
		AdvTask.adv_task_removed = false;
		MainActivity.youtube_livetv_url = "";
		MainActivity.android_livetv_url = "";
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	protected static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			AppStart.work(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The splash screen, then the home screen it starts, with the given extras. */
	protected static MainActivity home(Intent launch) throws InterruptedException {
		return open(Robolectric.buildActivity(Mainsplash.class, launch).setup().get(), MainActivity.class);
	}

	protected static MainActivity home() throws InterruptedException {
		return home(new Intent());
	}

	/** The activity that from started next, which must be of the given type, created and resumed. */
	protected static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
		Intent next = AppStart.nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Taps group row `group` of a drawer. */
	protected static void tap(ExpandableListView list, int group) {
		list.performItemClick(null, group, group);
	}

	/** The rows an adapter view shows, each as the texts it shows. */
	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null
				&& i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
