// Stand-in for Google Analytics' EasyTracker, which no registry serves. It sends nothing: each call is
// written to the log under the tag EasyTracker, so a run can see what was tracked.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static final EasyTracker TRACKER = new EasyTracker();

	public static EasyTracker getTracker() {
		return TRACKER;
	}

	public void setContext(Context context) {
		Log.d(TAG, "setContext " + context.getClass().getName());
	}

	public void trackActivityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getName());
	}

	public void trackActivityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getName());
	}

	public void setCustomVar(int index, String name, String value, int scope) {
		Log.i(TAG, "customVar " + index + " " + name + "=" + value + " scope " + scope);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}
}
