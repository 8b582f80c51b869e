/*
 * First step of the home load chain. It turns each entry of the homepage "list" into a HomeItemVO
 * appended to the fragment's listHome, then requests the live feed. That request is made whatever
 * happens while parsing, so the chain never stops here.
 */
package it.obvara.tg5.activities;

import com.android.volley.Response;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.models.HomeItemVO;

import org.json.JSONException;
import org.json.JSONObject;

class HomeResponseListener implements Response.Listener<JSONObject>
{
	final PlaceholderFragmentHome fragment;
	
	HomeResponseListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
	
		try {
			
		    // A JSONException on any entry ends the loop. Entries already added stay in listHome,
		    // and the remaining ones are dropped.
		    for (int i = 0; i < response.getJSONArray("list").length(); i++) {

		        JSONObject c = response.getJSONArray("list").getJSONObject(i);
		        
		        HomeItemVO h = new HomeItemVO();
		       
		        h.setContenuto(c.getString("contenuto"));
		        h.setTitolo_lancio(c.getString("titolo_lancio"));
		        // occhiello_lancio is optional and defaults to an empty string. The other fields
		        // read here, including titolo, data, shorturl and idvideo under dettaglio, are
		        // required, and a missing one throws.
		        if(c.has("occhiello_lancio"))
		        	h.setOcchiello_lancio(c.getString("occhiello_lancio"));
		        else h.setOcchiello_lancio("");
		        h.setDettaglio_titolo(c.getJSONObject("dettaglio").getString("titolo"));
		        h.setDescrizione_lancio(c.getString("descrizione_lancio"));
		        h.setImmagine_lancio_big(c.getString("immagine_lancio_big"));
		        h.setData(c.getJSONObject("dettaglio").getString("data"));
		        h.setShorturl(c.getJSONObject("dettaglio").getString("shorturl"));

		      //LIST<PARAGRAFI>
		        String par="";
		        // The body text is the first paragraph followed by each testoparagrafo in order,
		        // with no separator; for example, "A" with paragraphs "B" and "C" gives "ABC".
		        if(c.getJSONObject("dettaglio").has("primoparagrafo"))
		        	par = c.getJSONObject("dettaglio").getString("primoparagrafo");

		        if(c.getJSONObject("dettaglio").has("paragrafi"))
		        {
					for(int j=0; j<c.getJSONObject("dettaglio").getJSONArray("paragrafi").length(); j++) {

						JSONObject c1 = c.getJSONObject("dettaglio").getJSONArray("paragrafi").getJSONObject(j);

						par = par + c1.getString("testoparagrafo");

					}
					// Set only when a paragrafi array exists, so an item with just primoparagrafo
					// gets no body text.
					h.setTestoparagrafo(par);
				}
			      
				if(c.getJSONObject("dettaglio").has("link_video_android"))
							h.setLink_video_android(c.getJSONObject("dettaglio").getString("link_video_android"));
					// listaimmagini1 and correlati are set to null explicitly when absent, while
					// link_video_android is simply not set.
					if(c.getJSONObject("dettaglio").has("listaimmagini1"))
							h.setListaimmagini1(c.getJSONObject("dettaglio").getJSONArray("listaimmagini1"));
					else
						h.setListaimmagini1(null);

					if(c.getJSONObject("dettaglio").has("correlati"))
							h.setCorrelati(c.getJSONObject("dettaglio").getJSONObject("correlati").getJSONArray("articoli"));
					else
						h.setCorrelati(null);
				h.setIdvideo(c.getJSONObject("dettaglio").getString("idvideo"));
		      
		       // Added only after every field has parsed, so a failing entry is never half-added.
		       fragment.listHome.add(h);
		        
		    }
		    
		    
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

		// Placed after the catch, so the live-feed request follows even when parsing failed.
		fragment.getDirettaWeb(TG5App.direttatg5_url);
		
	}
}
