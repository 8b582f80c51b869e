/*
 * Parses the latest-news response into UltimissimeItemVO objects, appends them to the fragment's
 * list, then hands that list to the app object.
 */
package it.obvara.tg5.activities;

import com.android.volley.Response;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.models.UltimissimeItemVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UltimissimeResponseListener implements Response.Listener<JSONObject>
{
	final PlaceholderFragmentHome fragment;
	
	UltimissimeResponseListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		try {

			JSONArray listultimissime = response.getJSONArray("list");

			for (int i = 0; i < listultimissime.length(); i++)
			{

				JSONObject c = listultimissime.getJSONObject(i);

				UltimissimeItemVO h = new UltimissimeItemVO();

				h.setContenuto(c.getString("contenuto"));
				h.setTitolo_lancio(c.getString("titolo_lancio"));
				// Unlike the home parser, this one requires occhiello_lancio; an entry without it
				// throws and stops the loop.
				h.setOcchiello_lancio(c.getString("occhiello_lancio"));
				h.setDescrizione_lancio(c.getString("descrizione_lancio"));

				// Appends to the list that getListUltimissime created before queuing the request;
				// this listener never creates it.
				fragment.listUltimissime.add(h);


			}
			// Skipped on any parse error, so the app-level list is set only after every entry has
			// parsed.
			TG5App.getInstance().setListUltimissime(fragment.listUltimissime);
			
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
}
