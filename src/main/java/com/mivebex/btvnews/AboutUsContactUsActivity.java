/*
 * Shows one full-screen page with no title bar, either a contact view or an about view, chosen by
 * the "value" string extra of the launching intent. Both variants use the same layout: a bold
 * heading, a regular-weight body text and a contact image, and each variant switches which of them
 * is visible. The back control only finishes the activity. onStart and onStop report this screen's
 * visible lifetime to the analytics tracker.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class AboutUsContactUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_pager_about);
		Typeface font_regular = Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf");
		Typeface font_bold = Typeface.createFromAsset(getAssets(),
				"Roboto-Bold.ttf");
		// The cast must match the view type the layout declares for this id, or findViewById's
		// result throws ClassCastException here.
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// "2" shows the contact page, anything else the about page
		String value = getIntent().getStringExtra("value");
		TextView textView_textview = (TextView) findViewById(R.id.textView_textview);
		TextView txtview_heading = (TextView) findViewById(R.id.txtview_heading);
		txtview_heading.setTypeface(font_bold);
		textView_textview.setTypeface(font_regular);
		ImageView contact_us = (ImageView) findViewById(R.id.contact_us);
		// The launching intent must carry the "value" extra, since equals is called on it
		// directly.
		if (value.equals("2")) {
			// In the contact variant only the image carries the content, so the body text uses
			// GONE and takes no space.
			contact_us.setVisibility(View.VISIBLE);
			textView_textview.setVisibility(View.GONE);
			txtview_heading.setText("Contact Us");

		} else {
			contact_us.setVisibility(View.GONE);
			textView_textview.setVisibility(View.VISIBLE);
			txtview_heading.setText("About Us");
			// The about body is a fixed multi-line string set only in this branch, so the contact
			// variant keeps the layout's own text, hidden.
			textView_textview.setText("KestrelTV\n\n"
					+ "Kestrel TV, ಇದು ವೃತ್ತಿನಿಷ್ಠ ಪತ್ರಕರ್ತರೇ ಕಟ್ಟಿದ ಕನ್ನಡ ನ್ಯೂಸ್ ಚಾನಲ್. 250 ದೇಶಗಳಲ್ಲಿ ಪ್ರಸಾರವಾಗ್ತಿರೋ ಕನ್ನಡದ ಏಕೈಕ ಸುದ್ದಿ ವಾಹಿನಿ. 24X7 ಅಂದ್ರೆ ದಿನದ 24ಗಂಟೆಯೂ ಸುದ್ದಿ ಪ್ರಸಾರ ಮಾಡುವ Kestrel TV, ಪ್ರತಿಯೊಂದು ಸುದ್ದಿಯನ್ನೂ ವಸ್ತುನಿಷ್ಟವಾಗಿ  ಸಾರ ಮಾಡುವ ಧ್ಯೇಯ ಹೊಂದಿದೆ. ಅತ್ಯಾಧುನಿಕ ತಂತ್ರಜ್ಞಾನ ಹಾಗೂ ನುರಿತ ಸಿಬ್ಬಂದಿ ಹೊಂದಿರೋ Kestrel TV ಪ್ರಾಮಾಣಿಕತೆಗೆ ಕನ್ನಡಿಯಾಗಿ ಕಾರ್ಯನಿರ್ವಹಿಸುತ್ತೆ. ಭರವಸೆಯ ಬೆಳಕಾಗಿರೋ Kestrel TV ಯಾವತ್ತೂ ವೃತ್ತಿಪರ ಹಾಗೂ ಜನಪರ.\n\n"
							+ "Kestrel TV is a professional regional news channel in Karnataka which is setup and being entirely run by journalists. Kestrel TV has its reach almost 250 countries.\n\n"
							+ "Kestrel TV is available on\n"
							+ "DTH: Airtel - 864 and Videocon - 687\n"
							+ "Cable Networks in Karnataka:\n"
							+ "Hathway: 29, ACT Digital: 54, All digital: 542, Canara star(IRIS): 542, Den & Amogh: 726, Sagar E: 330, E Digital: 128, \n"
							+ "Siti Digital: 557, Kaizen: 542, in Digital: 841.\n\n"
							+ "* LIKE us on Facebook: https://www.facebook.com/kestreltv\n"
							+ "* Follow us on Google+: https://plus.google.com/+kestreltv\n"
							+ "* Subscribe to our YouTube channel: https://www.youtube.com/kestreltv\n"
							+ "* Follow us on Twitter: https://twitter.com/kestreltv\n\n"
							+ "Contact Us:\n\n" + " KestrelTV\n"
							+ "Corporate office: #12/3, Sample Tower,\n"
							+ "Example Road, Sample Area,\n"
							+ "Sample City, India 000000\n\n" + "Ph: 000-00000000\n");

		}

	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Paired with activityStop in onStop so the tracker sees when this screen becomes visible
	  // and when it stops being visible.
	  EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}

}
