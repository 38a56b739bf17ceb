/*
 * AsyncTask that keeps the activity it was given, and whose background step does nothing and
 * returns null.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.os.AsyncTask;

public class Tickersroll extends AsyncTask<Void, Integer, Void> {

	private Activity activity;

	private String id;

	public Tickersroll(Activity activity) {
		this.activity = activity;
	}



	@Override
	protected Void doInBackground(Void... arg0) {
		return null;

	}
}
