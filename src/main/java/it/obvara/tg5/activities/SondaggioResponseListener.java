package it.obvara.tg5.activities;

import com.android.volley.Response;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.adapters.AdapterHome;
import it.obvara.tg5.models.SondaggioItemVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of the load chain. It records the first active poll, then builds the adapter from
 * everything collected.
 */
class SondaggioResponseListener implements Response.Listener<JSONObject>
{
	final PlaceholderFragmentHome fragment;
	
	SondaggioResponseListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
	
		try {

		    for (int i = 0; i < response.getJSONArray("list").length(); i++)
			{

		        JSONObject c = response.getJSONArray("list").getJSONObject(i);

				// "attivo" is compared as a string ignoring case, and the break keeps the first
				// match. If no entry matches, sondaggio keeps its previous value.
				if(c.getJSONObject("dettaglio").getString("attivo").equalsIgnoreCase("true"))
		        {
		      
		        	SondaggioItemVO d = new SondaggioItemVO();
		        	fragment.sondaggio = new SondaggioItemVO();
		        	d.setTitolo_lancio(c.getString("titolo_lancio"));
		        	fragment.sondaggio_attivo = i;
	 
		        	fragment.sondaggio = d;
		        	
			        break;  

		        }
		    }
		    
			// Reached only when the poll JSON parsed. On an exception the spinner stays up and no
			// adapter is set; so too once the fragment has left its activity.
			if (fragment.getActivity() == null)
				return;
			fragment.progress.dismiss();
			TG5App.getInstance().setListLancioElenco(fragment.listHome);

			AdapterHome adapter = new AdapterHome(fragment.getActivity(), fragment.listHome,MainActivity.mContext,fragment.diretta,fragment.straordinaria,fragment.edizioni,fragment.sondaggio);
	     	fragment.listview.setAdapter(adapter);
		    
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
}
