/*
 * Shows the splash screen and hands control back to the host once its closing animation has run.
 * As soon as the views are bound, it starts a fade/scale-out animation on imgDisk and fills tv
 * with a version label read from the package manager. When that animation ends, the fragment
 * empties rootView and sends a broadcast with the action com.evtevik.action.SPLASHSCREEN_CLOSE, so
 * a receiver elsewhere can continue. animAndOpen follows the same steps as openMainScreen but uses
 * a different animation resource, and openMainIn1500 runs animAndOpen after a delay.
 */
package com.evtevik.kodsv1.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evtevik.kodsv1.R;
import com.evtevik.kodsv1.app.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.frg_splashscreen)
public class SplashscreenFrg extends BaseFragment {

	@ViewById
	protected TextView tv;

	@ViewById
	protected View view, imgDisk;

	@ViewById
	protected ViewGroup rootView;

	@AfterViews
	protected void init() {
		// The closing animation starts before the version text is set, and the text stays visible
		// while it runs, because nothing is removed until the animation ends.
		openMainScreen();
		String vs = getVersion(getActivity());
		// A null or empty version leaves the label blank rather than showing the prefix alone; for
		// example, version "1.2" shows the version string resource followed by "1.2".
		if(vs != null && vs.length() > 0){
			vs = getString(R.string.version) + vs;
			tv.setText(vs);
		} else {
			tv.setText("");
		}
	}

	/**
	 * Reads versionName of the app's own package; if the package lookup throws
	 * NameNotFoundException, the exception is swallowed and "" is returned.
	 */
	public String getVersion(Context context) {
		String version = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/**
	 * AndroidAnnotations runs this method on the UI thread 1500 ms after it is called.
	 */
	@UiThread(delay = 1500)
	protected void openMainIn1500(){
		animAndOpen();

	}

	protected void animAndOpen() {
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_scale_out);
		imgDisk.startAnimation(anim);		
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the root leaves nothing of the splash on screen before the close
				// broadcast tells the receiver to move on.
				rootView.removeAllViews();
				getActivity().sendBroadcast(new Intent("com.evtevik.action.SPLASHSCREEN_CLOSE"));
			}
		});
	}
	
	protected void openMainScreen() {
		// Same sequence as animAndOpen, but it loads the fade_out_scale_out_0 animation instead of
		// fade_out_scale_out.
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_scale_out_0);
		imgDisk.startAnimation(anim);		
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rootView.removeAllViews();
				getActivity().sendBroadcast(new Intent("com.evtevik.action.SPLASHSCREEN_CLOSE"));
			}
		});
	}

	@Click(R.id.view)
	protected void onClickSplashscreen(){

	}

}
