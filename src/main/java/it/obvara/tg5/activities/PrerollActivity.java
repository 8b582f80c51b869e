/*
 * Plays a pre-roll ad, then opens a video. onCreate sets up the AdView with the placement values
 * from TG5App and registers the ad, request and activity listeners. Only then does it call update
 * to request the ad. On no ad, a frequency skip, a load error, a failed request or a close, the
 * callback calls startPlayer. startPlayer leaves this screen and hands the "url" extra to a video
 * viewer.
 */
package it.obvara.tg5.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import com.dotandmedia.android.sdk.AdListener;
import com.dotandmedia.android.sdk.AdView;
import com.dotandmedia.android.sdk.AdViewDelegate;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;

import java.util.Map;

public class PrerollActivity extends Activity {

	AdView adserverView;

	AdListener listener;

	/**
	 * finish only marks the activity to close after this call returns, so the volume change and
	 * the launch below still run. The "url" extra must be present. The music stream is set to its
	 * maximum index with flags 0, so no volume panel appears.
	 */
	public void startPlayer()
	{
		this.finish();

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		audioManager.setStreamVolume(
				AudioManager.STREAM_MUSIC, //Stream Type.
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), //Index
				0); //Flags.

		setVolumeControlStream(AudioManager.STREAM_MUSIC);    	    	

		setVolumeControlStream(AudioManager.STREAM_SYSTEM);

		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().getString("url")));
		// setDataAndType replaces the data set by the constructor and fixes the type to video/mp4,
		// so the system picks a viewer for an mp4 video at that url.
		myIntent.setDataAndType(Uri.parse(getIntent().getExtras().getString("url")), "video/mp4");
		startActivity(myIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preroll_activity);


		adserverView = ((AdView) this.findViewById(R.id.dotAndMediaTopAdView_preroll));

		adserverView.setAdParams(TG5App.adv_cid, TG5App.adv_mpo, "rti_me_tg5_andro_all_av_u");
		adserverView.setLogLevel(AdView.LogLevel.Debug);

		listener = new AdListener() {

			@Override
			public void onOrientationProperties() { }

			@Override
			public void onConfigurationLoaded() { }

			@Override
			public void onNoAdv() {

				// The listener is removed before startPlayer, so no further ad callback reaches
				// this listener while the screen closes.
				adserverView.removeAdListener();

				startPlayer();
			}

			@Override
			public void onCreateEvent() { }

			@Override
			public boolean onOpen() {

				return true;
			}

			@Override
			public void onPlayVideo() { }

			@Override
			public boolean onClose() { 

				startPlayer();


				return true;
			}

			@Override
			public boolean onAdSkippedByFreq() { 

				adserverView.removeAdListener();

				startPlayer();

				return true;
			}

			@Override
			public boolean onResize() { return true; }

			@Override
			public void handleRequest(String request) { }

			@Override
			public void onNotifySoundOff() { }

			@Override
			public void onNotifySoundOn() { }

			@Override
			public void onLoadError(boolean inFullScreen) {

				adserverView.removeAdListener();

				startPlayer();
			}

			@Override
			public void onAdReLoadedByRefresh() { }

			@Override
			public boolean onExpand() { return true; }
		};

		adserverView.setAdListener(listener);

		AdViewDelegate.RequestListener requestListener =
				new AdViewDelegate.RequestListener() 
		{

			@Override
			public void onReceivedThirdPartyRequest(AdView view, Map<String, String> parameters, Map<String, String> appInformations) 
			{
			}

			@Override
			public void onReceivedAd(AdView view) 
			{
			}

			@Override
			public void onFailedToReceiveAd(AdView view,
					Exception exception) 
			{
				adserverView.removeAdListener();

				startPlayer();
			}
		}; 

		adserverView.setRequestListener( requestListener );

		AdViewDelegate.ActivityListener activityListener = new AdViewDelegate.ActivityListener()
		{

			@Override
			public void onLeavingApplication(AdView view) 
			{
			}

			@Override
			public boolean onOpenUrl(AdView view, String url) 
			{
				return false;
			}

			@Override
			public void onCloseButtonClick(AdView view) 
			{
			}
		}; 

		adserverView.setActivityListener( activityListener );

		// update is called after all three listeners are set, so the callbacks for this ad request
		// reach them.
		adserverView.update();
	}


}
