/*
 * Drives the TV schedule screen against the "schedule" object in ReplacementServer.data, keyed by
 * lowercase English three-letter day names. Tests reach the screen through the home drawer or
 * build it directly. They then wait until the list rows match what programmes(int) derives from
 * the same data. Day keys are computed from the current date, so every expectation is relative to
 * today rather than fixed to a weekday. The reminder test follows one checkbox through setting an
 * RTC alarm and an "Alarm" database row, firing it into a notification, then clearing both.
 */
package com.mivebex.btvnews.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivebex.btvnews.AppTest;
import com.mivebex.btvnews.DatabaseHandler;
import com.mivebex.btvnews.MainActivity;
import com.mivebex.btvnews.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.ReplacementServer;

public class ScheduleTest extends AppTest {

	/**
	 * Drawer group 5 is "Tv Schedule" in the home drawer's group order.
	 */
	static Tv_Schedule schedule() throws Exception {
		MainActivity home = home();
		tap((ExpandableListView) home.findViewById(R.id.left_drawer), 5);
		return open(home, Tv_Schedule.class);
	}

	/** The rows the replacement's data holds for the day `days` after today. */
	static List<String> programmes(int days) throws Exception {
		// For example, days = 1 on a Monday gives the key "tue"; Locale.ENGLISH keeps the key the
		// same whatever the default locale.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, days);
		String name = new SimpleDateFormat("EEE", Locale.ENGLISH).format(day.getTime()).toLowerCase();
		JSONArray data = ReplacementServer.data.getJSONObject("schedule").getJSONArray(name);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			// Each expected row is the programme's time and title joined by pipes, followed by the
			// constant "Remind" text every row shows.
			rows.add(data.getJSONObject(i).getString("time") + "|" + data.getJSONObject(i).getString("title") + "|Remind");
		}
		return rows;
	}

	@Test
	public void dayButtonsListThatDaysProgrammes() throws Exception {
		// Only days left empty get a programme, so existing data stays and today's and tomorrow's
		// lists are non-empty.
		for (String day : new String[] { "mon", "tue", "wed", "thu", "fri", "sat", "sun" }) {
			if (ReplacementServer.data.getJSONObject("schedule").getJSONArray(day).length() == 0) {
				ReplacementServer.data.getJSONObject("schedule").put(day, new JSONArray()
						.put(new JSONObject().put("id", "90").put("title", "Night News").put("time", "22:00")));
			}
		}
		// The day two days ahead is then emptied, even if the loop just filled it, so the third
		// day button exercises the empty state.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, 2);
		ReplacementServer.data.getJSONObject("schedule").put(
				new SimpleDateFormat("EEE", Locale.ENGLISH).format(day.getTime()).toLowerCase(), new JSONArray());

		Tv_Schedule screen = schedule();
		// Button j is labelled with the day j days after today in uppercase; a Wednesday start
		// gives WED, THU, …, TUE.
		for (int j = 0; j < 7; j++) {
			Calendar label = Calendar.getInstance();
			label.add(Calendar.DAY_OF_YEAR, j);
			assertEquals(new SimpleDateFormat("EEE", Locale.ENGLISH).format(label.getTime()).toUpperCase(),
					((TextView) screen.findViewById(screen.btnID[j])).getText());
		}
		ListView list = (ListView) screen.findViewById(R.id.list);
		List<String> today = programmes(0);
		// Rows load asynchronously, so the test waits for them instead of asserting at once.
		until(() -> rows(list).equals(today));
		// With rows present, the empty-state text must be hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());

		// day2 is tomorrow, matching programmes(1).
		screen.findViewById(R.id.day2).performClick();
		List<String> tomorrow = programmes(1);
		until(() -> rows(list).equals(tomorrow));

		// day3 is the day emptied above, so the list must go empty and the message must show.
		screen.findViewById(R.id.day3).performClick();
		until(() -> rows(list).isEmpty());
		TextView empty = (TextView) screen.findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No programmes on this day", empty.getText());
	}

	/** Sets the replacement's programmes for the day `days` after today. */
	static void programmes(int days, String id, String title, String time) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, days);
		ReplacementServer.data.getJSONObject("schedule").put(new SimpleDateFormat("EEE", Locale.ENGLISH)
				.format(day.getTime()).toLowerCase(), new JSONArray()
				.put(new JSONObject().put("id", id).put("title", title).put("time", time)));
	}

	@Test
	public void dayTapLoadsWhenTheScreenWasOpenedOffline() throws Exception {
		// Tomorrow gets one known programme so the expected single row is fixed.
		programmes(1, "92", "Late Show", "21:00");
		ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live network info is kept before going offline, so it can be restored after the
		// screen has started without a connection.
		NetworkInfo up = network.getActiveNetworkInfo();
		offline();
		Tv_Schedule screen = Robolectric.buildActivity(Tv_Schedule.class).setup().get();
		// The network is back before the tap, so the day button must fetch data itself even though
		// the screen's first load had none.
		shadowOf(network).setActiveNetworkInfo(up);
		screen.findViewById(R.id.day2).performClick();
		ListView list = (ListView) screen.findViewById(R.id.list);
		until(() -> rows(list).equals(Arrays.asList("21:00|Late Show|Remind")));
	}

	@Test
	public void reminderIsSetFiredAndCleared() throws Exception {
		// Today and tomorrow each hold exactly one programme, so row 0 is known on both days.
		programmes(0, "91", "Early Show", "07:00");
		programmes(1, "92", "Late Show", "21:00");
		Tv_Schedule screen = schedule();
		ListView list = (ListView) screen.findViewById(R.id.list);
		until(() -> !rows(list).isEmpty());
		// The time and title are read from Tv_Schedule's static arrays for the shown rows; for
		// example "07:00" splits into "07" and "00".
		String[] time = Tv_Schedule.time[0].split(":");
		String title = Tv_Schedule.title[0];
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_alarm)).performClick();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The expected trigger is today at that hour and minute with seconds and milliseconds
		// zeroed, e.g. 07:00:00.000 local time, even if that moment has already passed.
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
		at.set(Calendar.MINUTE, Integer.parseInt(time[1]));
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		// RTC, not RTC_WAKEUP, so the alarm does not wake a sleeping device.
		assertEquals(AlarmManager.RTC, alarm.getType());
		// getView builds a fresh row, so the checked state must come from stored state rather than
		// from the clicked view.
		assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_alarm)).isChecked());
		// Column 1 of the "Alarm" table holds one entry per set reminder.
		assertEquals(1, new DatabaseHandler(app()).getData_news(1, "Alarm").size());

		// Firing delivers the alarm's pending intent; idling the main looper runs its receiver so
		// the notification is posted.
		alarms.fireAlarm(alarm);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals(title + " is about to start", shadowOf(shown.get(0)).getContentText());

		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_alarm)).performClick();
		// A second click on the same row cancels the alarm, unchecks the box and deletes the
		// database entry.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_alarm)).isChecked());
		assertEquals(0, new DatabaseHandler(app()).getData_news(1, "Alarm").size());

		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_alarm)).performClick();
		// After today's reminder is set again, the switch to tomorrow must load before its row can
		// be clicked.
		screen.findViewById(R.id.day2).performClick();
		until(() -> rows(list).equals(Arrays.asList("21:00|Late Show|Remind")));
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_alarm)).performClick();
		// Two alarms coexist, so each programme keeps its own reminder rather than replacing the
		// previous one.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}
}
