/*
 * Posts a "Tv Schedule" notification saying that the programme named in extra "pgm" is about to
 * start.
 */
package com.mivebex.btvnews.Schedule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivebex.btvnews.R;

/** Fires a programme's reminder, set by Tv_Schedule.Alarm_set, as a notification. */
public class ReminderService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String pgm = intent.getStringExtra("pgm");
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("reminder", "Tv Schedule",
				NotificationManager.IMPORTANCE_DEFAULT));
		// The id is the title's hash, so a second reminder for the same title replaces the first
		// while different titles stand side by side.
		manager.notify(pgm.hashCode(), new Notification.Builder(context, "reminder")
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle("Tv Schedule")
				.setContentText(pgm + " is about to start").setAutoCancel(true).build());
	}
}
