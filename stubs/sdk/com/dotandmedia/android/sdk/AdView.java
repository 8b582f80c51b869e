// Stand-in for the ad SDK's AdView (an ad service is not rebuilt here): its ad server never has an
// ad, so update() reports onNoAdv() to the AdListener through the main looper.
package com.dotandmedia.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public enum LogLevel { Debug }

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdParams(String cid, String mpo, String slot) {
		Log.d("AdView", "ad params " + cid + " " + mpo + " " + slot);
	}

	public void setLogLevel(LogLevel level) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void removeAdListener() {
		adListener = null;
	}

	public void setRequestListener(AdViewDelegate.RequestListener listener) {
	}

	public void setActivityListener(AdViewDelegate.ActivityListener listener) {
	}

	/** Asks for an ad; the answer, always "no ad", arrives on the main looper. */
	public void update() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onNoAdv();
				}
			}
		});
	}
}
