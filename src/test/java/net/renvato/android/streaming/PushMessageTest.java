/*
 * Sends push broadcasts shaped like GCM receive intents through the application, then checks what
 * the receiver and the factory make of them. A valid message becomes a notification whose tap
 * intent targets SplashScreen with numbered extras. Args are split on commas, and an unknown type
 * yields no notification.
 */
package net.renvato.android.streaming;

import static net.renvato.android.streaming.MainActivityStartTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import net.renvato.android.streaming.gcm.GCMMessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	/**
	 * Fills every extra with fixed values, so only type and args vary between the cases.
	 */
	private static Intent message(String type, String args) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("net.renvato.android.streaming")
				.putExtra("id", "7").putExtra("type", type).putExtra("title", "Kick-off")
				.putExtra("subtitle", "League 1").putExtra("message", "The game starts now")
				.putExtra("locale", "en").putExtra("icon", "ball").putExtra("args", args);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void messageBecomesANotificationThatOpensTheStartPageAtItsUrl() {
		String url = "http://appserver.example/games.aspx";
		RuntimeEnvironment.getApplication().sendBroadcast(message("NOTIFICATION", url + ",2"));
		// Idling the main looper delivers the broadcast to the receiver.
		ShadowLooper.idleMainLooper();

		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Kick-off", shadowOf(notification).getContentTitle());
		assertEquals("The game starts now", shadowOf(notification).getContentText());
		// The saved intent is the one wrapped by the notification's PendingIntent.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
		assertEquals("2", tap.getStringExtra("notification_arguments2"));

		// Feeding the tap intent's extras to the start page, as SplashScreen passes them on, loads
		// the URL from argument 1.
		MainActivityStart start = Robolectric.buildActivity(MainActivityStart.class,
				new Intent(tap).setClass(RuntimeEnvironment.getApplication(), MainActivityStart.class)).setup().get();
		assertEquals(url, shadowOf(start.wvMain).getLastLoadedUrl());
	}

	@Test
	public void factorySplitsArgsAndRejectsUnknownTypes() {
		// Empty args give null, not an empty array, while comma-separated args give one element
		// each.
		assertNull(GCMMessageFactory.createGCMMessageEntity(message("NOTIFICATION", "")).getArgs());
		assertArrayEquals(new String[] {"a", "b"},
				GCMMessageFactory.createGCMMessageEntity(message("ACTION", "a,b")).getArgs());

		// An unknown type makes the factory throw, so the receiver logs under its tag and posts
		// nothing.
		RuntimeEnvironment.getApplication().sendBroadcast(message("ALERT", "a"));
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		assertTrue(logged("footballAPP").startsWith("push message dropped: "));
	}
}
