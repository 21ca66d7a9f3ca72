/*
 * Exercises MainActivityStart under Robolectric. Each test builds the activity through start, then
 * drives its WebView client, key handling and buttons. Results are read from shadows and from the
 * log lines that the tracker and ad classes write. Network loss is faked by clearing the active
 * network info, and a flash player is faked by registering its package with the shadow package
 * manager. Robolectric resets the application, preferences, logs and shadows between tests, so
 * each test begins online, with no flash player and nothing logged.
 */
package net.renvato.android.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	/**
	 * This is the page the start screen loads when no usable notification URL is given. The back
	 * tests compare against it.
	 */
	static final String HOME = "http://appserver.example/";
	static final String GAMES = "http://appserver.example/games.aspx?league=1";

	/**
	 * setup runs create, start and resume, so all of them have run when this returns. A null URL
	 * leaves the notification extra off, and the home page loads.
	 */
	static MainActivityStart start(String notificationUrl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityStart.class);
		if (notificationUrl != null) {
			intent.putExtra("notification_arguments1", notificationUrl);
		}
		return Robolectric.buildActivity(MainActivityStart.class, intent).setup().get();
	}

	/**
	 * Joins every message logged under the tag, each ending in a newline, so tests can match a run
	 * of lines with contains or endsWith.
	 */
	static String logged(String tag) {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	/**
	 * The limit -1 keeps trailing empty pieces. For example, "ax" split on "x" gives ["a", ""] and
	 * a count of 1, where the default limit would give 0.
	 */
	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * With no active network info, every later connectivity check in the test reports offline, as
	 * the no-network dialogs asserted after this call show.
	 */
	static void goOffline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Registers a package under the flash player name with the given version name, which
	 * hasFlashPlayer then compares against.
	 */
	static void installFlash(String versionName) {
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		flash.versionName = versionName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flash);
	}

	/**
	 * Removes the oldest started intent from the shadow queue, so each call consumes one and null
	 * means nothing more was started.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Only the newest alert dialog is inspected.
	 */
	static void assertNoNetworkDialog() {
		assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void startPageLoadsTheNotificationUrlAndTracksTheStart() {
		// A web URL given as argument 1 is loaded. A market link is not, and the home page loads
		// instead.
		assertEquals(GAMES, shadowOf(start(GAMES).wvMain).getLastLoadedUrl());
		assertEquals(HOME, shadowOf(start("market://details?id=x").wvMain).getLastLoadedUrl());

		// Logs from both start calls accumulate under the tag, so only contains is used here and
		// not an exact match.
		String tracked = logged("EasyTracker");
		assertTrue(tracked.contains("event Settings/RegId//1"));
		assertTrue(tracked.contains("event Settings/VersionName/1.0/1"));
	}

	@Test
	public void everyEventCarriesTheGoogleAccountName() {
		start(null);
		// With no Google account the custom variable's value is empty. It is set again right
		// before each event, so the log ends with that pair.
		assertTrue(logged("EasyTracker").endsWith("customVar 1 google_id= scope 3\nevent Settings/VersionName/1.0/1\n"));

		Context app = RuntimeEnvironment.getApplication();
		// Only the part of the account name before the @ is sent, as the endsWith below shows.
		shadowOf(AccountManager.get(app)).addAccount(new Account("fan.one@example.com", "com.google"));
		start(null).findViewById(R.id.btRefresh).performClick();
		assertTrue(logged("EasyTracker").endsWith("customVar 1 google_id=fan.one scope 3\nevent Clicks/Button/Refresh/1\n"));
	}

	@Test
	public void notificationAdsLoadOnceADayWhileOnline() {
		start(null);
		// The first start loads one recurring and one on-demand notification ad, both
		// asynchronously.
		assertEquals("loadNotification zone YOUR_LEADBOLT_RECURRING_ZONE_ID (async)\n"
				+ "loadNotification zone YOUR_LEADBOLT_ON_DEMAND_ZONE_ID (async)\n", logged("AdController"));

		// A second start loads neither ad, so the count stays at two.
		start(null);
		assertEquals(2, ShadowLog.getLogsForTag("AdController").size());

		// Pushing the stored on-demand date back makes that ad due again, so only the missing
		// network keeps the count at two.
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_FILE, Context.MODE_PRIVATE).edit()
				.putString(MainActivity.PREFS_LAST_ON_DEMAND_NOTIFICATION_AD, "01012000").commit();
		goOffline();
		start(null);
		assertEquals(2, ShadowLog.getLogsForTag("AdController").size());
	}

	@Test
	public void linksAreRoutedByDomainFlashAndNetwork() {
		MainActivityStart activity = start(null);
		WebView wv = activity.wvMain;
		WebViewClient client = shadowOf(wv).getWebViewClient();

		// Links on the app server's domain stay in the WebView: false lets it load them, and
		// nothing is started.
		assertFalse(client.shouldOverrideUrlLoading(wv, GAMES));
		assertNull(nextStarted());

		String stream = "http://streams.example/live/7";
		// A link on another domain is treated as a stream, and without the flash player the
		// installer screen opens instead.
		assertTrue(client.shouldOverrideUrlLoading(wv, stream));
		assertEquals(FlashPlayerInstaller.class.getName(), nextStarted().getComponent().getClassName());

		// Once the flash package exists, the same link opens the stream screen with the URL passed
		// as stream_url.
		installFlash("10.3");
		assertTrue(client.shouldOverrideUrlLoading(wv, stream));
		Intent started = nextStarted();
		assertEquals(MainActivityStream.class.getName(), started.getComponent().getClassName());
		assertEquals(stream, started.getStringExtra("stream_url"));

		// Each finished page is classified by its path into a Browse event whose label is the full
		// URL, with the account custom variable set before each event.
		client.onPageFinished(wv, "http://appserver.example/league.aspx");
		client.onPageFinished(wv, GAMES);
		client.onPageFinished(wv, "http://appserver.example/game.aspx?id=3");
		assertTrue(logged("EasyTracker").contains("event Browse/League-Overview/http://appserver.example/league.aspx/1\n"
				+ "customVar 1 google_id= scope 3\nevent Browse/League-Detail (Game-List)/" + GAMES + "/1\n"
				+ "customVar 1 google_id= scope 3\nevent Browse/Game-Detail/http://appserver.example/game.aspx?id=3/1\n"));

		goOffline();
		// Offline, even a same-domain link is taken over: it loads nothing, starts nothing and
		// shows the no-network dialog.
		assertTrue(client.shouldOverrideUrlLoading(wv, GAMES));
		assertNoNetworkDialog();
		assertNull(nextStarted());
	}

	@Test
	public void youTubeLinkPlaysInThePlayer() {
		MainActivityStart activity = start(null);
		WebView wv = activity.wvMain;
		// A YouTube /v/ link is consumed by the client and not loaded in the page.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv,
				"http://www.youtube.com/v/AbC-d_9?version=3&hl=en"));

		Intent started = nextStarted();
		// The id is cut from the path, keeping its case and the - and _ characters and dropping
		// the query string.
		assertEquals("ytv://AbC-d_9", started.getDataString());
		android.app.Activity player = Robolectric.buildActivity(
				com.galrilor.youtube.OpenYouTubePlayerActivity.class, started).setup().get();
		// setContentView makes the WebView the only child of the content frame, so it is child 0.
		WebView playerView = (WebView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/AbC-d_9", shadowOf(playerView).getLastLoadedUrl());
		assertTrue(playerView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void backGoesBackLoadsHomeOrLeavesHome() {
		MainActivityStart activity = start(GAMES);
		ShadowWebView wv = shadowOf(activity.wvMain);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// no history, off home: home is loaded
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(HOME, wv.getLastLoadedUrl());

		// history, off home: back, or dialog 1 offline
		wv.pushEntryToHistory(HOME);
		wv.pushEntryToHistory(GAMES);
		// The back button goes back through the history just as the key does.
		activity.findViewById(R.id.btBack).performClick();
		assertEquals(HOME, activity.wvMain.getUrl());
		wv.pushEntryToHistory(GAMES);
		goOffline();
		// Offline with history, the key is still consumed but shows the dialog instead of going
		// back. That is why goBack was called only once, by the button.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertNoNetworkDialog();
		assertEquals(1, wv.getGoBackInvocations());

		// on home: the key is left to the default, the button finishes
		activity.wvMain.goBack();
		// Only a key down is sent, and the platform's default back handling acts on key up, so the
		// activity does not finish here.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(HOME, activity.wvMain.getUrl());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.btBack).performClick();
		// On home, the back button finishes the activity outright.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refreshReloadsAndTracksOnlineOnly() {
		MainActivityStart activity = start(null);
		activity.findViewById(R.id.btRefresh).performClick();
		// Online, refresh reloads the page and logs one Refresh event.
		assertEquals(1, shadowOf(activity.wvMain).getReloadInvocations());

		goOffline();
		activity.findViewById(R.id.btRefresh).performClick();
		assertNoNetworkDialog();
		// Offline, the WebView is still reloaded and the dialog is shown as well, but no second
		// Refresh event is logged.
		assertEquals(2, shadowOf(activity.wvMain).getReloadInvocations());
		assertEquals(1, count(logged("EasyTracker"), "event Clicks/Button/Refresh/1"));
	}

	@Test
	public void helpShowsOneDialog() {
		start(null).findViewById(R.id.btHelp).performClick();
		// Exactly one dialog is shown, and it is the help alert.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Choose a league"));
		assertEquals(1, count(logged("EasyTracker"), "event Clicks/Button/Help/1"));
	}

	@Test
	public void voteRateOpensTheMarket() {
		MainActivityStart activity = start(null);
		activity.findViewById(R.id.btVote).performClick();
		AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(vote).getTitle());
		// The dialog delivers its button clicks through a handler message, so the looper must be
		// idled before the store intent is started.
		vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=net.renvato.android.streaming", market.getDataString());

		goOffline();
		activity.findViewById(R.id.btVote).performClick();
		assertNoNetworkDialog();
	}

	@Test
	public void shareOffersTheMarketLink() {
		start(null).findViewById(R.id.btShare).performClick();
		// Share starts a chooser that wraps a plain-text send whose text is the store's web page
		// for the app's package.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("A live stream app for you", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=net.renvato.android.streaming",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void resumeOfflineShowsNoNetworkDialog() {
		// Going offline before setup makes the check run on resume show the dialog.
		goOffline();
		start(null);
		assertNoNetworkDialog();
	}
}
