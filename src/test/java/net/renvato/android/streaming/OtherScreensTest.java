/*
 * Covers the stream screen, the flash player installer, the boot receiver and the version check
 * behind the installer. Each activity is built through Robolectric setup, and the outcome is read
 * from shadows, toasts and the log. Helpers reused from MainActivityStartTest fake the flash
 * package and pop started intents. The download tests replace the AsyncTask executor, either
 * running the task inline or dropping it, so that a test can see the task finish or catch it still
 * pending.
 */
package net.renvato.android.streaming;

import static net.renvato.android.streaming.MainActivityStartTest.installFlash;
import static net.renvato.android.streaming.MainActivityStartTest.logged;
import static net.renvato.android.streaming.MainActivityStartTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import net.renvato.android.streaming.helper.NetworkAndYoutube;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	/**
	 * Passes the URL as stream_url, the same extra the start page puts on the intent when it opens
	 * this screen.
	 */
	private static MainActivityStream stream(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityStream.class)
				.putExtra("stream_url", url);
		return Robolectric.buildActivity(MainActivityStream.class, intent).setup().get();
	}

	private static FlashPlayerInstaller installer() {
		return Robolectric.buildActivity(FlashPlayerInstaller.class).setup().get();
	}

	/**
	 * Allowing installs from unknown sources before setup makes the settings button start a
	 * download instead of opening the security settings.
	 */
	private static FlashPlayerInstaller downloadingInstaller() {
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
		return installer();
	}

	@Test
	public void streamScreenLoadsCleansAndClosesOnError() {
		String url = "http://streams.example/live/7";
		MainActivityStream activity = stream(url);
		WebView wv = activity.wvMain;
		assertEquals(url, shadowOf(wv).getLastLoadedUrl());

		shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
		// When the page finishes, the screen injects a script through a javascript: URL, which
		// shows up as the last loaded URL.
		assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("javascript:(function(){var elements"));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back empties the WebView by loading blank data.
		assertEquals("", shadowOf(wv).getLastLoadData().data);

		assertFalse(activity.isFinishing());
		// Error -2 is a failed host lookup, and any such load error closes the screen.
		shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "host lookup", url);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void streamScreenRefusesANonWebUrl() {
		MainActivityStream activity = stream("file:///sdcard/stream.html");
		// A file URL is refused at start: the screen finishes at once and shows a toast.
		assertTrue(activity.isFinishing());
		assertEquals("The stream could not be loaded.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void flashInstallerFinishesWhenFlashIsThere() {
		installFlash("11.1.102");
		// With the flash package present the installer has nothing to do, so it finishes during
		// setup and says so in a toast.
		assertTrue(installer().isFinishing());
		assertEquals("Flash Player is installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void flashInstallerSendsToTheSettingsForUnknownSources() {
		FlashPlayerInstaller activity = installer();
		ImageView screenshot = activity.findViewById(R.id.imageViewUnknow);
		assertEquals(R.drawable.screenshot_unknow_sources_android_4, shadowOf(screenshot.getDrawable()).getCreatedFromResId());

		// With unknown sources off, the button sends the user to the security settings to allow
		// them.
		activity.findViewById(R.id.btCheckSettings).performClick();
		assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void flashInstallerDownloadShowsProgressAndAsksNoInstallWhenItFails() {
		FlashPlayerInstaller activity = downloadingInstaller();
		// An inline executor runs the background work at once, and only the result posted to the
		// main looper waits for the idle below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity.findViewById(R.id.btCheckSettings).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);

		// appserver.example is no host here: the download fails, and there is no package to install
		ShadowLooper.idleMainLooper();
		// Once the failed result is delivered, the dialog is dismissed and no install intent is
		// started.
		assertFalse(progress.isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void flashInstallerBackCancelsTheDownload() {
		FlashPlayerInstaller activity = downloadingInstaller();
		// This executor drops the task, so the download never finishes and back is pressed
		// mid-download.
		ShadowPausedAsyncTask.overrideExecutor(command -> { });
		activity.findViewById(R.id.btCheckSettings).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Back is consumed while downloading and dismisses the progress dialog.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(progress.isShowing());
	}

	@Test
	public void bootLoadsTheRecurringNotificationAd() {
		// The boot broadcast loads only the recurring notification ad, asynchronously.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals("loadNotification zone YOUR_LEADBOLT_RECURRING_ZONE_ID (async)\n", logged("AdController"));
	}

	@Test
	public void flashVersionIsComparedPartByPart() {
		Context app = RuntimeEnvironment.getApplication();
		assertFalse("not installed", NetworkAndYoutube.hasFlashPlayer(app, ""));
		installFlash("10.1");
		assertTrue("any version", NetworkAndYoutube.hasFlashPlayer(app, ""));
		// Versions are compared number by number, so 10.1 meets 9.3 even though a string compare
		// would put it lower, and it meets 10.0 but not 10.2.
		assertTrue("newer", NetworkAndYoutube.hasFlashPlayer(app, "9.3"));
		assertTrue("newer minor", NetworkAndYoutube.hasFlashPlayer(app, "10.0"));
		assertFalse("older", NetworkAndYoutube.hasFlashPlayer(app, "10.2"));
		// The required 10.1.5 is met because its third part, beyond the installed version's two
		// parts, is not compared.
		assertTrue("fewer parts", NetworkAndYoutube.hasFlashPlayer(app, "10.1.5"));
	}
}
