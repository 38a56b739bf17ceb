/*
 * Checks the push-message path from device registration to notification. On the first home start
 * with a Google account, a GCMIntentService registration is queued. The test runs it by hand, and
 * it must post the registration id and the account email to ReplacementServer.devices. A second
 * start queues nothing. A received message must become a notification whose content intent reopens
 * home with a dialog showing the text. Setting the "pushenabled" preference to false stops later
 * messages from posting anything.
 */
package com.mivebex.btvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import stubserver.ReplacementServer;

public class PushTest extends AppTest {

	@Test
	public void firstOnlineStartRegistersTheDeviceWithTheNewsServer() throws Exception {
		// The account supplies the email that registration sends, which the check on the "email"
		// field depends on.
		shadowOf(AccountManager.get(app())).addAccount(new Account("reader@example.com", "com.google"));
		home();
		Intent registration = shadowOf(app()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// The service is built and its intent handled on the test thread, so registration runs
		// synchronously here.
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		// Idling the main looper lets any work the service posted back there finish before the
		// server's device list is read.
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one device row, so registration posts once per device.
		assertEquals(1, ReplacementServer.devices.size());
		assertEquals(GCMRegistrar.getRegistrationId(app()), ReplacementServer.devices.get(0).get("regId"));
		assertTrue(ReplacementServer.devices.get(0).get("regId").length() > 0);
		assertEquals("reader@example.com", ReplacementServer.devices.get(0).get("email"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
		// The wake lock taken while handling the intent must be released once handling ends.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Once the device is registered on the server, a second home start must not queue another
		// registration service.
		home();
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void messageBecomesANotificationThatOpensItsDialog() throws Exception {
		home();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", "Budget session begins today");
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Budget session begins today", shadowOf(notification).getContentText());

		// The saved intent is the one the notification's PendingIntent would launch, so starting
		// home with it stands for tapping the notification.
		home(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals("Budget session begins today", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Clearing first makes the zero count below reflect only the second message.
		manager.cancelAll();
		// This is the same "pushdialog" preference the settings toggle writes.
		app().getSharedPreferences("pushdialog", 0).edit().putBoolean("pushenabled", false).commit();
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}
}
