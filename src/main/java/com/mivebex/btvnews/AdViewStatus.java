/*
 * Sends one ad-view report off the main thread: JSON.sendPostAdStatus posts the id and view count
 * given to the constructor under the "adstatus" action. The reply is only logged, and errors are
 * printed and dropped.
 */
package com.mivebex.btvnews;

import android.os.AsyncTask;
import android.util.Log;

public class AdViewStatus extends AsyncTask<Void, Void, Void> {
	String ad_id = "";
	String ad_views = "";

	public AdViewStatus(String Ad_id, String Ad_views) {
		ad_id = Ad_id;
		ad_views = Ad_views;

	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			String result = JSON.sendPostAdStatus("adstatus", ad_id, ad_views);
			Log.i("adv_view_status", "" + result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
