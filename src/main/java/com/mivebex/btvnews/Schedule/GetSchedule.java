/*
 * Fetches one day's programmes by posting the day name to the server's "schedule" action. On the
 * UI thread it publishes them into Tv_Schedule's static arrays and list. The loading label reads
 * "Loading..." during the request, then is hidden when programmes came back, or replaced by a
 * no-programmes message otherwise.
 */
package com.mivebex.btvnews.Schedule;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.mivebex.btvnews.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads one day's programmes from the news server into Tv_Schedule's arrays and lists them.
 */
public class GetSchedule extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private String day;
	private String date;
	/** The day's programmes, handed to Tv_Schedule on the UI thread once read. */
	private String[] ids = new String[0], titles, times, dates, days, months;

	/** day: the English day name in lower case ("mon"); date: dd-MM-yyyy. */
	public GetSchedule(Activity activity, String day, String date) {
		this.activity = activity;
		this.day = day;
		this.date = date;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Tv_Schedule.loading.setText("Loading...");
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONArray Data = new JSONObject(JSON.sendPostRequest("schedule", day))
					.getJSONArray("schedule");
			// This local array is published to this.ids only after every entry has parsed. A
			// failed request or a bad entry therefore leaves ids empty, and the screen reports no
			// programmes.
			String[] ids = new String[Data.length()];
			titles = new String[Data.length()];
			times = new String[Data.length()];
			dates = new String[Data.length()];
			days = new String[Data.length()];
			months = new String[Data.length()];
			for (int i = 0; i < Data.length(); i++) {
				JSONObject Object = Data.getJSONObject(i);
				ids[i] = Object.getString("id");
				titles[i] = Object.getString("title");
				times[i] = Object.getString("time");
				dates[i] = date;
				days[i] = day;
				// The middle dd-MM-yyyy field, the month, is stored with every row; each row also
				// carries the requested date and day.
				months[i] = date.split("-")[1];
			}
			this.ids = ids;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Tv_Schedule.ID = ids;
		Tv_Schedule.title = titles;
		Tv_Schedule.time = times;
		Tv_Schedule.date = dates;
		Tv_Schedule.day = days;
		Tv_Schedule.month = months;
		Tv_Schedule.schedule_list.setAdapter(new Schedule_Adapter(activity, Tv_Schedule.ID));
		if (Tv_Schedule.ID.length > 0) {
			Tv_Schedule.loading.setVisibility(View.GONE);
		} else {
			Tv_Schedule.loading.setText("No programmes on this day");
		}
	}
}
