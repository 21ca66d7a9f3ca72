/*
 * Drives the launch path end to end. A launcher intent with an extra starts SplashScreen, and the
 * test polls until the splash finishes. It then checks that the next started activity is
 * MainActivityStart, with exactly CLEAR_TOP and the same extra. Finally it builds that activity
 * from the captured intent and checks that its WebView loaded the home page.
 */
package net.renvato.android.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensTheStartPageWithItsExtras() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashScreen.class.getName())
				.putExtra("from", "launcher");
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();

		// the splash thread starts the next screen, then finishes
		for (int i = 0; i < 100 && !splash.get().isFinishing(); i++) {
			// The splash hands off from its own thread, not the main looper, so the test waits up
			// to 100 times 50 ms, five seconds in all.
			Thread.sleep(50);
		}
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent next = app.getNextStartedActivity();
		assertEquals(MainActivityStart.class.getName(), next.getComponent().getClassName());
		// This compares the flags for equality, not a bit test, so any other flag on the intent
		// fails it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertEquals("launcher", next.getStringExtra("from"));
		assertTrue(splash.get().isFinishing());

		MainActivityStart start = Robolectric.buildActivity(MainActivityStart.class, next).setup().get();
		assertEquals("http://appserver.example/", shadowOf(start.wvMain).getLastLoadedUrl());
	}
}
