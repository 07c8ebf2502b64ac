/*
 * Robolectric tests that start the launcher activity and inspect the splash fragment it adds: the
 * version label, that its root view ends with no children, and the single close broadcast sent.
 */
package com.evtevik.kodsv1.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evtevik.kodsv1.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenFrgTest {

	private SplashscreenFrg startApp() {
		// setup drives the activity through create, start and resume, so the fragment transaction
		// has run before the lookup.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (SplashscreenFrg) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void launcherShowsVersionThenClosesSplash() {
		SplashscreenFrg frg = startApp();

		assertEquals("Version 1.0", frg.tv.getText().toString());
		assertEquals(0, frg.rootView.getChildCount());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("com.evtevik.action.SPLASHSCREEN_CLOSE", sent.get(0).getAction());
	}

	@Test
	public void labelIsBlankWithoutVersionName() {
		Application app = RuntimeEnvironment.getApplication();
		// Clears the version name Robolectric reports before the activity starts, so the label is
		// expected to be empty rather than the text null.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = null;

		assertEquals("", startApp().tv.getText().toString());
	}
}
