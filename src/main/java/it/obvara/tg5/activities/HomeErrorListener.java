package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

class HomeErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	HomeErrorListener(PlaceholderFragmentHome PlaceholderFragmentHome)
	{
		fragment = PlaceholderFragmentHome;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Only the spinner is dismissed. No further request follows, so the list never gets an
		// adapter.
		fragment.progress.dismiss();
		
	}
}
