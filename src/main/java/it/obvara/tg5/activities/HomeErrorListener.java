package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;

class HomeErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	HomeErrorListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// The spinner is dismissed and the chain goes on without home items, as after a response
		// that does not parse.
		fragment.progress.dismiss();
		fragment.getDirettaWeb(TG5App.direttatg5_url);
		
	}
}
