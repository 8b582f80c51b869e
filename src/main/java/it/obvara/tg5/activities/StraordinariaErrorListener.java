package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

/**
 * On an error the chain goes on as when there is no extraordinary edition.
 */
class StraordinariaErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	StraordinariaErrorListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.getEdizioni(TG5App.ultime_edizioni_url);
	}
}
