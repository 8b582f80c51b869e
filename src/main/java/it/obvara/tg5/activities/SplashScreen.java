/*
 * Shows a full-screen splash image, then an interstitial ad, then MainActivity. A handler waits
 * SPLASH_TIME_OUT milliseconds and hides the image. If a network is active or connecting, it then
 * asks the AdView for an ad. With no network it shows a non-cancellable dialog instead. The ad
 * callbacks for no ad, load error, close, frequency skip and failed request each remove the ad
 * listener, start MainActivity and finish this screen. onDestroy cancels the pending timeout.
 */
package it.obvara.tg5.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dotandmedia.android.sdk.AdListener;
import com.dotandmedia.android.sdk.AdView;
import com.dotandmedia.android.sdk.AdViewDelegate;

import it.obvara.tg5.R;

import java.util.Map;

public class SplashScreen extends Activity {

	// Set the duration of the splash screen
	private static int SPLASH_TIME_OUT = 6000;

	private AlertDialog.Builder alertDialogBuilder;
	ImageView splash;

	AdView adserverView;

	AdListener listener;

	// Holds the splash timeout, which onDestroy cancels.
	private Handler handler = new Handler();

	/**
	 * getActiveNetworkInfo returns null when no network is active, which counts as offline. A
	 * network that is still connecting counts as online.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// ci restituisce true se il dispositivo è connesso alla rete
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Nascondiamo la barra di notifica e la status bar e impostiamo la
		// layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to come before setContentView, as Android requires.
		// Hiding the title and setting the fullscreen flag make the splash cover the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_screen);

		splash = (ImageView) findViewById(R.id.imageView1);

		adserverView = ((AdView) this
				.findViewById(R.id.dotAndMediaTopAdView_preroll));

		adserverView.setAdParams("21", "sdk_tg5_android",
				"rti_me_tg5_andro_all_af_u");

		adserverView.setLogLevel(AdView.LogLevel.Debug);

		// The handler was created on the main thread, so the runnable runs there after onCreate
		// returns, when the ad listeners below are already registered. With SPLASH_TIME_OUT at
		// 6000, it runs six seconds later.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// Cambiamo la visibilita all'imageview
				splash.setVisibility(View.INVISIBLE);

				if (isOnline()) {

					// The ad is requested only after the splash image has been hidden.
					adserverView.update();
				} else {

					// Offline, the dialog cannot be dismissed with back or by touching outside it.
					// Its Ok finishes this activity, so MainActivity is never opened.
					alertDialogBuilder = new AlertDialog.Builder(
							SplashScreen.this);

					alertDialogBuilder
							.setCancelable(false)
							.setTitle("Rete assente, attivare una connessione dati.")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

											finish();
										}
									});

					// Creiamo l'alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// Mostriamo il dialog
					alertDialog.show();
				}

			}
		}, SPLASH_TIME_OUT);

		listener = new AdListener() {

			@Override
			public boolean onResize() {
				
				return true;
			}

			@Override
			public boolean onOpen() {
				// onOpen and onExpand are the only callbacks that make the AdView visible; the
				// others never change its visibility.
				adserverView.setVisibility(View.VISIBLE);

				return true;
			}

			@Override
			public void onOrientationProperties() {
				
			}

			@Override
			public void onNoAdv() {
				
				// Removing the listener first stops later ad callbacks from reaching it and
				// starting MainActivity a second time.
				adserverView.removeAdListener();

				Intent i = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(i);

				finish();
			}

			@Override
			public void onNotifySoundOn() {

			}

			@Override
			public void onNotifySoundOff() {

			}

			@Override
			public void onLoadError(boolean inFullScreen) {

				adserverView.removeAdListener();

				Intent i = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(i);

				finish();
			}

			@Override
			public void onConfigurationLoaded() {

			}

			@Override
			public void onCreateEvent() {

			}

			@Override
			public void onPlayVideo() {

			}

			@Override
			public boolean onClose() {

				adserverView.removeAdListener();

				Intent i = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(i);

				finish();

				return true;
			}

			@Override
			public boolean onAdSkippedByFreq() {

				adserverView.removeAdListener();

				Intent i = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(i);

				finish();

				return true;
			}

			@Override
			public boolean onExpand() {

				adserverView.setVisibility(View.VISIBLE);

				return true;
			}

			@Override
			public void handleRequest(String request) {

			}

			@Override
			public void onAdReLoadedByRefresh() {

			}
		};

		adserverView.setAdListener(listener);

		AdViewDelegate.RequestListener requestListener = new AdViewDelegate.RequestListener() {

			@Override
			public void onReceivedThirdPartyRequest(AdView view,
					Map<String, String> parameters,
					Map<String, String> appInformations) {
			}

			@Override
			public void onReceivedAd(AdView view) {
			}

			@Override
			public void onFailedToReceiveAd(AdView view,
					Exception exception) {

				adserverView.removeAdListener();

				Intent i = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(i);

				finish();
			}
		};

		adserverView.setRequestListener(requestListener);

		AdViewDelegate.ActivityListener activityListener = new AdViewDelegate.ActivityListener() {

			@Override
			public void onLeavingApplication(AdView view) {
			}

			@Override
			public boolean onOpenUrl(AdView view, String url) {
				return false;
			}

			@Override
			public void onCloseButtonClick(AdView view) {
			}
		};

		adserverView.setActivityListener(activityListener);

	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message of this handler. The timeout
		// runnable then cannot run on a destroyed activity, for example when the user leaves
		// before the six seconds are up.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
