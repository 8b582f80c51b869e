// Stand-in for the ad SDK's delegate interfaces (the real SDK cannot be had here).
package com.dotandmedia.android.sdk;

import java.util.Map;

public class AdViewDelegate {

	public interface RequestListener {
		void onReceivedThirdPartyRequest(AdView view, Map<String, String> parameters, Map<String, String> appInformations);
		void onReceivedAd(AdView view);
		void onFailedToReceiveAd(AdView view, Exception exception);
	}

	public interface ActivityListener {
		void onLeavingApplication(AdView view);
		boolean onOpenUrl(AdView view, String url);
		void onCloseButtonClick(AdView view);
	}
}
