/*
 * Fetches the ad list once in the background, then rotates through the ads on a timer, showing
 * each one in the banner of whichever screen reports page_view == 1. onPreExecute prepares the
 * shared image loader, doInBackground fills four parallel arrays from the response, and
 * onPostExecute starts a Runnable that displays Thumb[k], advances k and reposts itself every 8000
 * ms. The banners are static views of MainActivity, News_detailsActivity and AllNewsListing. Any
 * banner's close button sets the shared static adv_task_removed flag, and each loaded ad is
 * reported through AdViewStatus while that screen's onpause is 0.
 */
package com.mivebex.btvnews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvTask extends AsyncTask<Void, Void, Void> {
	public Runnable m_handlerTask;
	/**
	 * Static, so closing the banner on one screen stops ads on every screen while the class stays
	 * loaded; nothing in this task sets it back to false.
	 */
	public static boolean adv_task_removed = false;
	/**
	 * Number of ads parsed; stays 0 when the request or parsing fails before the array is read,
	 * and then onPostExecute never starts the rotation.
	 */
	int adv_length = 0;
	ImageLoader loader;
	DisplayImageOptions options;
	/**
	 * Index of the next ad to show, kept in 0..adv_length-1 by the wrap in the timer.
	 */
	int k = 0;
	/**
	 * Thumb, Id, Title and Date are parallel arrays: index i of each comes from the same JSON
	 * entry. They stay empty until a non-empty response is parsed.
	 */
	String[] Thumb = new String[0];
	/**
	 * Must be an Activity, because the timer casts it to check isDestroyed.
	 */
	Context context;
	String[] Id = new String[0];
	String[] Title = new String[0];
	String[] Date = new String[0];

	public AdvTask(Context c) {
		context = c;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.rectangle_new)
				.showImageOnFail(R.drawable.rectangle_new)
				.showStubImage(R.drawable.rectangle_new).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).build();
		// Runs on the UI thread before doInBackground, so the loader is configured before any
		// displayImage call in onPostExecute.
		loader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {

			// The reply must be a JSON object whose "Ad" key holds an array, or the next line
			// throws and the catch below leaves adv_length at 0.
			String result_ad = JSON.sendPostRequest("ad", "");
			Log.i("adv_result", "" + result_ad);
			JSONArray Data = new JSONObject(result_ad).getJSONArray("Ad");
			adv_length = Data.length();
			// An empty "Ad" array leaves all four arrays at length 0 and adv_length at 0.
			if (Data.length() > 0) {
				Thumb = new String[Data.length()];
				Id = new String[Data.length()];
				Title = new String[Data.length()];
				Date = new String[Data.length()];
				for (int i = 0; i < Data.length(); i++) {
					// If an entry lacks one of the four keys, the loop stops there: later slots
					// stay null while adv_length still counts them.
					JSONObject Object = Data.getJSONObject(i);
					Thumb[i] = "http://ads.example/dashboard/"
							+ Object.getString("ad_url");
					Id[i] = Object.getString("id");
					Title[i] = Object.getString("ad_heading");
					Date[i] = Object.getString("date_time");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			if (adv_length != 0) {

				// Created in onPostExecute, so the handler uses the main thread's looper and every
				// run of the Runnable happens on the UI thread, where the banner views may be
				// changed.
				final Handler m_handler = new Handler();
				// Shows the next ad on the visible screen every 8 seconds
				m_handlerTask = new Runnable() {
					@Override
					public void run() {
						// The cycle ends with the screen that started it.
						if (((Activity) context).isDestroyed()) {
							return;
						}
						if (!adv_task_removed) {
							// k moves on before the image finishes loading
							final int shown = k;
							// Screens are checked in this fixed order, so if more than one reports
							// page_view == 1, only the first match gets the ad.
							if (MainActivity.page_view == 1) {
								// Thumb[k] is read now, but the listener callbacks run later;
								// onLoadingStarted hides the banner again, and only
								// onLoadingComplete makes it visible to stay.
								MainActivity.adv_rl.setVisibility(View.VISIBLE);
								loader.displayImage(Thumb[k],
										MainActivity.adv_imgView, options,
										new SimpleImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												super.onLoadingStarted(
														imageUri, view);
												// Hidden while the image loads; if the load is
												// cancelled or fails, the banner stays hidden.
												MainActivity.adv_rl
														.setVisibility(View.GONE);
												MainActivity.adv_imgView
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
												super.onLoadingCancelled(
														imageUri, view);
												MainActivity.adv_rl
														.setVisibility(View.GONE);
												MainActivity.adv_imgView
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
												MainActivity.adv_rl
														.setVisibility(View.VISIBLE);
												MainActivity.adv_imgView
														.setVisibility(View.VISIBLE);
												// A new close button is built for each loaded ad and
												// pinned to the banner's top-right corner.
												ImageView b = new ImageView(
														context);
												b.setImageResource(R.drawable.adv_close_button);
												RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
														RelativeLayout.LayoutParams.WRAP_CONTENT,
														RelativeLayout.LayoutParams.WRAP_CONTENT);
												rl.addRule(
														RelativeLayout.ALIGN_PARENT_TOP,
														RelativeLayout.TRUE);
												rl.addRule(
														RelativeLayout.ALIGN_PARENT_RIGHT,
														RelativeLayout.TRUE);
												b.setLayoutParams(rl);
												// The drawable id doubles as the tag, so
												// findViewWithTag can find this button when the next
												// ad loads.
												b.setTag(R.drawable.adv_close_button);

												// The previous ad's close button gives way to this one.
												MainActivity.adv_rl.removeView(MainActivity.adv_rl
														.findViewWithTag(R.drawable.adv_close_button));
												MainActivity.adv_rl
														.addView(b);
												b.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														MainActivity.adv_rl
																.setVisibility(View.GONE);
														MainActivity.adv_imgView
																.setVisibility(View.GONE);
														// Only stops new ads from being shown; the timer
														// itself keeps reposting.
														adv_task_removed = true;

													}
												});
												// Reports the view only while the screen is not
												// paused. Id[shown] pairs the report with the ad
												// that actually loaded, not the current k.
												if (MainActivity.onpause == 0) {
													new AdViewStatus(Id[shown], "1")
															.execute();
												}

											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												super.onLoadingFailed(
														imageUri, view,
														failReason);
												MainActivity.adv_rl
														.setVisibility(View.GONE);
												MainActivity.adv_imgView
														.setVisibility(View.GONE);
											}
										});

							} else if (News_detailsActivity.page_view == 1) {
								// Same handling as the branch above, using the details screen's
								// banner views and onpause flag.
								News_detailsActivity.adv_rl
										.setVisibility(View.VISIBLE);
								loader.displayImage(Thumb[k],
										News_detailsActivity.adv_imgView,
										options,
										new SimpleImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												super.onLoadingStarted(
														imageUri, view);
												News_detailsActivity.adv_rl
														.setVisibility(View.GONE);
												News_detailsActivity.adv_imgView
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
												super.onLoadingCancelled(
														imageUri, view);
												News_detailsActivity.adv_rl
														.setVisibility(View.GONE);
												News_detailsActivity.adv_imgView
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
												News_detailsActivity.adv_rl
														.setVisibility(View.VISIBLE);
												News_detailsActivity.adv_imgView
														.setVisibility(View.VISIBLE);
												ImageView b = new ImageView(
														context);
												b.setImageResource(R.drawable.adv_close_button);
												RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
														RelativeLayout.LayoutParams.WRAP_CONTENT,
														RelativeLayout.LayoutParams.WRAP_CONTENT);
												rl.addRule(
														RelativeLayout.ALIGN_PARENT_TOP,
														RelativeLayout.TRUE);
												rl.addRule(
														RelativeLayout.ALIGN_PARENT_RIGHT,
														RelativeLayout.TRUE);
												b.setLayoutParams(rl);
												b.setTag(R.drawable.adv_close_button);

												News_detailsActivity.adv_rl.removeView(News_detailsActivity.adv_rl
														.findViewWithTag(R.drawable.adv_close_button));
												News_detailsActivity.adv_rl
														.addView(b);
												b.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														News_detailsActivity.adv_rl
																.setVisibility(View.GONE);
														News_detailsActivity.adv_imgView
																.setVisibility(View.GONE);
														adv_task_removed = true;

													}
												});
												if (News_detailsActivity.onpause == 0) {
													new AdViewStatus(Id[shown], "1")
															.execute();
												}
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												super.onLoadingFailed(
														imageUri, view,
														failReason);
												News_detailsActivity.adv_rl
														.setVisibility(View.GONE);
												News_detailsActivity.adv_imgView
														.setVisibility(View.GONE);
											}
										});

							} else if (AllNewsListing.page_view == 1) {

								// Same handling again, using the listing screen's banner views and
								// onpause flag.
								AllNewsListing.adv_rl
										.setVisibility(View.VISIBLE);
								loader.displayImage(Thumb[k],
										AllNewsListing.adv_imgView, options,
										new SimpleImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												super.onLoadingStarted(
														imageUri, view);
												AllNewsListing.adv_rl
														.setVisibility(View.GONE);
												AllNewsListing.adv_imgView
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
												super.onLoadingCancelled(
														imageUri, view);
												AllNewsListing.adv_rl
														.setVisibility(View.GONE);
												AllNewsListing.adv_imgView
														.setVisibility(View.GONE);
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
												AllNewsListing.adv_rl
														.setVisibility(View.VISIBLE);
												AllNewsListing.adv_imgView
														.setVisibility(View.VISIBLE);
												ImageView b = new ImageView(
														context);

												b.setImageResource(R.drawable.adv_close_button);
												RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
														RelativeLayout.LayoutParams.WRAP_CONTENT,
														RelativeLayout.LayoutParams.WRAP_CONTENT);
												rl.addRule(
														RelativeLayout.ALIGN_PARENT_TOP,
														RelativeLayout.TRUE);
												rl.addRule(
														RelativeLayout.ALIGN_PARENT_RIGHT,
														RelativeLayout.TRUE);
												b.setLayoutParams(rl);
												b.setTag(R.drawable.adv_close_button);

												AllNewsListing.adv_rl.removeView(AllNewsListing.adv_rl
														.findViewWithTag(R.drawable.adv_close_button));
												AllNewsListing.adv_rl
														.addView(b);
												b.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														AllNewsListing.adv_rl
																.setVisibility(View.GONE);
														AllNewsListing.adv_imgView
																.setVisibility(View.GONE);
														adv_task_removed = true;

													}
												});
												if (AllNewsListing.onpause == 0) {
													new AdViewStatus(Id[shown], "1")
															.execute();
												}
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												super.onLoadingFailed(
														imageUri, view,
														failReason);
												AllNewsListing.adv_rl
														.setVisibility(View.GONE);
												AllNewsListing.adv_imgView
														.setVisibility(View.GONE);
											}
										});
							}
							// Example with adv_length 3: k goes 0, 1, 2, then wraps to 0. k
							// advances even when no screen matched, so ads are skipped while no
							// banner is active.
							if (k <= adv_length) {
								k++;
								if (k == adv_length) {
									k = 0;
								}
							}

						}
						// Reposted whether or not an ad was shown, so the 8000 ms cycle keeps
						// going after ads are closed or no screen is active, until the starting
						// screen is destroyed.
						m_handler.postDelayed(m_handlerTask, 8000L);
					}
				};
				// The first run happens at once, so the first ad shows without waiting 8000 ms.
				m_handlerTask.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
