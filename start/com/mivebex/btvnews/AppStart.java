package com.mivebex.btvnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.ReplacementServer;

/**
 * The app's start, with Robolectric as its host: brings up the replacement server, starts the
 * manifest's launcher activity, lets it work, then opens the activity it started with that intent,
 * as Android would. For each screen it prints the texts shown and saves a picture under
 * target/screens/. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ReplacementServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		show(splash, "1-splash");
		Intent next = nextStarted(splash);
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		work(3000);
		show(home, "2-home");
		home.findViewById(R.id.rl_menu).performClick();
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(android.view.Gravity.LEFT); i++) {
			work(16);
			drawer.computeScroll();
		}
		show(home, "3-home-drawer");
	}

	/** Lets the main looper and the app's background work run for ms milliseconds. */
	static void work(long ms) throws InterruptedException {
		for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}

	/** The intent the activity started, once it has started one. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 3000; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			work(10);
		}
		throw new AssertionError(activity + " started nothing");
	}

	static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		texts(root, "  ");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  picture: " + file);
	}

	static void texts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
