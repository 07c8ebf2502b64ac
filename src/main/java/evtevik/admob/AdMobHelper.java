/*
 * Static helpers for Google Mobile Ads banners and for a play-gating mode kept in shared
 * preferences. getRandom1_2 stores 1 or 2 under "admobRandom", and the unit-id, app-id and
 * publisher getters choose between two sets of string resources by that value; any value other
 * than 1 selects the second set. getShowOption fetches a mode number on a background thread and
 * stores it under "isLog". The play checks and the counters branch on that number: 0 and 1 allow
 * play, 1 also counts plays in "playTimes", and 2 allows play only if "lastShowAds" falls on
 * today's date.
 */
package evtevik.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evtevik.kodsv1.R;
import com.evtevik.kodsv1.server.HttpInterceptor;

import java.util.Calendar;
import java.util.Random;

import org.androidannotations.annotations.EBean;

import evtevik.tool.Debug;
import evtevik.tool.DeviceUtils;
import evtevik.tool.Dialog;
import evtevik.tool.SharedPrefUtils;

@EBean
public class AdMobHelper {
	static final Random random = new Random();

	/**
	 * load quang cao
	 * 
	 * @param adView truyen vao banner 
	 */
	public static void loadAdMob(final AdView adView, Context context) {
		// The banner stays hidden until an ad has loaded, so no empty space is shown; only
		// onAdLoaded is overridden, so a failed load leaves it GONE.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);
	}

	/**
	 * get random publisher 1 hoac 2
	 */
	public static void getRandom1_2(Context context) {
		// nextBoolean gives each of the two values an equal chance.
		int num = random.nextBoolean() ? 1 : 2;
		Debug.log(new Exception(), num);
		SharedPrefUtils.setInt(context, "admobRandom", num);
	}

	public static String getAdMobUnitIdInterstitial(Context context) {
		String id;
		if (SharedPrefUtils.getInt(context, "admobRandom") == 1) {
			id = context.getString(R.string.admob_interstitial_ad_unit_id_danit);
		} else {
			id = context.getString(R.string.admob_interstitial_ad_unit_id_phally);
		}
		return id;
	}

	public static String getAdMobUnitIdbanner(Context context) {
		String id;
		if (SharedPrefUtils.getInt(context, "admobRandom") == 1) {
			id = context.getString(R.string.admob_banner_ad_unit_id_danit);
		} else {
			id = context.getString(R.string.admob_banner_ad_unit_id_phally);
		}
		return id;
	}

	public static String getAdMobUnitIdApp(Context context) {
		String id;
		if (SharedPrefUtils.getInt(context, "admobRandom") == 1) {
			id = context.getString(R.string.admob_app_id_danit);
		} else {
			id = context.getString(R.string.admob_app_id_phally);
		}
		return id;
	}

	public static String getAdMobPulisherName(Context context) {
		return SharedPrefUtils.getInt(context, "admobRandom") == 1 ? "Publisher One" : "Publisher Two";
	}

	public static int getRandromNumber(Context context) {
		return SharedPrefUtils.getInt(context, "admobRandom");
	}

	public static void getShowOption(Context context) {
		// The fetch runs only when the device is online; otherwise "isLog" keeps whatever value
		// was stored before.
		if (DeviceUtils.isOnline(context)) {
			new ThreadGetShowOption(context).start();
		}
	}

	static class ThreadGetShowOption extends Thread {
		Context context;

		public ThreadGetShowOption(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void run() {
			super.run();
			try {
				String url = "http://203.0.113.10/ws_music/service/song/get_logv2";
				Debug.log(new Exception(), url);
				String result = HttpInterceptor.readContentFromUrl(url);
				// A null reply or a body that is not an integer leaves 0, which stores the mode
				// that always allows play. If readContentFromUrl throws, the outer catch skips
				// setInt, so the stored mode stays unchanged.
				int isLog = 0;
				try {
					if (result != null) {
						isLog = Integer.parseInt(result);
					}
				} catch (Exception e) {
				}
				Debug.log(new Exception(), isLog + "  " + result);
				SharedPrefUtils.setInt(context, "isLog", isLog);

			} catch (Exception e) {
				Debug.log(new Exception(), e.getMessage());
			}
		}
	}

