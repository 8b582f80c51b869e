/*
 * Receives activity callbacks from the home fragment's ad view: it returns false for every URL the
 * ad asks to open, and it does nothing when the user leaves the app or taps the close button.
 */
package it.obvara.tg5.activities;

import com.dotandmedia.android.sdk.AdView;
import com.dotandmedia.android.sdk.AdViewDelegate;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

class AdActivityListener implements AdViewDelegate.ActivityListener
{
	final PlaceholderFragmentHome  fragment;
	
	AdActivityListener(PlaceholderFragmentHome  ph)
	{
		fragment = ph;
	}
	
      @Override
      public boolean onOpenUrl(AdView view, String url) {
          return false;
      }

      @Override
      public void onLeavingApplication(AdView view) { }

      @Override
      public void onCloseButtonClick(AdView view) { }
}
