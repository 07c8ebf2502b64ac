/*
 * Robolectric tests of the ad helper: banner visibility, the random publisher choice and its ids,
 * fetching the show mode into the isLog preference, and the gate deciding whether the user may
 * play from that mode, a play counter and the last ad click. Network tests start MusicServiceStub
 * on a free local port and point HttpInterceptor at it through the kodsv1.server property.
 * tearDown clears that property and stops the server, so no test's redirect or port leaks into the
 * next.
 */
package evtevik.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.evtevik.kodsv1.R;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import evtevik.tool.SharedPrefUtils;
import musicservice.MusicServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AdMobHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@After
	public void tearDown() {
		System.clearProperty("kodsv1.server");
		if (server != null) {
			server.stop(0);
		}
	}

	private void mode(int isLog) {
		SharedPrefUtils.setInt(app, "isLog", isLog);
	}

	private void serve(String mode) throws Exception {
		// Port 0 lets the system pick a free port; the property then makes readContentFromUrl keep
		// only the url's path and query and send them to this server.
		server = MusicServiceStub.start(0, mode);
		System.setProperty("kodsv1.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void awaitIsLog(int expected) throws InterruptedException {
		// The fetch runs on another thread, so this polls for up to about five seconds.
		for (int i = 0; i < 100 && SharedPrefUtils.getInt(app, "isLog") != expected; i++) {
			Thread.sleep(50);
		}
		assertEquals(expected, SharedPrefUtils.getInt(app, "isLog"));
	}

	@Test
	public void bannerIsShownOnlyOnceTheAdLoads() {
		AdView adView = new AdView(app);
		AdMobHelper.loadAdMob(adView, app);
		// Hidden until the ad loads; AdView posts onAdLoaded to the main looper, so idling it runs
		// the listener that shows the banner.
		assertEquals(View.GONE, adView.getVisibility());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test
	public void publisherChoiceSelectsNameAndIds() {
		AdMobHelper.getRandom1_2(app);
		int num = AdMobHelper.getRandromNumber(app);
		// getRandom1_2 is expected to store 1 or 2, and the publisher name must match whichever
		// was stored.
		assertTrue(num == 1 || num == 2);
		assertEquals(num == 1 ? "Publisher One" : "Publisher Two", AdMobHelper.getAdMobPulisherName(app));

		SharedPrefUtils.setInt(app, "admobRandom", 1);
		assertEquals(app.getString(R.string.admob_interstitial_ad_unit_id_danit), AdMobHelper.getAdMobUnitIdInterstitial(app));
		assertEquals(app.getString(R.string.admob_banner_ad_unit_id_danit), AdMobHelper.getAdMobUnitIdbanner(app));
		assertEquals(app.getString(R.string.admob_app_id_danit), AdMobHelper.getAdMobUnitIdApp(app));
		// 3, which getRandom1_2 never stores, is expected to select the phally ids.
		SharedPrefUtils.setInt(app, "admobRandom", 3);
		assertEquals(app.getString(R.string.admob_interstitial_ad_unit_id_phally), AdMobHelper.getAdMobUnitIdInterstitial(app));
		assertEquals(app.getString(R.string.admob_banner_ad_unit_id_phally), AdMobHelper.getAdMobUnitIdbanner(app));
		assertEquals(app.getString(R.string.admob_app_id_phally), AdMobHelper.getAdMobUnitIdApp(app));
	}

	@Test
	public void showOptionIsFetchedAndStored() throws Exception {
		serve("2");
		AdMobHelper.getShowOption(app);
		awaitIsLog(2);
	}

	@Test
	public void showOptionFetchErrorPaths() throws Exception {
		// A body that is not a number is expected to reset the stored mode to 0.
		serve("abc");
		mode(1);
		AdMobHelper.getShowOption(app);
		awaitIsLog(0);

		server.stop(0);
		mode(2);
		// With the server stopped, run is called on this thread, and the earlier mode 2 must
		// survive the failed request.
		new AdMobHelper.ThreadGetShowOption(app).run();
		assertEquals(2, SharedPrefUtils.getInt(app, "isLog"));

		serve("1");
		// With no active network the fetch is expected not to happen, so mode 2 stays although the
		// server would answer 1; the fixed sleep covers any thread that might still start.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		AdMobHelper.getShowOption(app);
		Thread.sleep(500);
		assertEquals(2, SharedPrefUtils.getInt(app, "isLog"));
	}

	@Test
	public void playGateFollowsModeAndTodaysAdClick() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Modes 0 and 1 are expected to allow play in both checks.
		for (int m = 0; m <= 1; m++) {
			mode(m);
			assertTrue(AdMobHelper.isUserCanPlay(app));
			assertTrue(AdMobHelper.isUserCan(activity));
		}
		// Mode 7 splits the checks: isUserCanPlay allows play while isUserCan refuses, and neither
		// shows a toast.
		mode(7);
		assertTrue(AdMobHelper.isUserCanPlay(app));
		assertFalse(AdMobHelper.isUserCan(activity));
		assertEquals(0, ShadowToast.shownToastCount());

		mode(2);
		// A click at 23:50 on the previous calendar day, often under 24 hours ago, so the gate is
		// expected to count by date rather than elapsed time.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		yesterday.set(Calendar.HOUR_OF_DAY, 23);
		yesterday.set(Calendar.MINUTE, 50);
		SharedPrefUtils.setLong(app, "lastShowAds", yesterday.getTimeInMillis());
		assertTrue(AdMobHelper.isTodayNotYetShowAds(app));
		assertFalse(AdMobHelper.isUserCanPlay(app));
		assertFalse(AdMobHelper.isUserCan(activity));
		assertEquals(app.getString(R.string.tip), ShadowToast.getTextOfLatestToast());
		// Brackets the tip toast's cancel between 4.9 and 5.1 seconds of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

		// A click today is expected to reopen the gate in mode 2.
		AdMobHelper.onUserClickAds(app);
		assertFalse(AdMobHelper.isTodayNotYetShowAds(app));
		assertTrue(AdMobHelper.isUserCanPlay(app));
		assertTrue(AdMobHelper.isUserCan(activity));
	}

	@Test
	public void playCounterWrapsAndAdClickResetsIt() {
		mode(1);
		// In mode 1 the counter runs 1 to 4 and then wraps to 0, so it counts modulo 5.
		for (int expected : new int[] { 1, 2, 3, 4, 0, 1 }) {
			AdMobHelper.updateAdsFlagAndShowMessage(app);
			assertEquals(expected, SharedPrefUtils.getInt(app, "playTimes"));
		}
		AdMobHelper.onUserClickAds(app);
		assertEquals(0, SharedPrefUtils.getInt(app, "playTimes"));

		mode(2);
		// In mode 2 with no click today a play shows the tip; after a click the same play shows no
		// toast.
		AdMobHelper.updateAdsFlagAndShowMessage(app);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.tip)));
		ShadowToast.reset();
		AdMobHelper.onUserClickAds(app);
		AdMobHelper.updateAdsFlagAndShowMessage(app);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
