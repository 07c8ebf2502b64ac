/*
 * Adds the splash fragment as the window's whole content when the activity is first created.
 */
package com.evtevik.kodsv1.app;

import android.app.Activity;
import android.os.Bundle;

import com.evtevik.kodsv1.splashscreen.SplashscreenFrg_;

/**
 * Launcher activity: shows the splash screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means recreation, where the fragment manager restores the fragment
		// itself; adding again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new SplashscreenFrg_()).commit();
		}
	}
}
