package it.obvara.tg5.activities;

import com.android.volley.Response;

import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.models.EdizioniModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fourth step. It stores only the first edition, if any, then moves on to the poll step.
 */
class EdizioniResponseListener implements Response.Listener<JSONObject>
{
	final PlaceholderFragmentHome fragment;
	
	EdizioniResponseListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) 
	{
		
		try {
			
			// An empty or missing list throws, and no edition is stored.
			JSONObject c = response.getJSONArray("list").getJSONObject(0);
		        
		   EdizioniModel h = new EdizioniModel();
		        
		   h.setTitolo_lancio(c.getString("titolo_lancio"));
		   h.setDescrizione_lancio(c.getString("descrizione_lancio"));
		   h.setImmagine(c.getString("immagine_lancio_big"));
		   h.setVideo_url(c.getJSONObject("dettaglio").getString("link_video_android"));

		   fragment.edizioni = h;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

		// Placed after the catch, so the poll step follows even when parsing failed.
		fragment.refresh_listview();
		
	}
}
