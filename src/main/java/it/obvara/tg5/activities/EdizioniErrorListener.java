package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

/**
 * On an error the chain goes on to the poll step without an edition.
 */
class EdizioniErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	EdizioniErrorListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.refresh_listview();
	}
}
