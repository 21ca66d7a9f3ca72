/*
 * Shows the splash layout, asks the Application to register for GCM, then waits on a background
 * thread and opens MainActivityStart, passing on the launching intent's extras, and finishes. The
 * wait ends when a counter reaches _splashTime or when _active turns false.
 */
package net.renvato.android.streaming;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;

import net.renvato.android.streaming.entity.User;

public class SplashScreen extends Activity {
	// limit of the splash display counter, which grows by 100 every 20 ms
	protected int _splashTime = 10000;

	protected boolean _active = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splash_screen);

		// register gcm
		((Application) getApplication()).gcmRegisterAndGetRegId();

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {

					int waited = 0;
					// The counter grows by 100 per 20 ms sleep, so 10000 is reached after 100
					// sleeps, about 2 seconds.
					while (_active && (waited < _splashTime)) {
						sleep(20);
						if (_active) {
							waited += 100;
						}
					}
				} catch (Exception e) {
					// The finally block still runs after this return, so forwarding happens even
					// when the sleep is interrupted.
					return;
				} finally {

					Intent intent = new Intent(SplashScreen.this, MainActivityStart.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Copying the extras passes notification_arguments1 on, so the start screen
					// can open the notified URL.
					if(getIntent().getExtras() != null){
						intent.putExtras(getIntent().getExtras());
					}
					startActivity(intent);
					finish();
				}
			}
		};
		splashThread.start();

	}

	private class DownloadStatesTask extends AsyncTask<Void, Void, List<User>> {
		@Override
		protected void onPreExecute() {}

		@Override
		protected List<User> doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(List<User> result) {
			// forwards to main activity
			Intent intent = new Intent(SplashScreen.this, MainActivityStart.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if(getIntent().getExtras() != null){
				intent.putExtras(getIntent().getExtras());
			}
			startActivity(intent);
			finish();
		}
	}

}
