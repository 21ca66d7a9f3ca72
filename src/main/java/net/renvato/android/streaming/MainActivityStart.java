package net.renvato.android.streaming;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Leadbolt.AdController;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.renvato.android.streaming.helper.NetworkAndYoutube;

/**
 * Start screen built on MainActivity. Its WebViewClient sends links outside the main domain to
 * YouTube, the stream activity or the Flash installer. Back is handled relative to the home URL.
 */
public class MainActivityStart extends MainActivity {

	//leadbolt notification ads
	protected AdController notificationControllerOnRecurring;
	protected AdController notificationControllerOnDemand;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// instantiated web view client
		this.wvMain.setWebViewClient(new Callback());
		// The same zoom is applied again in onPageFinished for every loaded page.
		this.wvMain.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		
		//instantiates notification ads
		loadNotificationAds();

		// loads web view when start app
		if (savedInstanceState == null) {
			
			// gets url
			Bundle extras = getIntent().getExtras();
			// Home is the default. A notification URL replaces it only if it has an http or https
			// scheme, so a null value or any other scheme keeps home. None of this runs when
			// savedInstanceState is non-null.
			String start_url = getResources().getString(R.string.activity_main_url);
			if (extras != null) {
				if(extras.containsKey("notification_arguments1")){
					try{
						String notification_url = extras.getString("notification_arguments1");
						if (isWebUrl(notification_url)) {
							start_url = notification_url;
						}
					}catch(Exception ex){
						// A failure reading the extra leaves start_url at home.
						System.out.println(ex.getMessage());
					}
				}
			}
			this.wvMain.loadUrl(start_url);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// track registration Id
		trackEvent("Settings", "RegId", ((Application) getApplication()).gcmRegisterAndGetRegId(), 1);
		
		// track version name
		try{
			// A lookup failure only skips the version event. The RegId event above has already
			// been sent.
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pinfo.versionName;	
			trackEvent("Settings", "VersionName", versionName,1);
		}catch(Exception ex){
			// do nothing
		}
		
		

	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// goes back in the web view, or loads home when there is no history
		// and home is not loaded
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Any exception, such as getUrl() returning null before a page has loaded, falls
			// through to the default Back handling.
			try {
				// There are three cases. With history and not on home, it goes back, or shows
				// dialog 1 when offline. With no history and not on home, it loads home. On home,
				// the key is left to the superclass.
				if (this.wvMain.canGoBack()
						&& !this.wvMain
								.getUrl()
								.equals(getResources().getString(
										R.string.activity_main_url))) {
					// checks if there is a network connection
					if (!NetworkAndYoutube.isOnline(getBaseContext())) {
						// no network connection dialog
						showDialog(1);

						// consume key event
						return true;
					} else {
						// goes back in WebView
						this.wvMain.goBack();

						// consume key event
						return true;
					}

				} else if (!this.wvMain.canGoBack()
						&& !this.wvMain
								.getUrl()
								.equals(getResources().getString(
										R.string.activity_main_url)))
				{
					//loads home and consumes key event
					this.wvMain.loadUrl(getResources().getString(R.string.activity_main_url));
					return true;
				}

			} catch (Exception ex) {
				// do nothing
			}
		}

