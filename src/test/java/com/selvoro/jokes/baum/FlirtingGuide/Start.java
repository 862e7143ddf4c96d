/*
 * Finds the launcher activity through the package manager instead of naming Main, so it runs
 * whatever activity the manifest declares as the entry point.
 */
package com.selvoro.jokes.baum.FlirtingGuide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric stands in for the phone's launcher. It launches the app from its
 * manifest's launch intent and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the declared class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		int categories = 0;
		// Counts only the category ids found in the launched layout, since findViewById returns
		// null for absent ones.
		for (int id : Options.MAINCAT) {
			if (activity.findViewById(id) != null) {
				categories++;
			}
		}
		System.out.println("App: " + activity.getString(R.string.app_name));
		System.out.println("Categories: " + categories);
		// The casts assume that the launched layout contains both web views.
		System.out.println("Ad view: " + shadowOf((WebView) activity.findViewById(R.id.WebViewMainAd)).getLastLoadedUrl());
		System.out.println("Footer view: " + shadowOf((WebView) activity.findViewById(R.id.WebViewMainFooter)).getLastLoadedUrl());
	}
}
