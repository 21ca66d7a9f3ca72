package net.renvato.android.streaming.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.galrilor.youtube.OpenYouTubePlayerActivity;

public class NetworkAndYoutube {

	// Returns true if the current Context has internet access
	synchronized public static boolean isOnline(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// A network that is still connecting counts as online; any exception while querying
			// reports offline.
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	// Plays the given YouTube video in OpenYouTubePlayerActivity.
	// @ act - Activity
	// @ vid - youtube video id
	public static void standaloneYouTubePlayer(Activity act, String vid) {
		Intent lVideoIntent = new Intent(null, Uri.parse("ytv://" + vid), act,
				OpenYouTubePlayerActivity.class);
		lVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(lVideoIntent);
	}

	// Checks if the current Context has the flash player installed, if
	// required, checks if the current version is high enough
	// @ minVersion - minimal version of flash to support
	public static boolean hasFlashPlayer(Context context, String minVersion) {
		boolean hasFlash = false;

		try {
			PackageInfo mPI = context.getPackageManager().getPackageInfo(
					"com.adobe.flashplayer", 0);
			String mVersion = mPI.versionName;
			// An empty minVersion accepts any installed version.
			if (!minVersion.equals("")) {
				String[] minVer = minVersion.split("\\.");
				String[] currentVer = mVersion.split("\\.");

				// Only as many components as the shorter version has are compared, left to right:
				// installed 11.1 against 10.3 passes at 11 > 10, and 10.1 against 10.1.5 passes.
				int size = minVer.length;
				if (minVer.length > currentVer.length)
					size = currentVer.length;
				for (int i = 0; i < size; i++) {
					int current = Integer.parseInt(currentVer[i]);
					int minimal = Integer.parseInt(minVer[i]);
					if (current > minimal)
						break;
					if (current < minimal)
						return hasFlash;
				}
			}
			hasFlash = true;
		} catch (Exception e1) {
			return hasFlash;
		}

		return hasFlash;
	}

}
