package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

/**
 * Ignores errors, so the chain stops, leaving the spinner up and no adapter.
 */
class DirettaErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	DirettaErrorListener(PlaceholderFragmentHome PlaceholderFragmentHome)
	{
		fragment = PlaceholderFragmentHome;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
