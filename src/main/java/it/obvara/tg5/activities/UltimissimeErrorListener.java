/*
 * Error side of the latest-news request. It does nothing, so after a failure the app-level list is
 * left unchanged.
 */
package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

class UltimissimeErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	UltimissimeErrorListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
