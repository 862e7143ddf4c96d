/*
 * Tests the Main screen under Robolectric. launch() runs before every test, so each test gets a
 * freshly set up Main whose ad and footer have already loaded. The tests check the URLs those
 * views load, the extras a category tap puts on the Detail intent, the options menu, and how the
 * web client treats links and load errors.
 */
package com.selvoro.jokes.baum.FlirtingGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	/**
	 * Shared prefix of both the ad and the footer URLs.
	 */
	private static final String HOST = "http://flirtingguide.android.apphub.example/android/";

	private Main main;
	private ShadowActivity shadow;

	@Before
	public void launch() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		shadow = shadowOf(main);
	}

	private WebView web(int id) {
		return main.findViewById(id);
	}

	@Test
	public void launchShowsCategoriesAndLoadsAdAndFooter() {
		for (int id : Options.MAINCAT) {
			assertTrue(main.findViewById(id).isShown());
		}
		String ad = shadowOf(web(R.id.WebViewMainAd)).getLastLoadedUrl();
		String footer = shadowOf(web(R.id.WebViewMainFooter)).getLastLoadedUrl();
		// Only the fixed parts and the ending of the ad URL are checked, because the parameters in
		// between vary with the build.
		assertTrue(ad, ad.startsWith(HOST + "ad_inside.pl?app_name=FlirtingGuide&app_la=en&app_ver=1.0&vers_incr="));
		assertTrue(ad, ad.contains("&vers_sdk=35&build_board=") && ad.endsWith("&disp_ver=2&ad_show=all"));
		assertTrue(footer, footer.startsWith(HOST + "marketing/flirtingguide/default.pl?app_name=FlirtingGuide&"));
		assertTrue(footer, footer.endsWith("&build_user=unknown&disp_ver=2"));
		assertEquals(Color.BLACK, shadowOf(web(R.id.WebViewMainAd)).getBackgroundColor());
		assertEquals(Color.BLACK, shadowOf(web(R.id.WebViewMainFooter)).getBackgroundColor());
	}

	@Test
	public void tappingACategoryStartsDetailWithItsIndexAndLinks() {
		// Read once, because category clicks do not reload the ad.
		String ad = shadowOf(web(R.id.WebViewMainAd)).getLastLoadedUrl();
		for (int i = 0; i < Options.MAINCAT.length; i++) {
			main.findViewById(Options.MAINCAT[i]).performClick();
			Intent started = shadow.getNextStartedActivity();
			assertEquals(Detail.class.getName(), started.getComponent().getClassName());
			// -1 as the default tells a missing CatId apart from index 0.
			assertEquals(i, started.getIntExtra("CatId", -1));
			// linkAd is the ad URL without its trailing "&ad_show=all"; the footer URL is passed
			// on unchanged.
			assertEquals(ad, started.getStringExtra("linkAd") + "&ad_show=all");
			assertEquals(shadowOf(web(R.id.WebViewMainFooter)).getLastLoadedUrl(), started.getStringExtra("linkMoreApps"));
			assertEquals("flirtingguide", started.getStringExtra("appNameUrl"));
		}
	}

	@Test
	public void optionsMenuOpensMarketAndExits() {
		// The menu exists because setup() has already created it.
		Menu menu = shadow.getOptionsMenu();
		assertEquals("More apps", menu.findItem(R.id.op_more).getTitle());
		// true means the item was handled; More apps leaves Main running, and Exit finishes it.
		assertTrue(menu.performIdentifierAction(R.id.op_more, 0));
		Intent market = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:\"Example Apps Studio\"", market.getDataString());
		assertFalse(main.isFinishing());

		assertEquals("Exit", menu.findItem(R.id.op_exit).getTitle());
		assertTrue(menu.performIdentifierAction(R.id.op_exit, 0));
		assertTrue(main.isFinishing());
	}

	@Test
	public void webClientKeepsOwnLinksAndHandsOthersOn() {
		WebView footer = web(R.id.WebViewMainFooter);
		WebViewClient client = shadowOf(footer).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(footer, "http://flirtingguide.android.apphub.example/next"));
		assertEquals("http://flirtingguide.android.apphub.example/next", shadowOf(footer).getLastLoadedUrl());
		assertNull(shadow.getNextStartedActivity());

		// Addresses on other hosts go out as ACTION_VIEW, and the footer keeps its last URL
		// instead of being blanked.
		assertTrue(client.shouldOverrideUrlLoading(footer, "http://elsewhere.example/x"));
		Intent outside = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("http://elsewhere.example/x", outside.getDataString());
		assertEquals("http://flirtingguide.android.apphub.example/next", shadowOf(footer).getLastLoadedUrl());
	}

	@Test
	public void loadErrorHidesAdAndShowsNoConnectionInFooter() {
		WebView ad = web(R.id.WebViewMainAd);
		WebView footer = web(R.id.WebViewMainFooter);

		// An ad error hides the ad and leaves the footer untouched, since neither data-load record
		// is set.
		shadowOf(ad).getWebViewClient().onReceivedError(ad, -2, "offline", "http://x");
		assertEquals(View.GONE, ad.getVisibility());
		assertNull(shadowOf(footer).getLastLoadDataWithBaseURL());
		assertNull(shadowOf(footer).getLastLoadData());

		// A footer error replaces the page with inline HTML and keeps the footer visible.
		shadowOf(footer).getWebViewClient().onReceivedError(footer, -2, "offline", "http://x");
		ShadowWebView.LoadData page = shadowOf(footer).getLastLoadData();
		assertTrue(page.data, page.data.contains("No internet connection"));
		assertEquals("text/html", page.mimeType);
		assertEquals(View.VISIBLE, footer.getVisibility());
	}
}
