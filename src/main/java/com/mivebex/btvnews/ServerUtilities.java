package com.mivebex.btvnews;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;

/** Tells the news server of this device's GCM registration. */
public final class ServerUtilities {

	/** Posts the registration id and email to SERVER_URL. */
	static void register(Context context, String email, String regId) {
		try {
			String result = JSON.request(CommonUtilities.SERVER_URL, null,
					"regId=" + URLEncoder.encode(regId, "UTF-8") + "&email="
							+ URLEncoder.encode(email == null ? "" : email, "UTF-8"));
			Log.i(CommonUtilities.TAG, "register: " + result);
			GCMRegistrar.setRegisteredOnServer(context, true);
			CommonUtilities.displayMessage(context, "Registered with the news server");
		} catch (Exception e) {
			Log.e(CommonUtilities.TAG, "register failed", e);
		}
	}
}
