/*
 * Loads the YouTube embed page for the video id carried in the starting intent's data, inside a
 * full-screen WebView that has JavaScript and a chrome client enabled.
 */
package com.galrilor.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays one YouTube video, whose id is the data of the intent that started it (ytv://ID), on the
 * YouTube embed page in a WebView.
 */
public class OpenYouTubePlayerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the id stands as given after "ytv://": YouTube ids are case-sensitive
		String videoId = getIntent().getData().getSchemeSpecificPart().substring(2);

		WebView wvPlayer = new WebView(this);
		wvPlayer.setWebChromeClient(new WebChromeClient());
		wvPlayer.getSettings().setJavaScriptEnabled(true);
		setContentView(wvPlayer);
		wvPlayer.loadUrl("https://www.youtube.com/embed/" + videoId);
	}
}
