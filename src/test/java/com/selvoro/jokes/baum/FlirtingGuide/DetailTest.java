/*
 * Tests the Detail screen under Robolectric by starting it the same way Main's category tap does,
 * then driving its buttons, swipes and web views. Each test calls open() first, which fills the
 * shared fields main, detail, shadow and entries that the small helpers read. Expectations come
 * from the same raw category file Detail shows, one entry per line, so indices are compared with
 * wrap-around against that list.
 */
package com.selvoro.jokes.baum.FlirtingGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailTest
{
	private Main main;
	private Detail detail;
	private ShadowActivity shadow;
	/**
	 * Lines of res/raw/c<catId> for the opened category; the index of the shown entry is checked
	 * against this list.
	 */
	private List<String> entries;

	/** Opens Detail as Main's tap on category catId starts it. */
	private void open(int catId) throws Exception {
		// setup() runs Main's full lifecycle, so its ad and footer views have loaded the URLs that
		// the Detail intent carries.
		main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(Options.MAINCAT[catId]).performClick();
		// The intent Main's click produced is reused as is, so Detail receives exactly the extras
		// Main put on it.
		detail = Robolectric.buildActivity(Detail.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadow = shadowOf(detail);
		// The path is relative to the test's working directory.
		entries = Files.readAllLines(Paths.get("res/raw/c" + catId), StandardCharsets.UTF_8);
	}

	private String shown() {
		return ((TextView) detail.findViewById(R.id.TextViewJoke)).getText().toString();
	}

	private String loaded(int id) {
		return shadowOf((WebView) detail.findViewById(id)).getLastLoadedUrl();
	}

	private void click(int id) {
		detail.findViewById(id).performClick();
	}

	/**
	 * A down and an up event at the same height, 50 ms apart, where only x changes, so the
	 * direction is the sign of fromX minus toX.
	 */
	private void swipe(float fromX, float toX) {
		View text = detail.findViewById(R.id.TextViewJoke);
		long now = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void eachCategoryOpensWithItsTitleFirstEntryAndLinks() throws Exception {
		for (int i = 0; i < Options.MAINCAT.length; i++) {
			open(i);
			assertEquals(Options.CATEGORYTITLE[i], ((TextView) detail.findViewById(R.id.TextViewTitle)).getText().toString());
			assertEquals(entries.get(0), shown());
			String mainAd = shadowOf((WebView) main.findViewById(R.id.WebViewMainAd)).getLastLoadedUrl();
			String mainFooter = shadowOf((WebView) main.findViewById(R.id.WebViewMainFooter)).getLastLoadedUrl();
			// Detail's ad URL is Main's with the trailing "&ad_show=all" removed.
			assertEquals(mainAd, loaded(R.id.WebViewDetailAd) + "&ad_show=all");
			assertEquals(mainFooter + "&disp_orientation=vertical", loaded(R.id.WebViewDetailFooter));
			assertEquals(Color.BLACK, shadowOf((WebView) detail.findViewById(R.id.WebViewDetailAd)).getBackgroundColor());
			assertEquals(Color.BLACK, shadowOf((WebView) detail.findViewById(R.id.WebViewDetailFooter)).getBackgroundColor());
		}
	}

	@Test
	public void nextAndPrevStepWrapAndRestyle() throws Exception {
		open(2);
		int last = entries.size() - 1;
		String linkAd = loaded(R.id.WebViewDetailAd);
		int[] backgrounds = { R.drawable.background_0, R.drawable.background_1, R.drawable.background_2, R.drawable.background_3, R.drawable.background_4, R.drawable.background_5, R.drawable.background_6, R.drawable.background_7, R.drawable.background_8, R.drawable.background_9 };
		View background = detail.findViewById(R.id.RelativeLayoutBackground);
		assertEquals(R.drawable.background_0, shadowOf(background.getBackground()).getCreatedFromResId());

		// A tall entry makes room to scroll, so that a step can be seen to scroll back to the top.
		View scroll = detail.findViewById(R.id.ScrollViewCenter);
		((TextView) detail.findViewById(R.id.TextViewJoke)).setMinHeight(2000);
		// Running the looper lets layout apply the 2000 min height, so the scroll view has room to
		// reach 40.
		shadowOf(Looper.getMainLooper()).idle();
		scroll.scrollTo(0, 40);
		assertEquals(40, scroll.getScrollY());
		// Prev on the first entry wraps to the last one and also scrolls back to 0.
		click(R.id.ImageViewPrev);
		assertEquals(0, scroll.getScrollY());
		assertEquals(entries.get(last), shown());
		click(R.id.ImageViewNext);
		assertEquals(entries.get(0), shown());
		// step counts the entries shown so far, so it also names the background in use.
		for (int step = 3; step <= 12; step++) {
			((WebView) detail.findViewById(R.id.WebViewDetailAd)).loadUrl("about:blank");
			click(R.id.ImageViewNext);
			// For example, step 3 expects entry 1 and background_3, and step 12 expects entry 10 %
			// size and background_2, so backgrounds cycle every ten.
			assertEquals(entries.get((step - 2) % entries.size()), shown());
			assertEquals(linkAd, loaded(R.id.WebViewDetailAd));
			assertEquals(backgrounds[step % 10], shadowOf(background.getBackground()).getCreatedFromResId());
		}
		click(R.id.ImageViewPrev);
		// This holds for any list size: with 5 entries the shown one is 10 % 5 = 0, and Prev wraps
		// to 4, which is 9 % 5.
		assertEquals(entries.get(9 % entries.size()), shown());
	}

	@Test
	public void textIsSizedByTheEntryLength() throws Exception {
		open(0);
		TextView text = detail.findViewById(R.id.TextViewJoke);
		int[] limits = { 30, 40, 50, 100, 200, 300 };
		int[] sizes = { 60, 55, 50, 40, 28, 25 };
		for (String entry : entries) {
			int expected = 20;
			// Scanning from the largest limit down leaves the smallest limit the length fits:
			// length 45 fits 50, 100, 200 and 300 and ends at size 50; length 301 fits none and
			// keeps 20.
			for (int i = limits.length - 1; i >= 0; i--) {
				if (entry.length() <= limits[i]) {
					expected = sizes[i];
				}
			}
			assertEquals(entry, entry, shown());
			// getTextSize is in pixels, so dividing by scaledDensity gives sp.
			assertEquals(entry, expected, text.getTextSize() / detail.getResources().getDisplayMetrics().scaledDensity, 0.01);
			// Next after each check walks every entry in file order.
			click(R.id.ImageViewNext);
		}
	}

	@Test
	public void swipeLeftGoesForwardAndAnyOtherTouchGoesBack() throws Exception {
		open(1);
		swipe(200, 50);
		assertEquals(entries.get(1), shown());
		swipe(50, 200);
		assertEquals(entries.get(0), shown());
		// A touch with no sideways movement also goes back, wrapping from entry 0 to the last.
		swipe(120, 120);
		assertEquals(entries.get(entries.size() - 1), shown());
	}

	@Test
	public void sendSharesTheShownEntryWithDownloadLinks() throws Exception {
		open(3);
		// After one Next the shown entry is index 1.
		click(R.id.ImageViewNext);
		click(R.id.ImageViewSend);
		Intent send = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/html", send.getType());
		assertEquals("Pick up lines", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		String redirect = "<a href='http://flirtingguide.android.apphub.example/android/redirect_functions.pl?app_name=flirtingguide&link=";
		// The link parameters are percent-encoded market addresses; only the start and end of the
		// text are pinned, leaving the middle of the second link open.
		assertTrue(text, text.startsWith(entries.get(1) + "\n\n" + redirect + "market%3A%2F%2Fdetails%3Fid%3Dcom.selvoro.jokes.baum.FlirtingGuide'>"
				+ "Download the Flirting Guide for your Android here.</a>\n\n" + redirect + "market%3A%2F%2Fsearch"));
		assertTrue(text, text.endsWith("'>Get the best Apps for your Android here.</a>"));
	}

	@Test
	public void homeFinishesAndMoreAppsOpensMarket() throws Exception {
		open(0);
		click(R.id.ImageViewMoreApps);
		Intent market = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:\"Example Apps Studio\"", market.getDataString());
		// More apps starts the viewer without closing the screen; only Home finishes it.
		assertFalse(detail.isFinishing());
		click(R.id.ImageViewHome);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void webClientKeepsOwnLinksBlanksOnOthersAndHidesOnlyTheFailedView() throws Exception {
		open(0);
		WebView ad = detail.findViewById(R.id.WebViewDetailAd);
		WebView footer = detail.findViewById(R.id.WebViewDetailFooter);
		WebViewClient client = shadowOf(footer).getWebViewClient();

		// An address on the app's own host loads in the same view, returns true and starts
		// nothing.
		assertTrue(client.shouldOverrideUrlLoading(footer, "http://flirtingguide.android.apphub.example/page"));
		assertEquals("http://flirtingguide.android.apphub.example/page", loaded(R.id.WebViewDetailFooter));
		assertNull(shadow.getNextStartedActivity());

		// Any other address is handed to an outside activity and the footer is blanked to
		// about:blank.
		assertTrue(client.shouldOverrideUrlLoading(footer, "https://elsewhere.example/"));
		assertEquals("https://elsewhere.example/", shadow.getNextStartedActivity().getDataString());
		assertEquals("about:blank", loaded(R.id.WebViewDetailFooter));

		// The error is reported for the ad view only, and only that view is hidden.
		shadowOf(ad).getWebViewClient().onReceivedError(ad, -2, "offline", "http://x");
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(View.VISIBLE, footer.getVisibility());
	}
}