	/**
	 * Neu truong "isLog" = 0 hoac 1 thi luon cho phep. Neu truong "isLog" = 2 thi chi cho phep khi hom nay da
	 * hien thi quang cao
	 */
	public static boolean isUserCanPlay(Context context) {
		// Values other than 0, 1 and 2 fall through the switch and keep true; in mode 2 play is
		// refused only when no ad click has been stamped today.
		boolean isUserCan = true;
		int isLog = SharedPrefUtils.getInt(context, "isLog");
		switch (isLog) {
		case 0:
			isUserCan = true;
			break;
		case 1:
			isUserCan = true;
			break;
		case 2:
			if (isTodayNotYetShowAds(context)) {
				isUserCan = false;
			}
			break;
		}

		return isUserCan;
	}

	/**
	 * update quang cao
	 */
	public static void updateAdsFlagAndShowMessage(Context context) {
		int isLog = SharedPrefUtils.getInt(context, "isLog");
		switch (isLog) {
		case 0:

			break;

		case 1:
			// The counter cycles through 0 to 4: for example, a stored 2 becomes 3, and a stored 4
			// is reset to 0. onUserClickAds also resets it to 0.
			int playTimes = SharedPrefUtils.getInt(context, "playTimes");
			Debug.log(new Exception(), playTimes);
			if (playTimes >= 4) {
				SharedPrefUtils.setInt(context, "playTimes", 0);
			} else {
				playTimes++;
				SharedPrefUtils.setInt(context, "playTimes", playTimes);
			}
			break;
		case 2:
			if (isTodayNotYetShowAds(context)) {
				Dialog.showToastCutomTime(context, context.getString(R.string.tip), 5000);
			}
			break;
		}
	}

	public static boolean isUserCan(Activity context) {
		// Unlike isUserCanPlay, this starts from false, so an unknown mode refuses play. In mode
		// 2, a refusal also shows the tip toast for 5000 ms.
		boolean isUserCan = false;
		int isLog = SharedPrefUtils.getInt(context, "isLog");
		Debug.log(new Exception(), isLog);
		switch (isLog) {
		case 0:
			isUserCan = true;
			break;
		case 1:
			isUserCan = true;
			break;
		case 2:
			if (isTodayNotYetShowAds(context)) {
				isUserCan = false;
				Dialog.showToastCutomTime(context, context.getString(R.string.tip), 5000);
			} else {
				isUserCan = true;
			}
			break;
		}

		return isUserCan;
	}

	public static void onUserClickAds(Context context) {
		int isLog = SharedPrefUtils.getInt(context, "isLog");
		// In mode 1 a click restarts the play counter; in mode 2 it stamps the current time, which
		// isTodayNotYetShowAds then compares against.
		if (isLog == 1) {
			SharedPrefUtils.setInt(context, "playTimes", 0);
		} else if (isLog == 2) {
			Calendar cal = Calendar.getInstance();
			SharedPrefUtils.setLong(context, "lastShowAds", cal.getTimeInMillis());
		}
	}

	/**
	 * chua hien thi quang cao trong hom nay
	 */
	public static boolean isTodayNotYetShowAds(Context context) {
		// Both calendars are truncated to local midnight, so the comparison is by calendar day.
		// For example, a click at 23:50 yesterday gives a midnight before today's, so the result
		// is true; a click at 00:05 today gives an equal midnight, so the result is false.
		long lastShowAdsMili = SharedPrefUtils.getLong(context, "lastShowAds");
		Calendar calLastShow = Calendar.getInstance();
		calLastShow.setTimeInMillis(lastShowAdsMili);
		calLastShow.set(Calendar.MILLISECOND, 0);
		calLastShow.set(Calendar.SECOND, 0);
		calLastShow.set(Calendar.MINUTE, 0);
		calLastShow.set(Calendar.HOUR_OF_DAY, 0);

		Calendar calToday = Calendar.getInstance();
		calToday.set(Calendar.MILLISECOND, 0);
		calToday.set(Calendar.SECOND, 0);
		calToday.set(Calendar.MINUTE, 0);
		calToday.set(Calendar.HOUR_OF_DAY, 0);
		return calLastShow.before(calToday);
	}
}
