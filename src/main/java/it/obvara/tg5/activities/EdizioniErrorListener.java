package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

/**
 * Ignores errors, so the chain stops and this load sets no adapter.
 */
class EdizioniErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	EdizioniErrorListener(PlaceholderFragmentHome PlaceholderFragmentHome)
	{
		fragment = PlaceholderFragmentHome;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
