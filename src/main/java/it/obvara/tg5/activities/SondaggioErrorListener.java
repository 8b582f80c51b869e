package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

/**
 * Ignores errors, so the spinner stays up and this load sets no adapter.
 */
class SondaggioErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	SondaggioErrorListener(PlaceholderFragmentHome PlaceholderFragmentHome)
	{
		fragment = PlaceholderFragmentHome;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
