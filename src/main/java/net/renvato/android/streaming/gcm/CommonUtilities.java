package net.renvato.android.streaming.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Holds only static constants and a helper shared by the GCM package.
 */
public final class CommonUtilities {

	/**
	 * Base URL of the server.
	 */
	static final String SERVER_URL = "http://appserver.example";

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "footballAPP";

	public static final String NOTIFICATION_ARGUMENTS = "notification_arguments";
	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "net.renvato.android.streaming.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// A receiver that shows messages must register for DISPLAY_MESSAGE_ACTION and read the
		// text from EXTRA_MESSAGE; every matching receiver gets this implicit broadcast.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
