/*
 * Shows a stream URL passed in the launching intent in a WebView with JavaScript, plugins and
 * built-in zoom turned on, and closes itself through finishThis when that URL is not http or
 * https. The same close happens when the WebView reports a load error, an HTTP auth request, an
 * SSL error or too many redirects. After each page finishes, Callback loads a script from
 * generateJavaScript into the page. Pressing Back blanks the view before the default key handling
 * runs.
 */
package net.renvato.android.streaming;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.EasyTracker;

public class MainActivityStream extends Activity {
	
	/**
	 * Set once in onCreate from the activity_stream layout; finishThis, onKeyDown and every
	 * Callback method act on this one view.
	 */
	protected WebView wvMain;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//sets layout view
		setContentView(R.layout.activity_stream);

		//gets web view
		this.wvMain = findViewById(R.id.wvMain);
		this.wvMain.setWebChromeClient(new WebChromeClient());
		this.wvMain.getSettings().setJavaScriptEnabled(true);
		this.wvMain.getSettings().setPluginsEnabled(true);
		this.wvMain.getSettings().setAppCacheEnabled(false);
		this.wvMain.getSettings().setBuiltInZoomControls(true);
		this.wvMain.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// This CLOSE zoom is replaced by FAR a few steps below, and onPageFinished sets FAR again
		// after every page, so FAR is the value in force.
		this.wvMain.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		
    		//sets the context of the google analytics tracker
		EasyTracker.getTracker().setContext(MainActivityStream.this);
		
		//instantiated web view client
		this.wvMain.setWebViewClient(new Callback());
		this.wvMain.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		
		//gets live stream url
		String url = getIntent().getStringExtra(getString(R.string.param_main_act_stream));

		//loads web view
		if (isWebUrl(url)) {
			// The extra is read under the param_main_act_stream string resource, the same key
			// MainActivityStart uses when it starts this activity; a missing extra yields null,
			// which isWebUrl rejects.
			this.wvMain.loadUrl(url);
		} else {
			// For example "about:blank" has scheme "about", so the activity shows the
			// loading_error toast and closes without loading anything.
			finishThis();
		}
	
    }

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // clears the web view when back button was pressed
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {       	
                // Replacing the page with an empty HTML document stops the playing plugin content;
                // the event is not consumed, so the default Back handling still runs afterwards.
                try 
                {
                
                        	//stop flash to prevent sound and visual from non canceled request
                        	this.wvMain.loadData("", "text/html", "utf-8");                      
                }
                catch (Exception ex)
                {
                	//do nothing
                }
                
        }
        
        //return none consumed key actions
        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Each step has its own try block so a failure while blanking the view or showing the toast
	 * cannot keep finish() from running; blanking comes first so playback stops before the
	 * activity closes.
	 */
	private void finishThis()
    {         
            try 
            {
            	this.wvMain.loadData("", "text/html", "utf-8");
            }
            catch (Exception ex)
            {
            	//do nothing
            }
            
            try 
            {
                    Toast.makeText(this, getResources().getString(R.string.loading_error), Toast.LENGTH_LONG).show();
            }
            catch (Exception ex)
            {
            	//do nothing
            }
            

            try 
            {
                    finish();
            }
            catch (Exception ex)
            {
            	//do nothing
            }
            
    }
	
	/**
	 * Builds a javascript: URL whose anonymous function empties innerHTML of every element whose
	 * inline z-index parses to 0 or more; an element with no inline z-index gives parseInt("") =
	 * NaN, and NaN >= 0 is false, so it is left alone.
	 */
	private String generateJavaScript()
    {
            String result = "javascript:(function(){";
            
            //clears the content of all elements with a z-index of at least 0
            result += "var elements = document.getElementsByTagName(\"*\");for (var i = 0; i < elements.length; i++) {if (parseInt(elements[i].style.zIndex) >= 0) {elements[i].innerHTML='';}}";
                        
            result+="})();";
            return result;
    }
	
	private String generateJavaScript2()
    {
            String result = "javascript:(function(){";
            
            // Selects elements that have an inline z-index and an inline position other than
            // static, skipping embed tags.
            result += " var elements = document.getElementsByTagName('*');var i = 0;var e; var s;var max = elements.length;var found = [];for (; i < max; i += 1) {e = elements[i].style.zIndex;s = elements[i].style.position;if (e && s !== 'static') {if (elements[i].tagName.toLowerCase() != 'embed')elements[i].style.innerHtml = '';}}";
 
            result+="})();";
            return result;
    }
	
	/**
	 * Returns a bare statement without the javascript: prefix that hides the element with the
	 * given id by setting its display to none.
	 */
	private String generateJavaScriptGetElement(String id)
    {
            String result="";

            //hides the element with the given id
            result += "document.getElementById('"+id+"').style.display = 'none';";                       

            return result;
    }
	
	protected class Callback extends WebViewClient {
		/**
		 * Returning false keeps every navigation inside this WebView, with no domain or network
		 * check.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView wvMain, String url) {
						
			//lets the web view load every request
			return false;
		}

		@Override
		public void onPageStarted(WebView wvMain, String Url, Bitmap favicon) {
			
			
		}

		/**
		 * Loading a javascript: URL runs the script inside the current page instead of navigating;
		 * an empty url skips both the zoom reset and the script.
		 */
		@Override
		public void onPageFinished(WebView wvMain, String url) {
			// when url is not empty page finished loading
			if (!url.equals("")) {
				//removes the ads
				wvMain.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				wvMain.loadUrl(generateJavaScript());
			}            
		}

		/**
		 * Any failed load ends the activity with the loading_error toast instead of showing the
		 * WebView's error page.
		 */
		@Override
		public void onReceivedError(WebView wvMain, int errorCode, String description, String failingUrl)
		{
			try 
            {
				finishThis();
            }
            catch (Exception ex)
            {
            	System.out.println(ex.getMessage());
            }
			
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView wvMain, HttpAuthHandler handler, String host, String realm)
		{
			try 
            {
				finishThis();
            }
            catch (Exception ex)
            {
            	System.out.println(ex.getMessage());
            }
			
		}

		/**
		 * The handler is neither told to proceed nor to cancel; the activity simply closes.
		 */
		@Override
		public void onReceivedSslError(WebView wvMain, SslErrorHandler handler, SslError error)
		{
			try 
            {
				finishThis();
            }
            catch (Exception ex)
            {
            	System.out.println(ex.getMessage());
            }
			
		}

		@Override
		public void onTooManyRedirects(WebView wvMain, Message cancelMsg, Message continueMsg)
		{
			try 
            {
				finishThis();
            }
            catch (Exception ex)
            {
            	System.out.println(ex.getMessage());
            }
			
		}
		
	}
	
}
