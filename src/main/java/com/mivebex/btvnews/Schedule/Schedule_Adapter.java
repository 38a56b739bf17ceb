/*
 * Lists Tv_Schedule's programmes, reading its static arrays by position, with one reminder
 * checkbox per row. The checkbox state comes from the reminders recorded in table "Alarm". Each
 * change sets or cancels the alarm, adds or removes the record and re-reads the records, so rows
 * drawn later agree.
 */
package com.mivebex.btvnews.Schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivebex.btvnews.R;

/**
 * One row a programme: its time, its title and its reminder, which Tv_Schedule.Alarm_set sets or
 * cancels and table "Alarm" of Tv_Schedule.dh records (id, date, time, title).
 */
public class Schedule_Adapter extends ArrayAdapter<String> {

	private final Context context;

	public Schedule_Adapter(Context context, String[] ID) {
		super(context, R.layout.row_schedule, ID);
		this.context = context;
		// Reads the records before any row is drawn, so isSet starts with current arrays.
		loadAlarms();
	}

	/** Reads the recorded reminders into Tv_Schedule.data_alram_*. */
	static void loadAlarms() {
		Tv_Schedule.data_alram_time_Id = Tv_Schedule.dh.getData_news(1, "Alarm").toArray(new String[0]);
		Tv_Schedule.data_alram_day = Tv_Schedule.dh.getData_news(2, "Alarm").toArray(new String[0]);
		Tv_Schedule.data_alram_time = Tv_Schedule.dh.getData_news(3, "Alarm").toArray(new String[0]);
	}

	/**
	 * Matches on id and date only, not time. Column 1 comes back as the decimal text of the stored
	 * int and is compared with the ID string.
	 */
	private static boolean isSet(int position) {
		for (int k = 0; k < Tv_Schedule.data_alram_time_Id.length; k++) {
			if (Tv_Schedule.data_alram_time_Id[k].equals(Tv_Schedule.ID[position])
					&& Tv_Schedule.data_alram_day[k].equals(Tv_Schedule.date[position])) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_schedule, parent, false);
		((TextView) rowView.findViewById(R.id.schedule_time))
				.setText(Tv_Schedule.time[position]);
		((TextView) rowView.findViewById(R.id.schedule_title))
				.setText(Tv_Schedule.title[position]);
		CheckBox alarm = (CheckBox) rowView.findViewById(R.id.schedule_alarm);
		// Set before the listener is attached on this fresh view, so showing the saved state never
		// sets or cancels an alarm.
		alarm.setChecked(isSet(position));
		alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String[] date = Tv_Schedule.date[position].split("-");
				// The date is split on "-" and the time on ":" and each part is parsed to an int;
				// a time of "19:30" gives 19 and 30. The last argument to Alarm_set is 1 when
				// checked and 2 when unchecked.
				String[] time = Tv_Schedule.time[position].split(":");
				int id = Integer.parseInt(Tv_Schedule.ID[position]);
				Tv_Schedule.Alarm_set(context, Integer.parseInt(date[0]), Integer.parseInt(date[1]),
						Integer.parseInt(date[2]), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
						Tv_Schedule.title[position], Tv_Schedule.time[position], isChecked ? 1 : 2);
				if (isChecked) {
					Tv_Schedule.dh.addfav_news(id, Tv_Schedule.date[position], Tv_Schedule.time[position],
							Tv_Schedule.title[position], "null", "null", "null", "Alarm");
				} else {
					Tv_Schedule.dh.delete_news(id, Tv_Schedule.date[position], "Alarm");
				}
				loadAlarms();
			}
		});
		return rowView;
	}
}
