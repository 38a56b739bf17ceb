/*
 * Runs the settings screen. A back control closes the screen, and two text links open
 * AboutUsContactUsActivity, told apart by the extra "value" ("1" for about us, "2" for contact
 * us). A checkbox shows and saves the "pushenabled" flag in the "pushdialog" preferences. onStart
 * and onStop report this activity's visible period to analytics.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class Settings_Activity extends Activity
{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling it afterwards makes the
        // framework throw.
        this.requestWindowFeature ( Window.FEATURE_NO_TITLE );        
        setContentView(R.layout.settings_activity);

        // The back control is looked up by the id imageView1 and cast to RelativeLayout, so the
        // layout must declare that id on a RelativeLayout.
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);

		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				

			}

		});
        
      	final TextView abtus = (TextView) findViewById(R.id.abtus);
      	final TextView contactus = (TextView) findViewById(R.id.contactus);
        
      	
      	
      	abtus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("appdev", "aboutus");
				Intent i = new Intent(Settings_Activity.this,AboutUsContactUsActivity.class);
				// The receiving activity gets "1" here and "2" from contact us.
				i.putExtra("value", "1");
				startActivity(i);
			}
		});
        contactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("appdev", "contactus");
				Intent i = new Intent(Settings_Activity.this,AboutUsContactUsActivity.class);
				i.putExtra("value", "2");
				startActivity(i);
			}
		});
        
        final CheckBox toggle_settings = (CheckBox) findViewById(R.id.toggle_settings); 
        
        // With no stored value the toggle shows as off.
        SharedPreferences settings=getSharedPreferences("pushdialog", MODE_PRIVATE);
				
		// The checkbox state is set before the listener is attached, so restoring it neither fires
		// a toast nor rewrites the preferences.
		if (settings.getBoolean("pushenabled", false) == true) {
			toggle_settings.setChecked(true);
			} 
		else{
			toggle_settings.setChecked(false);
		}

	
		toggle_settings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (isChecked) {
				Toast.makeText(getApplicationContext(),"Notification is Enabled!!", 2000).show();
				SharedPreferences mPrefs = getApplicationContext().getSharedPreferences( "pushdialog", MODE_PRIVATE);
				SharedPreferences.Editor mEditor= mPrefs.edit();
				// "dialog" is written as true on both branches, so it is true after any toggle
				// change.
				mEditor.putBoolean("dialog", true);
				mEditor.putBoolean("pushenabled", true);
				// commit writes synchronously on the UI thread and returns only after the values
				// are stored.
				mEditor.commit();
				} else {
				Toast.makeText(getApplicationContext(),"Notification is Disabled!!", 2000).show();
				SharedPreferences mPrefs = getApplicationContext().getSharedPreferences( "pushdialog", MODE_PRIVATE); 
				SharedPreferences.Editor mEditor = mPrefs.edit();
				mEditor.putBoolean("dialog", true);
				mEditor.putBoolean("pushenabled", false);
				mEditor.commit();

				}
				}

		});
        
        
        
    }
 
    
    @Override
	public void onStart() {
	    super.onStart();

	    

	    // Paired with activityStop in onStop, so analytics sees each start of this screen matched
	    // by a stop.
	    EasyTracker.getInstance(this).activityStart(this);  
	}

	@Override
	public void onStop() {
	    super.onStop();

	    EasyTracker.getInstance(this).activityStop(this);
	}
    
}
