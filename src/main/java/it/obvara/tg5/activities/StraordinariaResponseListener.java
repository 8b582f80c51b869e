/*
 * Parses the extraordinary-edition response into HomeItemVO objects, using the same field mapping
 * as the home items but without shorturl and idvideo. It stores a parsed item on the fragment and
 * moves the load chain on to the poll step.
 */
package it.obvara.tg5.activities;

import com.android.volley.Response;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.models.HomeItemVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third step, reached only when there is no live feed. A "list" array fills straordinaria;
 * anything else, a missing or empty "list" included, falls through to the editions request.
 */
class StraordinariaResponseListener implements Response.Listener<JSONObject>
{
	final PlaceholderFragmentHome fragment;
	
	StraordinariaResponseListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) 
	{
		
		try {
			
			// opt returns null for a missing key, so the instanceof test fails and getJSONArray is
			// reached only when "list" is an array.
			if(response.opt("list") instanceof JSONArray && response.getJSONArray("list").length() > 0)
				{
			    // Every entry is parsed and stored the same way, so straordinaria holds the latest
			    // entry that parsed.
			    for (int i = 0; i < response.getJSONArray("list").length(); i++) {
			
			        JSONObject c = response.getJSONArray("list").getJSONObject(i);
			        
			        HomeItemVO h = new HomeItemVO();
			       
			        // contenuto, titolo_lancio, descrizione_lancio, immagine_lancio_big and
			        // dettaglio's titolo and data are required; a missing one throws and ends the
			        // loop, skipping the remaining entries.
			        h.setContenuto(c.getString("contenuto"));
			        h.setTitolo_lancio(c.getString("titolo_lancio"));
			        if(c.has("occhiello_lancio"))
			        	h.setOcchiello_lancio(c.getString("occhiello_lancio"));
			        else h.setOcchiello_lancio("");
			        h.setDettaglio_titolo(c.getJSONObject("dettaglio").getString("titolo"));
			        h.setDescrizione_lancio(c.getString("descrizione_lancio"));
			        h.setImmagine_lancio_big(c.getString("immagine_lancio_big"));
			        h.setData(c.getJSONObject("dettaglio").getString("data"));
			      //LIST<PARAGRAFI>
			        String par="";
			        // The body text is the first paragraph plus each testoparagrafo in order, with
			        // no separator; for example, "A", "B" and "C" give "ABC".
			        if(c.getJSONObject("dettaglio").has("primoparagrafo"))
			        	par = c.getJSONObject("dettaglio").getString("primoparagrafo");
			      
					if(c.getJSONObject("dettaglio").has("paragrafi"))
					{
						for(int j=0; j<c.getJSONObject("dettaglio").getJSONArray("paragrafi").length(); j++) {
					      
							JSONObject c1 = c.getJSONObject("dettaglio").getJSONArray("paragrafi").getJSONObject(j);
							par = par + c1.getString("testoparagrafo");
						}
						// Set only when a paragrafi array exists, so an item with just
						// primoparagrafo gets no body text.
						h.setTestoparagrafo(par);
					}
					if(c.getJSONObject("dettaglio").has("link_video_android"))
						h.setLink_video_android(c.getJSONObject("dettaglio").getString("link_video_android"));
					// listaimmagini1 and correlati are set to null explicitly when absent.
					if(c.getJSONObject("dettaglio").has("listaimmagini1"))
							h.setListaimmagini1(c.getJSONObject("dettaglio").getJSONArray("listaimmagini1"));
					else
						h.setListaimmagini1(null);

					if(c.getJSONObject("dettaglio").has("correlati"))
							h.setCorrelati(c.getJSONObject("dettaglio").getJSONObject("correlati").getJSONArray("articoli"));
					else
						h.setCorrelati(null);

			        // Assigned only after the whole entry has parsed, so a failing entry never
			        // reaches the fragment.
			        fragment.straordinaria = h;
			        fragment.refresh_listview();
			       
			    }
			}
			else
			{
				// No extraordinary edition, so the chain moves on to the latest-editions request.
				fragment.getEdizioni(TG5App.ultime_edizioni_url);
			}
			
		} catch (JSONException e) {
			
			// A parse error ends this step without calling any next step, so this pass queues no
			// further request and sets no adapter.
			e.printStackTrace();
		}
		
	}
}
