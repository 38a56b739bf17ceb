/*
 * Opens a feedback screen whose back control closes it and whose send button hands the typed text,
 * with subject "Feedback", to a mail app the reader picks.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Feedback: the reader's message goes to the channel as a mail, through the device's mail app.
 */
public class Gallery_Mail_Fragment extends Activity {

	static final String FEEDBACK_ADDRESS = "feedback@news-host.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_fragment);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final EditText message = (EditText) findViewById(R.id.feedback_text);
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto: URI is answered only by mail apps, and the chooser
				// asks every time instead of using a default. The text is read when the button is
				// pressed, so an empty field sends an empty body.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
				mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
				mail.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
				startActivity(Intent.createChooser(mail, "Send feedback"));
			}
		});
	}
}
