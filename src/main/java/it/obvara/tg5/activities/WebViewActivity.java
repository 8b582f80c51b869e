/*
 * Fills the fragment with a WebView that loads the URL in argument "index".
 */
package it.obvara.tg5.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity {

	/**
	 * The page at argument "index"; the links it follows open inside it.
	 */
	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			WebView webview = new WebView(getActivity());
			// Setting a plain WebViewClient makes followed links load inside this WebView instead
			// of being handed to another app.
			webview.setWebViewClient(new WebViewClient());
			webview.loadUrl(getArguments().getString("index"));
			return webview;
		}
	}
}
