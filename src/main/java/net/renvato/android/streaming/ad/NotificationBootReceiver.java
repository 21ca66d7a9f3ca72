/*
 * Whenever a broadcast arrives, builds a Leadbolt AdController for the zone id stored in the
 * recurring-notification string resource, switches it to asynchronous mode and asks it to load a
 * notification ad.
 */
package net.renvato.android.streaming.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

import net.renvato.android.streaming.R;

public class NotificationBootReceiver extends BroadcastReceiver {

	/**
	 * The incoming intent is never inspected.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Constructs the Controller object for ads
		AdController mycontroller = new AdController(
				context,
				context.getResources().getString(
						R.string.ad_leadbolt_notification_id_on_recurring)); // Grabs
																				// zone_id
																				// from
																				// string
																				// files
		mycontroller.setAsynchTask(true);
		mycontroller.loadNotification();
	}

}
