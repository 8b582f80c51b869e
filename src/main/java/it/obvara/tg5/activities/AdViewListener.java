/*
 * Handles the ad SDK's lifecycle callbacks for the home fragment's banner. Three of them take the
 * banner off the screen. A skip by frequency and a load error set the view to GONE directly. A
 * no-ad notice goes through the fragment's handler, which detaches the view from its layout. The
 * boolean callbacks return fixed values, and the others are empty.
 */
package it.obvara.tg5.activities;

import android.view.View;

import com.dotandmedia.android.sdk.AdListener;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

class AdViewListener implements AdListener
{
	final PlaceholderFragmentHome  fragment;
	
	AdViewListener(PlaceholderFragmentHome  ph)
	{
		fragment = ph;
	}
	
	@Override
	public void onConfigurationLoaded() {

	}

	@Override
	public void handleRequest(String url) {

	}

	@Override
	public boolean onAdSkippedByFreq() {
		fragment.adserverView.setVisibility(View.GONE);
		return true;
	}

	@Override
	public void onAdReLoadedByRefresh() {

	}

	@Override
	public void onOrientationProperties() {

	}

	@Override
	public void onLoadError(boolean isConfiguration) {
		fragment.adserverView.setVisibility(View.GONE);
	}

	@Override
	public void onCreateEvent() {

	}

	@Override
	public void onPlayVideo() {

	}

	@Override
	public boolean onResize() {

		return false;
	}

	@Override
	public boolean onOpen() {

		return true;
	}

	@Override
	public boolean onExpand() {

		return true;
	}

	@Override
	public boolean onClose() {

		return true;
	}

	@Override
	public void onNoAdv() {
		// Posts a message instead of calling hideBanner directly, so the removal runs on the
		// handler's thread rather than on the thread the SDK calls from.
		fragment.callHideBanner();
	}

	@Override
	public void onNotifySoundOn() {

	}

	@Override
	public void onNotifySoundOff() {

	}
}
