// Stand-in for the ad service's listener (no registry serves it): only the member the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
