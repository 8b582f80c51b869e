// Stand-in for the analytics SDK (it cannot be had here): it logs each call and sends nothing.
package it.shiny.appAnalytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppAnalytics {
	private static final String TAG = "AppAnalytics";

	public static void start(Context context, Map<String, String> params) {
		Log.d(TAG, "start " + params.get("APP"));
	}

	public static void stop(Context context) {
		Log.d(TAG, "stop");
	}

	public static void sendEvent(Context context, String category, String action) {
		Log.d(TAG, "event " + category + " " + action);
	}

	public static void sendView(Context context, String section, String subsection, String title) {
		Log.d(TAG, "view " + section + " " + subsection + " " + title);
	}
}
