/*
 * Shows the lines of one category's raw text resource one at a time, with the category index and
 * three link strings taken from the launching intent. onCreate reads the intent extras and loads
 * every line into jokePool. onStart wires the prev/next buttons, a horizontal swipe on the text
 * and the footer buttons, then shows the current line and loads the ad and footer web views. Every
 * step goes through showJoke, which updates the shared jokePosition and backgroundShow counters.
 * The send button shares the line currently shown, followed by two HTML download links.
 */
package com.selvoro.jokes.baum.FlirtingGuide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Detail extends Activity
{

	// VARs
	private float startX;

	// Pools
	private int[] backgroundPool =
	{ R.drawable.background_0, R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4, R.drawable.background_5, R.drawable.background_6, R.drawable.background_7, R.drawable.background_8, R.drawable.background_9 };
	/**
	 * Index of the next background in backgroundPool. It advances on every showJoke call, in
	 * either direction, and wraps after 9, so the backgrounds cycle 0..9 on their own.
	 */
	private int backgroundShow = 0;
	/**
	 * One entry per line of the category's raw resource, filled once in onCreate.
	 */
	private ArrayList<String> jokePool = new ArrayList<String>();
	/**
	 * Index of the line now on screen; showJoke wraps it at both ends.
	 */
	private int jokePosition = 0;

	// Contents
	private RelativeLayout relativeLayoutBackground;
	private ImageView imageViewPrev;
	private ImageView imageViewNext;
	private TextView textViewJoke;
	private ScrollView scrollView;
	private WebView webViewAd;

	// Footer contents
	private TextView textViewTitle;
	private ImageView imageViewHome;
	private ImageView imageViewMoreApps;
	private ImageView imageViewSend;
	private WebView webViewFooter;

	// Input from main
	private String linkMoreApps;
	private String linkAd;
	private String appNameUrl;

	// Variables
	private int catId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the xml to this activity and others
		if (Options.FREEAPP) {
			this.setContentView(R.layout.detail_free);
		} else {
			this.setContentView(R.layout.detail_paid);
		}

		// Get values from MAIN ACTIVITY VIA Intent
		Intent myIntent = this.getIntent();
		// Defaults to 0 when the extra is absent; the value picks both the title in CATEGORYTITLE
		// and the raw resource named "c" + catId.
		this.catId = myIntent.getIntExtra("CatId", 0);
		this.linkMoreApps = myIntent.getExtras().getString("linkMoreApps");
		// Main builds this URL with a query string already in it, so "&" adds one more parameter.
		this.linkMoreApps = this.linkMoreApps + "&disp_orientation=vertical";
		this.linkAd = myIntent.getExtras().getString("linkAd");
		this.appNameUrl = myIntent.getExtras().getString("appNameUrl");

		// Get Contents
		this.textViewTitle = findViewById(R.id.TextViewTitle);
		this.textViewJoke = findViewById(R.id.TextViewJoke);
		this.relativeLayoutBackground = findViewById(R.id.RelativeLayoutBackground);
		this.imageViewPrev = findViewById(R.id.ImageViewPrev);
		this.imageViewNext = findViewById(R.id.ImageViewNext);
		this.scrollView = findViewById(R.id.ScrollViewCenter);

		// Get Footer contents
		this.imageViewHome = findViewById(R.id.ImageViewHome);
		this.imageViewMoreApps = findViewById(R.id.ImageViewMoreApps);
		this.imageViewSend = findViewById(R.id.ImageViewSend);

		// WebView
		this.webViewAd = findViewById(R.id.WebViewDetailAd);
		this.webViewFooter = findViewById(R.id.WebViewDetailFooter);

		// Fill category stuff
		this.textViewTitle.setText(Options.CATEGORYTITLE[this.catId]);

		// Fill the joke pool
		InputStream inputStream = this.getResources().openRawResource(
				this.getResources().getIdentifier("c" + this.catId, "raw", this.getPackageName()));
		// getIdentifier resolves the resource by name at runtime, e.g. catId 2 looks up "c2" of
		// type raw, which is R.raw.c2.
		BufferedReader bufferedReaderJoke = new BufferedReader(new InputStreamReader(inputStream));
		String jokeLine;
		try {
			// readLine drops line terminators, so each text line, including an empty one, becomes
			// exactly one entry.
			while ((jokeLine = bufferedReaderJoke.readLine()) != null) {
				this.jokePool.add(jokeLine);
			}
		} catch (IOException e) {
		} finally {
			try {
				// Closing happens in finally so the stream is released even if reading fails; read
				// errors are ignored and the lines already read are kept.
				inputStream.close();
			} catch (IOException e) {
			}
		}

		// End onCreate
	}

	@Override
	public void onStart() {
		super.onStart();

		// ---------------------------------- CONDUCT

		// ImageView Prev
		this.imageViewPrev.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				showJoke(-1);
			}
		});

		// ImageView Next
		this.imageViewNext.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				showJoke(1);
			}
		});

		// TextView Joke
		this.textViewJoke.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View myView, MotionEvent myEvent) {

				switch (myEvent.getAction()) {

				case MotionEvent.ACTION_DOWN: {
					// If user touch down
					startX = myEvent.getRawX();
				}
					;
					break;

				case MotionEvent.ACTION_UP: {
					// If user touch up
					float endX = myEvent.getRawX();
					// A positive value means the finger moved left, e.g. down at 300 and up at 120
					// gives 180, so the next line is shown; a rightward move or no movement steps
					// back.
					float changeX = startX - endX;
					if (changeX > 0) {
						showJoke(1);
					} else {
						showJoke(-1);
					}
				}
					;
					break;
				}

				// Returning true consumes ACTION_DOWN, which is what makes the view receive the
				// matching ACTION_UP.
				return true;
			}
		});

		// ---------------------------------- CONTENT
		this.showJoke(0);

		// Set AD webView
		this.webViewAd.setWebViewClient(new LinkWebViewClient());
		// JavaScript is enabled for the loaded pages, and LinkWebViewClient decides where clicked
		// links open.
		this.webViewAd.getSettings().setJavaScriptEnabled(true);
		this.webViewAd.setBackgroundColor(Color.BLACK);
		this.webViewAd.loadUrl(this.linkAd);

		// Set FOOTER webView
		this.webViewFooter.setWebViewClient(new LinkWebViewClient());
		this.webViewFooter.getSettings().setJavaScriptEnabled(true);
		this.webViewFooter.setBackgroundColor(Color.BLACK);
		this.webViewFooter.loadUrl(this.linkMoreApps);

		// ---------------------------------- FOOTER

		// imageViewHome
		this.imageViewHome.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				// Closing this activity returns to the screen that started it.
				finish();
			}
		});

		// imageViewMoreApps
		this.imageViewMoreApps.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:\"Example Apps Studio\"")));
			}
		});

		// ImageView Send
		this.imageViewSend.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) {
				// Both market links below are percent-encoded so each can travel whole as the
				// value of the link parameter of this redirect URL.
				String downUrl = "http://" + appNameUrl + ".android.apphub.example/android/redirect_functions.pl?app_name=" + appNameUrl;
				String downMessg = "<a href='" + downUrl + "&link=" + URLEncoder.encode("market://details?id=" + getPackageName()) + "'>"
						+ "Download the " + getString(R.string.app_name) + " for your Android here.</a>\n\n";
				downMessg += "<a href='" + downUrl + "&link=" + URLEncoder.encode("market://search?q=pub:\"Example Apps Studio\"")
						+ "'>Get the best Apps for your Android here.</a>";
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_SUBJECT, Options.CATEGORYTITLE[catId]);
				// The body is the line currently shown, as last set by showJoke, followed by the
				// HTML links.
				i.putExtra(Intent.EXTRA_TEXT, jokePool.get(jokePosition) + "\n\n" + downMessg);
				startActivity(i);
			}
		});

	// onStart END
	}

	/**
	 * LinkWebViewClient loads links from the own domain in the view
	 * 
	 * All other links are opened by an external app
	 */
	public class LinkWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			if (!url.startsWith("http://" + appNameUrl + ".")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				webView.loadUrl("about:blank");
			} else {
				webView.loadUrl(url);
			}
			// Returning true tells the WebView that this method has already handled the URL.
			return true;
		}

		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			// The view that failed is hidden; nothing in this class makes it visible again.
			webView.setVisibility(View.GONE);
		}

	}

	/**
	 * The argument is +1 for next, -1 for previous, and 0 to redisplay the current position.
	 */
	public void showJoke(int jokePositionChanger) {

		// REFRESH WEBVIEW AD
		this.webViewAd.loadUrl("about:blank");
		// Loading about:blank first makes the ad URL load again on each step, even though the URL
		// itself never changes.
		this.webViewAd.loadUrl(this.linkAd);

		// Scroll content on top
		this.scrollView.scrollTo(0, 0);

		// Set Background of view
		this.relativeLayoutBackground.setBackgroundResource(this.backgroundPool[this.backgroundShow++]);
		// The post-increment has already used index 9 and moved the counter to 10, so it is reset
		// to 0 here.
		if (this.backgroundShow > 9) {
			this.backgroundShow = 0;
		}

		// Set new PoolPosition by using the changer
		this.jokePosition += jokePositionChanger; // +1 forward -1 backward

		// Check limits
		if (this.jokePosition < 0) {
			// With 5 lines, stepping -1 from 0 gives 4, and stepping +1 from 4 gives 5, which the
			// next branch turns into 0.
			this.jokePosition = this.jokePool.size() - 1; // Make it the end
		} else if (this.jokePosition >= this.jokePool.size()) {
			this.jokePosition = 0; // Make it the begin
		}

		// Change text
		this.textViewJoke.setText(this.jokePool.get(this.jokePosition));

		// Change text size by the length of the joke
		if (this.jokePool.get(this.jokePosition).length() <= 30) {
			// The size shrinks as the length grows, e.g. 45 characters gives 50 and 150 gives 28;
			// setTextSize(float) takes scaled pixels.
			this.textViewJoke.setTextSize(60);
		} else if (this.jokePool.get(this.jokePosition).length() <= 40) {
			this.textViewJoke.setTextSize(55);
		} else if (this.jokePool.get(this.jokePosition).length() <= 50) {
			this.textViewJoke.setTextSize(50);
		} else if (this.jokePool.get(this.jokePosition).length() <= 100) {
			this.textViewJoke.setTextSize(40);
		} else if (this.jokePool.get(this.jokePosition).length() <= 200) {
			this.textViewJoke.setTextSize(28);
		} else if (this.jokePool.get(this.jokePosition).length() <= 300) {
			this.textViewJoke.setTextSize(25);
		} else {
			this.textViewJoke.setTextSize(20);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
