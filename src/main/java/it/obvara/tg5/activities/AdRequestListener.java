/*
 * Receives ad-request outcomes from the home fragment's ad view. Only a failed request has an
 * effect, which is to hide the view; received ads and third-party requests are ignored.
 */
package it.obvara.tg5.activities;

import android.view.View;

import com.dotandmedia.android.sdk.AdView;
import com.dotandmedia.android.sdk.AdViewDelegate;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

import java.util.Map;

class AdRequestListener implements AdViewDelegate.RequestListener
{
	final PlaceholderFragmentHome  fragment;
	
	AdRequestListener(PlaceholderFragmentHome  ph)
	{
		fragment = ph;
	}
  
      @Override
      public void onReceivedAd(AdView view) {
      }

      @Override
      public void onFailedToReceiveAd(AdView view, Exception exception) {
    	  // GONE hides the view and frees its layout space, so the banner slot collapses instead
    	  // of leaving a blank area.
    	  fragment.adserverView.setVisibility(View.GONE);
      }

      @Override
      public void onReceivedThirdPartyRequest(AdView view, Map<String, String> params, Map<String, String> dimensions) {
      }
}
