/*
 * Shows a video list from a JSON feed. The fragment returns a ListView, queues a GET for the URL
 * in argument "index", and on response refills the shared lista from the "list" items and their
 * "dettaglio" objects, then hands it to AdapterServizi. Tapping a row whose contenuto is "video"
 * starts PrerollActivity with that row's android video link as "url".
 */
package it.obvara.tg5.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.adapters.AdapterServizi;
import it.obvara.tg5.models.ServiziItemVO;
import it.obvara.tg5.network.JsonRequestUsingUTF8;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiziActivty {

	/**
	 * A video list from the feed in argument "index"; a video row opens PrerollActivity.
	 */
	public static class PlaceholderFragment extends Fragment {
		ListView listview;
		/**
		 * One list is shared by the click listener and the response callback. Row positions index
		 * into it, so it must stay in the order the adapter was given.
		 */
		final ArrayList<ServiziItemVO> lista = new ArrayList<ServiziItemVO>();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			listview = new ListView(getActivity());
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position equals the index in lista because lista is the list given to the
					// adapter.
					ServiziItemVO s = lista.get(position);
					// The match ignores case, so "Video" also opens. Other content types do
					// nothing on tap.
					if (s.getContenuto().equalsIgnoreCase("video")) {
						Intent myIntent = new Intent(getActivity(), PrerollActivity.class);
						myIntent.putExtra("url", s.getLink_video_android());
						startActivity(myIntent);
					}
				}
			});
			TG5App.getInstance().getRequestQueue().add(new JsonRequestUsingUTF8(Request.Method.GET,
					getArguments().getString("index"), null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// Clearing first keeps a repeated response from appending duplicates after the
					// old rows.
					lista.clear();
					try {
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject c = list.getJSONObject(i);
							JSONObject dettaglio = c.getJSONObject("dettaglio");
							ServiziItemVO s = new ServiziItemVO();
							s.setContenuto(c.getString("contenuto"));
							s.setTitolo_lancio(c.getString("titolo_lancio"));
							s.setDescrizione_lancio(c.getString("descrizione_lancio"));
							s.setImmagine_lancio_big(c.getString("immagine_lancio_big"));
							s.setData(dettaglio.getString("data"));
							s.setShorturl(dettaglio.getString("shorturl"));
							// optString with a null default leaves the link null when the key is
							// missing, and that null is what a tap would pass as "url".
							s.setLink_video_android(dettaglio.optString("link_video_android", null));
							// The id comes from the "idvideo" key, not from "id".
							s.setId(dettaglio.getString("idvideo"));
							lista.add(s);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The adapter needs the activity, so nothing is set once the fragment is
					// detached.
					if (getActivity() != null) {
						listview.setAdapter(new AdapterServizi(getActivity(), lista, getActivity()));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}));
			return listview;
		}
	}
}
