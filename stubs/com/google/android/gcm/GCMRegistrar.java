// Stand-in for Google's GCM client library, which no registry serves. No push server exists here, so
// no registration id is ever issued: getRegistrationId answers "" and register only logs the request.
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
		Log.i(TAG, "register " + context.getPackageName() + " for senders " + String.join(",", senderIds));
	}
}
