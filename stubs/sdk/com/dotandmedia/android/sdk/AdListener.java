// Stand-in for the ad SDK's listener (the real SDK cannot be had here): just the callbacks the app implements.
package com.dotandmedia.android.sdk;

public interface AdListener {
	boolean onResize();
	boolean onOpen();
	void onOrientationProperties();
	void onNoAdv();
	void onNotifySoundOn();
	void onNotifySoundOff();
	void onLoadError(boolean inFullScreen);
	void onConfigurationLoaded();
	void onCreateEvent();
	void onPlayVideo();
	boolean onClose();
	boolean onAdSkippedByFreq();
	boolean onExpand();
	void handleRequest(String request);
	void onAdReLoadedByRefresh();
}
