/*
 * Builds a query string of app and device details once in onCreate and derives the ad and footer
 * URLs from it. onStart inflates the main layout and gives each category image a listener. Each
 * listener starts Detail with its category index, the two URLs and the subdomain name. onStart
 * also loads both web views, and their LinkWebViewClient keeps only links on the app's own
 * subdomain inside the view. The options menu opens a market search or closes the activity.
 */
package com.selvoro.jokes.baum.FlirtingGuide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.net.URLEncoder;
import java.util.Locale;

public class Main extends Activity
{

	/**
	 * Kept in the constructor because inside the anonymous listeners "this" refers to the
	 * listener, while the Intent needs the Activity.
	 */
	private Context context;

	// User Params for the Url
	private StringBuilder paramUrl;

	// Links for more apps and ads
	private String linkMoreApps;
	private String linkAd;
	private String appNameUrl;

	// Ad view
	private WebView webViewAd;

	public Main() {
		super();

		this.context = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ---------------------------------------------------- Generall things

		// Params of user - once
		this.paramUrl = this.createUserParams();
		// Create names und links for more apps and ads
		this.appNameUrl = this.getString(R.string.app_name).toLowerCase().replaceAll("[^a-z0-9]", "");
		// appNameUrl is the app name in lower case with every character other than a-z and 0-9
		// removed, e.g. "My App 2" becomes "myapp2", and it serves as the subdomain; both URLs end
		// in the query string, so later code can append "&..." parameters.
		this.linkMoreApps = "http://" + this.appNameUrl + ".android.apphub.example/android/marketing/" + this.appNameUrl + "/default.pl?" + this.paramUrl;
		this.linkAd = "http://" + this.appNameUrl + ".android.apphub.example/android/ad_inside.pl?" + this.paramUrl;

		// ---------------------------------------------------- END

	}

