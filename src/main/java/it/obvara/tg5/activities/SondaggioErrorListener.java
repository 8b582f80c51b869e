package it.obvara.tg5.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.adapters.AdapterHome;

/**
 * On an error the adapter is built from what the chain collected, with the poll it held before.
 */
class SondaggioErrorListener implements Response.ErrorListener
{
	final PlaceholderFragmentHome fragment;
	
	SondaggioErrorListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() == null)
			return;
		fragment.progress.dismiss();
		TG5App.getInstance().setListLancioElenco(fragment.listHome);
		fragment.listview.setAdapter(new AdapterHome(fragment.getActivity(), fragment.listHome, MainActivity.mContext,
				fragment.diretta, fragment.straordinaria, fragment.edizioni, fragment.sondaggio));
	}
}
