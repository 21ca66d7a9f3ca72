/*
 * Builds a GCMMessageEntity from a received intent's string extras, looking each one up by a
 * GCM_PROP_ key. Title, subtitle, message and icon are copied as they are, while locale, args and
 * type are converted first.
 */
package net.renvato.android.streaming.gcm;

import android.content.Intent;

import java.util.Locale;

public class GCMMessageFactory {

	public static String GCM_PROP_ID = "id";
	public static String GCM_PROP_TYPE = "type";
	public static String GCM_PROP_TITLE = "title";
	public static String GCM_PROP_SUBTITLE = "subtitle";
	public static String GCM_PROP_MESSAGE = "message";
	public static String GCM_PROP_LOCALE = "locale";
	public static String GCM_PROP_ICON = "icon";
	public static String GCM_PROP_ARGS = "args";

	public static GCMMessageEntity createGCMMessageEntity(Intent intent) {

		GCMMessageEntity message = new GCMMessageEntity();

		message.setLocale(new Locale(intent.getExtras().getString(
				GCM_PROP_LOCALE)));

		message.setTitle(intent.getExtras().getString(GCM_PROP_TITLE));

		message.setSubtitle(intent.getExtras().getString(GCM_PROP_SUBTITLE));

		// An empty args string yields null instead of a one-element array; otherwise "a,b" becomes
		// {"a", "b"}.
		if (intent.getExtras().getString(GCM_PROP_ARGS).equals("")) {
			message.setArgs(null);
		} else {
			message.setArgs(intent.getExtras()
					.getString(GCM_PROP_ARGS).split(","));
		}

		message.setMessage(intent.getExtras().getString(GCM_PROP_MESSAGE));

		// valueOf accepts only the exact names NOTIFICATION or ACTION and throws
		// IllegalArgumentException for any other string.
		message.setType(GCMMessageType.valueOf(intent.getExtras().getString(
				GCM_PROP_TYPE)));

		message.setIcon(intent.getExtras().getString(GCM_PROP_ICON));

		return message;

	}

}
