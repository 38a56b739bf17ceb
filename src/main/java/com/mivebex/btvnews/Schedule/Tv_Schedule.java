/*
 * Shows a week of TV schedule and schedules program reminders. onCreate labels seven day buttons
 * with the weekdays starting from today, highlights the first one and starts a GetSchedule fetch
 * for today when a network is available. dayClickFn starts a fetch for the tapped day and moves
 * the highlight to that button. The view, array and handler fields are static, so they outlive one
 * instance and can be reached from other classes in the package. Alarm_set sets or cancels an
 * AlarmManager broadcast to ReminderService, keyed on the minute the reminder is due.
 */
package com.mivebex.btvnews.Schedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivebex.btvnews.DatabaseHandler;
import com.mivebex.btvnews.R;
import com.mivebex.btvnews.Utils;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Tv_Schedule extends Activity {

	TextView title_head;
	static TextView loading;
	/**
	 * These arrays start out empty rather than null, so code that reads them before any fetch sees
	 * zero rows.
	 */
	static String[] ID = new String[0];
	static String[] title = new String[0];
	static String[] time = new String[0];
	static String[] date = new String[0];
	static String[] day = new String[0];
	static String[] month = new String[0];
	static ListView schedule_list;
	public static boolean open = true;
	public static String[] data_alram_day = new String[0];
	public static String[] data_alram_time = new String[0];
	public static String[] data_alram_time_Id = new String[0];
	Button playaa;
	/**
	 * Ordered Monday to Sunday; the button labels walk this array from today's index and wrap
	 * around to the start.
	 */
	String[] dateArray = { "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" };
	/**
	 * btn[j] is bound to btnID[j], so the order here is the order of days from today.
	 */
	int[] btnID = { R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5,
			R.id.day6, R.id.day7 };
	int j = 0;
	Button[] btn;
	/**
	 * Stays 0 when the intent carries no extras.
	 */
	int currentid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.schedule_fragment);
		RelativeLayout imageView1 = (RelativeLayout) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView t = (TextView) findViewById(R.id.heading_textview);
		Typeface font_bold = Typeface.createFromAsset(getAssets(),
				"Roboto-Bold.ttf");
		t.setTypeface(font_bold);

		schedule_list = (ListView) findViewById(R.id.list);
		loading = (TextView) findViewById(R.id.empty);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			currentid = bundle.getInt("Current");
		}

		// This is a static field, so every new instance replaces the handler.
		dh = new DatabaseHandler(this);

		// English day names so they match the entries of dateArray
		SimpleDateFormat outFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
		// A three-letter English weekday, such as "Wed", compared against dateArray without regard
		// to case.
		String goal = outFormat.format(new Date());
		Calendar dateCal = Calendar.getInstance();

		// Day and month are zero-padded to two digits, with a four-digit year.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String date = df.format(dateCal.getTime());

		if (Utils.isNetworkAvailable(this)) {
			new GetSchedule(this, goal.toLowerCase(), date).execute();
		} else {
			Toast toast = Toast.makeText(Tv_Schedule.this,
					"please check the internet connection", Toast.LENGTH_SHORT);
			toast.show();

		}

		// Finds today's index in dateArray. With "Wed", the loop stops at i = 2.
		int i = 0;
		for (String str : dateArray) {

			if (str.equalsIgnoreCase(goal)) {
				break;
			}
			i++;
		}
		Log.i("posstion", "posstion " + String.valueOf(i));
		btn = new Button[dateArray.length];

		// Label the buttons with the next seven days, starting today
		for (int j = 0; j < btn.length; j++) {
			btn[j] = ((Button) findViewById(btnID[j]));
			btn[j].setText(dateArray[i]);
			i = i + 1;
			if (i == dateArray.length) {
				i = 0;
			}
		}
		// btn[0] always holds today, so it is the one selected at start.
		btn[0].setBackgroundColor(getResources()
				.getColor(R.color.selectAlarm));
		btn[0].setTextColor(Color.parseColor("#000000"));
	}

	public static DatabaseHandler dh;

	/**
	 * Day button handler. The view tag is a 1-based position, so tag "3" selects btn[2] and the
	 * date two days from today. btn is filled in onCreate.
	 */
	public void dayClickFn(View view) {

		if (Utils.isNetworkAvailable(this)) {

			System.out.println("Button tag=" + view.getTag());
			// A tag that is not numeric makes parseInt throw NumberFormatException.
			int i = Integer.parseInt(view.getTag().toString());
			i -= 1;
			// Every button is reset first, so only the tapped one ends up highlighted.
			for (int j = 0; j < btn.length; j++) {
				btn[j].setBackgroundResource(R.drawable.bg_cell_alarm);
				btn[j].setTextColor(Color.parseColor("#FFFFFF"));
			}

			Calendar dateCal = Calendar.getInstance();

			// Calendar carries the day over into the next month or year, so today plus 6 still
			// gives a valid date.
			dateCal.add(Calendar.DAY_OF_YEAR, i);

			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			String formattedDate = df.format(dateCal.getTime());

			// btn[i] is labelled with the weekday i days from today, so the weekday and the date
			// sent here always match.
			new GetSchedule(this, btn[i].getText().toString().toLowerCase(),
					formattedDate).execute();

			btn[i].setBackgroundColor(getResources()
					.getColor(R.color.selectAlarm));
			btn[i].setTextColor(Color.parseColor("#000000"));
			loading.setVisibility(View.VISIBLE);
		} else {
			Toast toast = Toast.makeText(Tv_Schedule.this,
					"please check the internet connection", Toast.LENGTH_SHORT);
			toast.show();

		}

	}
	
    /**
     * Flag 1 sets a reminder and flag 2 cancels it; any other flag does nothing. The month is
     * 1-based and becomes Calendar's 0-based month through month - 1.
     */
    public static void Alarm_set(Context context,int day,int month,int year,int hour_l,int minute_l,String title,String time,int flag)
    {  	
		 PendingIntent pendingIntent;
		 switch(flag) 
			{
			case 1: 
				// Alarm manager
				 Intent intentsOpen = new Intent(context, ReminderService.class);
			        intentsOpen.setAction("com.mivebex.shrinews.ACTION");
			    
			        intentsOpen.putExtra("pgm", title);
			        intentsOpen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 			// The request code is the reminder's time in minutes since the epoch. A PendingIntent with
 			// the same action, component and code is the same one, so each time gets its own.
 			pendingIntent = PendingIntent.getBroadcast(context, (int) (new GregorianCalendar(year,month-1,day,hour_l,minute_l).getTimeInMillis() / 60000), intentsOpen, PendingIntent.FLAG_UPDATE_CURRENT);
		 AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
 		// Alarm time from the given date and time
 		GregorianCalendar calendar = new GregorianCalendar(year,month-1,day,hour_l,minute_l);
 		long alarm_time = calendar.getTimeInMillis();

 		// Current time
 		calendar.setTimeInMillis(System.currentTimeMillis());

 	    
 		// RTC fires by wall-clock time and does not wake a sleeping device.
 		alarmManager.set(AlarmManager.RTC, alarm_time, pendingIntent);
 				 break;
			 
			// This rebuilds the same intent and request code as flag 1, which looks up the
			// PendingIntent already scheduled for that minute.
			case 2:
				 Intent intentsOpen1 = new Intent(context, ReminderService.class);
			        intentsOpen1.setAction("com.mivebex.shrinews.ACTION");
			    
			        intentsOpen1.putExtra("pgm", title);
			        intentsOpen1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       			// To match the alarm set under flag 1, the action, target class and time must be
       			// the same. The extras play no part in matching.
       			pendingIntent = PendingIntent.getBroadcast(context, (int) (new GregorianCalendar(year,month-1,day,hour_l,minute_l).getTimeInMillis() / 60000), intentsOpen1, PendingIntent.FLAG_UPDATE_CURRENT);
       		 AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       		// Alarm time from the given date and time
       		GregorianCalendar calendar1 = new GregorianCalendar(year,month-1,day,hour_l,minute_l);
       	    calendar1.getTimeInMillis();

       		// Current time
       		calendar1.setTimeInMillis(System.currentTimeMillis());

       		// The PendingIntent itself is cancelled as well as being removed from AlarmManager.
       		pendingIntent.cancel();
    		alarmManager1.cancel(pendingIntent);
    		
				break;
				}
		
     }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		
	}

	/**
	 * Analytics start and stop are paired with the activity's visible lifetime.
	 */
	@Override
	  protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	
}
