/*
 * Runs the fragment's hideBanner for any message posted to this handler; the message contents are
 * never read.
 */
package it.obvara.tg5.activities;

import android.os.Handler;
import android.os.Message;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

class HideBannerHandler extends Handler {
	
	final PlaceholderFragmentHome fragment;
	
	HideBannerHandler(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.hideBanner();
	}

};
