/*
 * Turns GCM callbacks into app actions. A new registration id is sent with the device's Google
 * account email through ServerUtilities.register. Each push message goes to
 * CommonUtilities.displayMessage and may also become a notification that opens Mainsplash with the
 * text in extra "push".
 */
package com.mivebex.btvnews;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/** Receives the GCM registration and the push messages. */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, UserEmailFetcher.getEmail(context), registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		CommonUtilities.displayMessage(context, message);
		// The "pushenabled" flag in preferences "pushdialog" defaults to false, so no notification
		// is posted until it has been set to true.
		if (context.getSharedPreferences("pushdialog", Context.MODE_PRIVATE)
				.getBoolean("pushenabled", false)) {
			Intent open = new Intent(context, Mainsplash.class);
			open.putExtra("push", message);
			open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel("push", "News",
					NotificationManager.IMPORTANCE_DEFAULT));
			// Notification id 0 makes each push replace the previous one. Request code 0 with
			// FLAG_UPDATE_CURRENT puts the newest message into the single PendingIntent's "push"
			// extra.
			manager.notify(0, new Notification.Builder(context, "push")
					.setSmallIcon(R.drawable.ic_launcher).setContentTitle("BTV News")
					.setContentText(message).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, 0, open,
							PendingIntent.FLAG_UPDATE_CURRENT))
					.build());
		}
	}
}
