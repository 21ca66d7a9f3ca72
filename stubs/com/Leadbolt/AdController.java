// Stand-in for the Leadbolt ad SDK, which no registry serves. It shows no ad: loadNotification logs the
// zone it would load under the tag AdController.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {

	private static final String TAG = "AdController";
	private final String zoneId;
	private boolean asynchTask;

	public AdController(Context context, String zoneId) {
		this.zoneId = zoneId;
	}

	public void setAsynchTask(boolean asynchTask) {
		this.asynchTask = asynchTask;
	}

	public void loadNotification() {
		Log.i(TAG, "loadNotification zone " + zoneId + (asynchTask ? " (async)" : ""));
	}
}
