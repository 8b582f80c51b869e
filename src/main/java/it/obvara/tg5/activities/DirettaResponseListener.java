/*
 * Second step of the home load chain. It parses the live-feed response into a DirettaWeb, stores
 * it on the fragment and jumps straight to the poll step. Without a "list" array it requests the
 * extraordinary edition instead.
 */
package it.obvara.tg5.activities;

import com.android.volley.Response;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.models.DirettaWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DirettaResponseListener implements Response.Listener<JSONObject>
{
	final PlaceholderFragmentHome fragment;

	DirettaResponseListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) 
	{
		
		try {
			
			// A missing "list" falls through to the extraordinary-edition request too.
			if(response.has("list") && response.get("list") instanceof JSONArray)
			{
			        DirettaWeb d = new DirettaWeb();
			        
			        // Parse errors inside the entry are caught here, so a partly filled DirettaWeb
			        // is still stored and the chain goes on.
			        try
			        {
				        // Only the first entry is read. An empty array throws here and leaves d
				        // with no fields set.
				        JSONObject c = response.getJSONArray("list").getJSONObject(0);

				        d.setImmagine(c.getJSONObject("dettaglio").getString("immagine"));
				        d.setTitolo_lancio(c.getString("titolo_lancio"));
				        d.setDescrizione_lancio(c.getString("descrizione_lancio"));
				        // Scans every cdn entry. Each entry whose protocol is rtsp, in any case,
				        // overwrites the URL, so the last rtsp entry wins; with none, the URL is
				        // never set.
				        for(int j=0; j<c.getJSONObject("dettaglio").getJSONArray("cdn").length(); j++) {
				      
				        	JSONObject c1 = c.getJSONObject("dettaglio").getJSONArray("cdn").getJSONObject(j);
				        	
				        	if(c1.getString("protocol").equalsIgnoreCase("rtsp"))
					        	d.setVideo_url(c1.getString("url"));
				        }	      
			        }
			        catch(JSONException e)
			        {
			        	e.printStackTrace();
			        }
			      
			        fragment.diretta = d;
			    // Going straight to the poll step skips the straordinaria and edizioni requests,
			    // so a live feed leaves both fields unset.
			    fragment.refresh_listview();
			}
			else
			{
				fragment.getTG5Straordinaria(TG5App.straordinaria_url);
			}
			
		} catch (JSONException e) 
		{	
			e.printStackTrace();
		}
	}
}