	@Override
	public void onStart() {
		super.onStart();

		// ---------------------------------------------------- Generall things

		// Set the xml to this activity
		this.setContentView(R.layout.main);

		// ---------------------------------------------------- Content
		ImageView[] mainImageView = new ImageView[Options.MAINCAT.length];
		// The array index is the category id passed to Detail, so the order of MAINCAT must match
		// CATEGORYTITLE and the raw resources c0..c3.
		for (int iCounter = 0; iCounter < Options.MAINCAT.length; iCounter++) {
			mainImageView[iCounter] = findViewById(Options.MAINCAT[iCounter]);

			// Copy of iCounter for use inside the listener
			final int catId = iCounter;

			// The listener captures the final copy catId, because the loop variable changes on
			// every pass and cannot be captured.
			mainImageView[iCounter].setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view) {
					Intent myIntentSubLevelActivity = new Intent(context, Detail.class);

					// These keys must match the ones Detail reads from its intent.
					myIntentSubLevelActivity.putExtra("CatId", catId);
					myIntentSubLevelActivity.putExtra("linkMoreApps", linkMoreApps);
					myIntentSubLevelActivity.putExtra("linkAd", linkAd);
					myIntentSubLevelActivity.putExtra("appNameUrl", appNameUrl);
					startActivity(myIntentSubLevelActivity);
				}
			});

		}

		// Set AD webView
		this.webViewAd = findViewById(R.id.WebViewMainAd);
		this.webViewAd.setWebViewClient(new LinkWebViewClient());
		this.webViewAd.getSettings().setJavaScriptEnabled(true);
		this.webViewAd.setBackgroundColor(Color.BLACK);
		// Only the main screen's ad URL gets the extra "&ad_show=all" parameter.
		this.webViewAd.loadUrl(this.linkAd + "&ad_show=all");

		// Set FOOTER webView
		WebView footerWebView = findViewById(R.id.WebViewMainFooter);
		footerWebView.setWebViewClient(new LinkWebViewClient());
		footerWebView.getSettings().setJavaScriptEnabled(true);
		footerWebView.setBackgroundColor(Color.BLACK);
		footerWebView.loadUrl(this.linkMoreApps);

		// ---------------------------------------------------- END
	}

	/**
	 * Generate a StringBuilder which contains the Parameter about the APP and
	 * User which are send via the URL
	 * 
	 * @return
	 *         StringBuilder containing everything to send
	 */
	private StringBuilder createUserParams() {

		// The builder is concatenated into both URLs in onCreate, so its first parameter has no
		// leading "&".
		StringBuilder tempUrlParam = new StringBuilder();

		// APP
		tempUrlParam.append("app_name=" + URLEncoder.encode(this.getString(R.string.app_name).replace(" ", "")));
		// Each value is percent-encoded so spaces and symbols cannot break the query string; the
		// app name has its spaces removed before encoding.
		tempUrlParam.append("&app_la=" + URLEncoder.encode(Locale.getDefault().getLanguage()));
		tempUrlParam.append("&app_ver=" + URLEncoder.encode(this.getString(R.string.app_version)));

		// Build
		tempUrlParam.append("&vers_incr=" + URLEncoder.encode(Build.VERSION.INCREMENTAL));
		tempUrlParam.append("&vers_rel=" + URLEncoder.encode(Build.VERSION.RELEASE));
		tempUrlParam.append("&vers_sdk=" + URLEncoder.encode(Build.VERSION.SDK));
		tempUrlParam.append("&build_board=" + URLEncoder.encode(Build.BOARD));
		tempUrlParam.append("&build_brand=" + URLEncoder.encode(Build.BRAND));
		tempUrlParam.append("&build_dev=" + URLEncoder.encode(Build.DEVICE));
		tempUrlParam.append("&build_display=" + URLEncoder.encode(Build.DISPLAY));
		tempUrlParam.append("&build_fingerprint=" + URLEncoder.encode(Build.FINGERPRINT));
		tempUrlParam.append("&build_host=" + URLEncoder.encode(Build.HOST));
		tempUrlParam.append("&build_id=" + URLEncoder.encode(Build.ID));
		tempUrlParam.append("&build_model=" + URLEncoder.encode(Build.MODEL));
		tempUrlParam.append("&build_product=" + URLEncoder.encode(Build.PRODUCT));
		tempUrlParam.append("&build_tags=" + URLEncoder.encode(Build.TAGS));
		// Build.TIME is numeric, so it is turned into a String before encoding.
		tempUrlParam.append("&build_time=" + URLEncoder.encode(String.valueOf(Build.TIME)));
		tempUrlParam.append("&build_type=" + URLEncoder.encode(Build.TYPE));
		tempUrlParam.append("&build_user=" + URLEncoder.encode(Build.USER));

		// Display version
		tempUrlParam.append("&disp_ver=2");

		// Every parameter after the first starts with "&", so callers can append the result
		// directly after "?".
		return tempUrlParam;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean return_value; // Create a return value

		// Returning true marks the item as handled here; false leaves any other item to the
		// default handling.
		switch (item.getItemId()) {

		case R.id.op_more:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Apps Studio\"")));
			// Return that we clicked
			return_value = true;
			break;

		case R.id.op_exit:
			finish();
			// Return that we clicked
			return_value = true;
			break;

		default:
			return_value = false;
			break;
		}

		return return_value;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * LinkWebViewClient loads links from the own domain in the view
	 * 
	 * All other links are opened by an external app
	 */
	public class LinkWebViewClient extends WebViewClient
	{
		/**
		 * Unlike the client in Detail, this one leaves the current page as it is when it sends a
		 * link to an external activity.
		 */
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			if (!url.startsWith("http://" + appNameUrl + ".")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				webView.loadUrl(url);
			}
			return true;
		}

		/**
		 * An error in either web view hides the ad view; only the footer view also gets the inline
		 * offline message.
		 */
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

			// First hide the ad layout
			webViewAd.setVisibility(View.GONE);

			// Then show error for footer
			if (webView.getId() == R.id.WebViewMainFooter) {
				String myData = "<html><body bgcolor='#000000'>" +
						"<div style=\"text-align:center;\"><br><font color='#FFFFFF'>" +
						getString(R.string.no_conn) +
						"</font></div>" +
						"</body></html>";
				// The page is passed inline, so the no-connection text is shown without any
				// network request.
				webView.loadData(myData, "text/html", "utf-8");
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
			}
		}

	}

}
