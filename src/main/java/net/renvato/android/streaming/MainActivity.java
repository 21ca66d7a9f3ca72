/*
 * Main screen around a WebView set up for JavaScript and plugins, with refresh, back, help, vote
 * and share buttons all sent to one onClick switch. Analytics runs through EasyTracker: the
 * tracker gets its context in onCreate, activity start and stop are reported in onStart and
 * onStop, and button events go through trackEvent, which first tags the user name from
 * Application. Dialog id 1 (no network) and id 2 (no Flash player) are managed dialogs built in
 * onCreateDialog and shown with showDialog. WebView history is saved with the instance state and
 * reloaded on restore.
 */
package net.renvato.android.streaming;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.apps.analytics.easytracking.EasyTracker;

import net.renvato.android.streaming.helper.NetworkAndYoutube;

public class MainActivity extends Activity implements View.OnClickListener {

   protected Button btRefresh;
   protected Button btBack;
   protected ImageButton btHelp;
   protected ImageButton btVote;
   protected ImageButton btShare;
   protected WebView wvMain;
   public static final String PREFS_FILE = "PrefsFile";
   public static final String PREFS_LAST_ON_DEMAND_NOTIFICATION_AD = "LastOnDemandAd";

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      // These casts depend on the layout's view types: three ImageButtons and two Buttons.
      btRefresh = findViewById(R.id.btRefresh);
      btBack = findViewById(R.id.btBack);
      btHelp = findViewById(R.id.btHelp);
      btVote = findViewById(R.id.btVote);
      btShare = findViewById(R.id.btShare);
      
      btRefresh.setOnClickListener(this);
      btBack.setOnClickListener(this);
      btHelp.setOnClickListener(this);
      btVote.setOnClickListener(this);
      btShare.setOnClickListener(this);

      wvMain = findViewById(R.id.wvMain);
      wvMain.setWebChromeClient(new WebChromeClient());
      wvMain.getSettings().setJavaScriptEnabled(true);
      // Plugins are enabled so that plugin content such as Flash can run inside the page.
      wvMain.getSettings().setPluginsEnabled(true);
      // The app cache is disabled and the existing cache, including disk files, is cleared, so
      // each launch fetches pages fresh.
      wvMain.getSettings().setAppCacheEnabled(false);
      wvMain.clearCache(true);
      wvMain.getSettings().setBuiltInZoomControls(true);
      wvMain.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
      // Opens pages at the closest zoom level, and built-in controls let the user change it.
      wvMain.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // FAR, CLOSE,
                                                              // MEDIUM

