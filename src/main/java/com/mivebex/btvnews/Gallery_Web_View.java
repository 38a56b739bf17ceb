/*
 * Loads the page named by extra "Link" in a web view with JavaScript on, under the heading from
 * "title_key" when present and the layout's own heading otherwise.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the web page of extra "Link", headed by extra "title_key" where given.
 */
public class Gallery_Web_View extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_view);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.imageView1);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String title = getIntent().getStringExtra("title_key");
		if (title != null) {
			((TextView) findViewById(R.id.heading_textview)).setText(title);
		}
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps the links the page follows inside this view rather than
		// handing them to a browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("Link"));
	}
}
