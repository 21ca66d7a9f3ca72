/*
 * Walks the user through getting a Flash player APK installed, re-evaluating every time the
 * activity resumes. If a Flash player of at least "10.0" is already present, it toasts success and
 * closes. Otherwise, if installs from unknown sources are off, it shows a screenshot and a button
 * that opens the settings page; returning from settings triggers onResume and a fresh check. When
 * the setting is on, a button downloads the APK for this Android version to a fixed local path
 * with a progress dialog, then hands it to the system installer. The back key deletes that file
 * and closes a showing dialog.
 */
package net.renvato.android.streaming;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.renvato.android.streaming.helper.NetworkAndYoutube;

public class FlashPlayerInstaller extends Activity {

	private final String MODE_INSTALL_NON_MARKET_APPS = "MODE_INSTALL_NON_MARKET_APPS";
	private final String MODE_DOWNLOAD_APP = "MODE_DOWNLOAD_APP";
	/**
	 * Current screen, reset by every checkMode call; it starts as the settings-check screen.
	 */
	private String mode = MODE_INSTALL_NON_MARKET_APPS;
	ImageView imageViewUnknow;
	Button btCheckSettings;
	/**
	 * Created only by the download button, before the task starts; DownloadFile and onKeyDown both
	 * use this shared instance.
	 */
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		checkMode();
	}

	private void checkMode() {
		if (NetworkAndYoutube.hasFlashPlayer(this.getApplicationContext(),
				"10.0")) {
			Toast.makeText(this,
					this.getString(R.string.flash_player_installer_2_success),
					Toast.LENGTH_LONG).show();
			finish();
		} else {

			// check if "install_non_market_apps" is enabled
			if (Settings.Secure.getInt(getContentResolver(),
					Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
				mode = MODE_INSTALL_NON_MARKET_APPS;

				setContentView(R.layout.activity_flash_player_installer_unkonw_sources_check);
				getSharedPreferences(
						Settings.Secure.INSTALL_NON_MARKET_APPS, MODE_PRIVATE);

				imageViewUnknow = findViewById(R.id.imageViewUnknow);

				// check device type
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
					imageViewUnknow
							.setImageResource(R.drawable.screenshot_unknow_sources_android_2_and_3);
				} else {
					imageViewUnknow
							.setImageResource(R.drawable.screenshot_unknow_sources_android_4);
				}
				btCheckSettings = findViewById(R.id.btCheckSettings);
				btCheckSettings.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// check device type
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
							// Older versions keep the unknown-sources switch under application
							// settings, newer ones under security settings.
							intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
						} else {
							intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
						}
						startActivity(intent);
					}
				});
			} else {
				// unknow sources are accepted
				mode = MODE_DOWNLOAD_APP;
			}

			// Reached only when the unknown-sources setting is on; otherwise the settings-check
			// screen stays up.
			if (mode == MODE_DOWNLOAD_APP) {
				setContentView(R.layout.activity_flash_player_installer_download_flash);

				btCheckSettings = findViewById(R.id.btCheckSettings);
				btCheckSettings.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The dialog must exist before execute(), because onPreExecute shows it
						// right away.
						mProgressDialog = new ProgressDialog(
								FlashPlayerInstaller.this);
						mProgressDialog
								.setMessage(getString(R.string.flash_player_installer_2_downloading));
						mProgressDialog.setIndeterminate(false);
						mProgressDialog.setMax(100);
						mProgressDialog
								.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						String urlFlash = "";

						// Uses the same API 13 cut-off as the screenshot, picking the APK URL for
						// 2.x/3.x or for 4 and later.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
							urlFlash = getString(R.string.url_flash_player_2_and_3);
						} else {
							urlFlash = getString(R.string.url_flash_player_4);
						}

						DownloadFile downloadFile = new DownloadFile();
						// Execute the task
						downloadFile.execute(urlFlash);
					}
				});
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// destroy apk if exists
				File flashFile = new File(
						getString(R.string.flash_player_local_path));
				// Deletes any downloaded APK on every back press, whether or not a download is
				// running.
				if (flashFile.exists()) {
					flashFile.delete();
				}
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.cancel();
					mProgressDialog.dismiss();
					// Consumes the key so that back closes only the dialog and leaves the activity
					// open.
					return true;
				}
			} catch (Exception ex) {

			}

		}
		// With no dialog showing, the default handling runs, which for back finishes the activity.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes the APK URL, reports progress as whole percentages, and always returns null; the
	 * outcome is judged by whether the file exists.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			File flashFile = new File(
					getString(R.string.flash_player_local_path));
			try {

				// download only if the apk isn't there yet
				if (!flashFile.exists()) {

					// download file
					URL url = new URL(sUrl[0]);
					// This connection is used only to read the content length; the body is read
					// through url.openStream(), a separate connection.
					URLConnection connection = url.openConnection();
					connection.connect();
					// this will be useful to display download percentage
					// might be -1: server did not report the length
					int fileLength = connection.getContentLength();
					if (fileLength == -1) {
						// A fixed fallback size keeps the percentage division possible when no
						// length is known.
						fileLength = 4695060;

					}

					// download the file
					input = new BufferedInputStream(url.openStream());
					output = new FileOutputStream(
							getString(R.string.flash_player_local_path));

					// Reads in 1024-byte chunks; total is a long so total * 100 cannot overflow,
					// e.g. 2048 bytes of 4096 gives 2048 * 100 / 4096 = 50.
					byte data[] = new byte[1024];
					long total = 0;
					int count = 0;
					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress....
						publishProgress((int) (total * 100 / fileLength));
						output.write(data, 0, count);
					}

					// Closing the file before onPostExecute makes the installer see the complete
					// APK.
					output.flush();
					output.close();
					input.close();
				} else {
					// An APK already on disk skips the download, and onPostExecute then goes
					// straight to installation.
					mProgressDialog.dismiss();
				}
			} catch (Exception ex) {
				mProgressDialog.dismiss();
				// close the streams and drop a partial file, so that the next run downloads again
				if (output != null) {
					try {
						output.close();
					} catch (Exception e) {
					}
					flashFile.delete();
				}
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
					}
				}
			}

			return null;
		}

		/**
		 * An ACTION_VIEW intent with the APK MIME type asks the system package installer to
		 * install the file.
		 */
		private void startInstallation() {
			Intent promptInstall = new Intent(Intent.ACTION_VIEW)
					.setDataAndType(
							Uri.fromFile(new File(
									getString(R.string.flash_player_local_path))),
							"application/vnd.android.package-archive");
			startActivity(promptInstall);
		}

		// -- gets called just before thread begins
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, using the dialog the click handler
			// prepared.
			mProgressDialog.show();
		}

		// -- called from the publish progress
		// -- notice that the datatype of the second param gets passed to this
		// method
		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Runs on the UI thread, so the dialog can be updated here with the value from
			// publishProgress.
			super.onProgressUpdate(progress);
			// -- update the progress bar
			mProgressDialog.setProgress(progress[0]);
		}

		// -- called when the download has finished
		@Override
		protected void onPostExecute(String file) {

			try {
				// a failed download leaves no file, and back deletes it
				if (new File(getString(R.string.flash_player_local_path)).exists()) {
					startInstallation();
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

			// The dialog is closed whether or not installation was started.
			mProgressDialog.hide();
			mProgressDialog.dismiss();
		}
	}

}