		// return none consumed key actions
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		try {
			// These are the same cases as onKeyDown, except that on home the button finishes the
			// activity.
			switch (v.getId()) {
				case R.id.btBack:
					if (this.wvMain.canGoBack()
							&& !this.wvMain
									.getUrl()
									.equals(getResources().getString(
											R.string.activity_main_url))) {
						// checks if there is a network connection
						if (!NetworkAndYoutube.isOnline(getBaseContext())) {
							// no network connection dialog
							showDialog(1);

							// return the event
							return;
						} else {
							// goes back in WebView
							this.wvMain.goBack();
						}

					} else if (!this.wvMain.canGoBack()
							&& !this.wvMain
									.getUrl()
									.equals(getResources().getString(
											R.string.activity_main_url))) {
						// loads home
						this.wvMain.loadUrl(getResources().getString(R.string.activity_main_url));
					} else {
						// closes the activity
						finish();
					}
					break;

				default:
					super.onClick(v);
			}// end of switch statement
		} catch (Exception ex) {
			// do nothing
		}
	}


	/**
	 * Returning false keeps a URL in the WebView. Returning true means the app has taken the link,
	 * even if nothing was opened.
	 */
	protected class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView wvMain, String url) {

			// checks if there is a network connection
			if (!NetworkAndYoutube.isOnline(getBaseContext())) {
				// While offline, every navigation is blocked and dialog 1 is shown.
				showDialog(1);
				return true;
			} else {
				boolean result = false;

				// urls outside of the main domain are handled by the app
				if (url.indexOf(wvMain
						.getResources()
						.getString(R.string.activity_main_domain)) == -1) {
					// A URL not containing the main domain string is never loaded in the WebView,
					// even when the branch below throws.
					result = true;
					try{
	                    // YouTube links open in the standalone player. Other outside links go to
	                    // the stream activity when hasFlashPlayer accepts "10.0", and to the
	                    // installer otherwise.
	                    if (url.indexOf("youtube.com") != -1) {
	                            //track start of event
	                            trackEvent("Browse", "YouTube Highlight", wvMain.getUrl(), 1);
	                            
	                    		//sets start position of video Id
	                    		String videoId = url;
	                    		// Keeps the text between "/v/" and the first "?", so
	                    		// ".../v/abc123?hl=en" gives "abc123". With no "?" after it,
	                    		// substring throws and the link is dropped without a message.
	                    		videoId = videoId.substring(videoId.indexOf("/v/")+3);
	                    		videoId = videoId.substring(0, videoId.indexOf("?"));
	                            NetworkAndYoutube.standaloneYouTubePlayer(MainActivityStart.this,videoId);
	                    } else if (NetworkAndYoutube.hasFlashPlayer(getApplicationContext(),"10.0")) {
	                    
	                            //track start of livestream
	                            trackEvent("Browse", "Live-Stream", wvMain.getUrl(), 1);
	                            
	                            //creates new stream activity and starts it
	                            Intent intent = new Intent(MainActivityStart.this, MainActivityStream.class);
	                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                            // MainActivityStream reads the link back under this same key and
	                            // loads it only if it is http or https.
	                            intent.putExtra(getString(R.string.param_main_act_stream), url);
	                            startActivity(intent);
	                    } else {
	                            //does not have flash player, install flash player
	                    	    //creates new installer activity and starts it
	                            Intent intent = new Intent(MainActivityStart.this, FlashPlayerInstaller.class);
	                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                         
	                            startActivity(intent);
	                    }
					}catch (Exception ex)
				    {
				    	// do nothing
				    }
				}

				return result;
			}
		}

		@Override
		public void onPageStarted(WebView wvMain, String Url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView wvMain, String url) {
			try{
				wvMain.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				
				//sends track information
				if(url.contains("league.aspx")){
					// Any page not matching league.aspx or games.aspx counts as Game-Detail,
					// including home.
					trackEvent("Browse", "League-Overview", url, 1);
				}else if(url.contains("games.aspx")){
					trackEvent("Browse", "League-Detail (Game-List)", url, 1);
				} else{
					trackEvent("Browse", "Game-Detail", url, 1);
				}
			}catch(Exception ex){
				System.out.println(ex.getMessage());
			}
		}

		@Override
		public void onReceivedError(WebView wvMain, int errorCode, String description, String failingUrl)
		{
			
			
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView wvMain, HttpAuthHandler handler, String host, String realm)
		{
			
			
		}

		@Override
		public void onReceivedSslError(WebView wvMain, SslErrorHandler handler, SslError error)
		{
			
			
		}

		@Override
		public void onTooManyRedirects(WebView wvMain, Message cancelMsg, Message continueMsg)
		{
			
			
		}
		
	}
	
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Both controllers are created only when the stored day differs from today and the device is
	 * online, and then today is stored under LastOnDemandAd. Otherwise both fields stay null.
	 */
	private void loadNotificationAds(){
		try{
			//gets last on demand ad date
			SharedPreferences settings = this.getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
		    String lastOnDemandAd = settings.getString(PREFS_LAST_ON_DEMAND_NOTIFICATION_AD, "");
			
		    // The ddMMyyyy format makes the comparison change once per calendar day, in the
		    // device's default time zone.
		    SimpleDateFormat sToday = new SimpleDateFormat("ddMMyyyy");
		    String sDate = sToday.format(new Date());
			
			//only if on demand ad was not called today and there is a network connection
			if(!sDate.equals(lastOnDemandAd) && NetworkAndYoutube.isOnline(getBaseContext())){
				//Recurringly shown ads
				notificationControllerOnRecurring = new AdController(getApplicationContext(),getResources().getString(R.string.ad_leadbolt_notification_id_on_recurring));
				notificationControllerOnRecurring.setAsynchTask(true);
				notificationControllerOnRecurring.loadNotification();		
			
				//On demand ad
				notificationControllerOnDemand = new AdController(getApplicationContext(),getResources().getString(R.string.ad_leadbolt_notification_id_on_demand));
				notificationControllerOnDemand.setAsynchTask(true);
				notificationControllerOnDemand.loadNotification();
				settings.edit().putString(PREFS_LAST_ON_DEMAND_NOTIFICATION_AD, sDate).commit();
			}
		}catch(Exception ex){
			
		}
	}

}