      EasyTracker.getTracker().setContext(this);
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Depends on setContext having been called in onCreate, which always runs before onStart.
      EasyTracker.getTracker().trackActivityStart(this);
   }


   @Override
   protected void onStop() {
      super.onStop();
      EasyTracker.getTracker().trackActivityStop(this);
   }


   @Override
   protected void onResume() {
      // The offline dialog is shown on every resume while there is no connection, not only on
      // first launch.
      super.onResume();

      // dialog 1: no network connection
      if (!NetworkAndYoutube.isOnline(this.getBaseContext()))
         showDialog(1);

   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saves the WebView's back/forward history and current page with the activity state, e.g.
      // across rotation.
      wvMain.saveState(outState);
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      wvMain.restoreState(savedInstanceState);
      wvMain.refreshDrawableState();
      // After restoring the history, the current page is reloaded so it shows again.
      wvMain.reload();
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
   }

   @Override
   protected Dialog onCreateDialog(int id) {
      // Ids other than 1 and 2 return null, and showDialog does not show a dialog for them.
      AlertDialog dialog = null;

      switch (id) {
         case 1: // no network connection
            // AlertDialog
            dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle( R.string.dialog_no_network_connection_title)
            .setMessage(R.string.dialog_no_network_connection)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
               // The OK button only closes the dialog.
               public void onClick(DialogInterface dialog, int whichButton) {
               }
            })
            .create();
            break;
   
         case 2: // no flash player
      	   
            // AlertDialog
            dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle( R.string.dialog_noflash_title)
            .setMessage(R.string.dialog_noflash_text)
            .setPositiveButton(R.string.dialog_noflash_button_getplayer, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                  Intent i = new Intent(Intent.ACTION_VIEW);
                  // NEW_TASK lets the market page open as its own task.
                  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  i.setData(Uri.parse(getResources().getString(R.string.url_market_download_flash_player)));
                  startActivity(i);
               }
            })
            .setNegativeButton(android.R.string.cancel,  new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
               }
            })
            .create();
            break;
   }
   return dialog;
   }

   protected void trackEvent(String category, String action, String label,
         int value) {
      // Before every event, custom variable slot 1 (scope value 3) is set to the Application user
      // name, which may be empty when there is no Google account.
      EasyTracker.getTracker().setCustomVar(1, "google_id", ((Application) this.getApplication()).getUserName(), 3);
      EasyTracker.getTracker().trackEvent(category, action, label, value);
   }

   @Override
   public void onClick(View v) {
   	
      switch (v.getId()) {
         case R.id.btRefresh:
         	// Online clicks are counted, offline ones bring up the no-network dialog, and the page
         	// is reloaded in both cases.
         	if (!(NetworkAndYoutube.isOnline(this.getBaseContext())))
               showDialog(1);
            else {
               // google analytic
               trackEvent("Clicks", "Button", "Refresh", 1);

            } 
         	wvMain.reload();
         	break;
         	
         case R.id.btHelp:
            {
            	// google analytic
            	trackEvent("Clicks", "Button", "Help", 1);
            	
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               // Not cancelable, so only the OK button closes it.
               builder.setTitle(getResources().getString(R.string.help_title)).setMessage(getResources().getString(R.string.help_text))
               .setCancelable(false)
               .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
               	public void onClick(DialogInterface dialog, int id) {
               		dialog.cancel();
               	}

               });
               
               AlertDialog alert = builder.create();
               alert.show();
            }
            break;
            
         case R.id.btVote:
            // Voting needs the network for the market link, so an offline click only shows dialog
            // 1.
            if (!NetworkAndYoutube.isOnline(this.getBaseContext()))
               showDialog(1);
            else {

               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle(
                     getResources().getString(R.string.vote_title))
                     .setMessage(
                           getResources().getString(
                                 R.string.vote_message)).setCancelable(false)
                                 .setPositiveButton(
                                       getResources()
                                       .getString(R.string.vote_rate),
                                       new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog,
                                                int id) {
                                             // The catch keeps a failed market launch, such as no
                                             // app handling the URL, from crashing the activity;
                                             // the vote is counted before the launch is attempted.
                                             try {
                                                // google analytic
                                                trackEvent("Clicks",
                                                      "Button",
                                                      "Vote OK",
                                                      1);

                                                Intent i = new Intent(
                                                      Intent.ACTION_VIEW);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                i.setData(Uri
                                                      .parse(getResources()
                                                            .getString(
                                                                  R.string.url_market_download)));
                                                startActivity(i);
                                             } catch (Exception ex) {
                                                System.out.println(ex.getMessage());
                                             }
                                          }
                                       })
                                       .setNegativeButton(
                                             android.R.string.cancel,
                                             new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                      int id) {

                                                   // google analytic
                                                   trackEvent(
                                                         "Clicks",
                                                         "Button",
                                                         "Vote Cancel",
                                                         1);

                                                   dialog.cancel();
                                                }
                                             });

               AlertDialog alert = builder.create();
               alert.show();
            }
            break;
         case R.id.btShare:
            try {
               // google analytic
               trackEvent("Clicks", "Button",
                     "Share", 1);

               // Shares as plain text through a chooser: the subject plus the app's http market
               // link, so any sending app can handle it.
               Intent sendIntent = new Intent(Intent.ACTION_SEND, null);

               sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                     getString(R.string.share_email_subject));
               sendIntent.putExtra(Intent.EXTRA_TEXT,
                     getString(R.string.url_market_download_http));
               sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

               sendIntent.setType("text/plain");
               startActivity(Intent.createChooser(
                     sendIntent,
                     getString(R.string.share_email_context_menu_title)));

            } catch (Exception e) {
               // Errors are only printed, so a failed share leaves the screen as it was.
               e.printStackTrace();
            }
            break;

         // Clicks from views not listed above are ignored.
         default:
            break;

      }

   }
}
