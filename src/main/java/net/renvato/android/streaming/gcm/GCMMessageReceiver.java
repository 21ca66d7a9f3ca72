/*
 * Turns a push broadcast into a notification the user can tap. The factory parses the intent, and
 * any failure is logged and the message dropped. Otherwise each arg is copied onto a SplashScreen
 * intent as a numbered extra, and the notification opens that intent.
 */
package net.renvato.android.streaming.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.renvato.android.streaming.R;
import net.renvato.android.streaming.SplashScreen;

/**
 * Receives a GCM message and shows it as a notification. Tapping it opens SplashScreen, which
 * passes the message's args on to MainActivityStart as notification_arguments1, 2, ...
 */
public class GCMMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GCMMessageEntity message;
		try {
			// Any exception from parsing, such as the one an unknown message type causes in
			// PushMessageTest, ends here without a notification.
			message = GCMMessageFactory.createGCMMessageEntity(intent);
		} catch (Exception ex) {
			Log.w(CommonUtilities.TAG, "push message dropped: " + ex.getMessage());
			return;
		}

		Intent open = new Intent(context, SplashScreen.class);
		String[] args = message.getArgs();
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Extras are numbered from 1, so args {url, 2} become the suffixes 1 and 2.
				open.putExtra(CommonUtilities.NOTIFICATION_ARGUMENTS + (i + 1), args[i]);
			}
		}

		// each message gets its own notification, and its own tap intent
		int id = (int) System.currentTimeMillis();
		// The same id is both the request code and the notification id. A later message therefore
		// neither replaces this notification nor, through FLAG_UPDATE_CURRENT, overwrites the
		// extras of its tap intent.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(message.getTitle())
				.setContentText(message.getMessage())
				.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
