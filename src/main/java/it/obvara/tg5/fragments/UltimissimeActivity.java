/*
 * Shows the titles of the latest news. The fragment returns a ListView, fetches
 * TG5App.ultimissime_url, and parses each "list" item into both an UltimissimeItemVO list, stored
 * in TG5App, and a parallel list of titles, which are the only thing the rows display. Tapping a
 * row opens a DetailUltimissimeFragment dialog with the tapped position as "pos" and the list view
 * itself.
 */
package it.obvara.tg5.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.TG5App;
import it.obvara.tg5.models.UltimissimeItemVO;
import it.obvara.tg5.network.JsonRequestUsingUTF8;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UltimissimeActivity {

	/**
	 * The ULTIM'ORA page: the titles of the latest news; a tap opens DetailUltimissimeFragment on
	 * that item.
	 */
	public static class PlaceholderFragment extends Fragment {
		private static final String ARG_SECTION_NUMBER = "section_number";
		ListView listview;

		/**
		 * Creates a fragment whose arguments carry sectionNumber under ARG_SECTION_NUMBER.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			listview = new ListView(getActivity());
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DetailUltimissimeFragment detail = new DetailUltimissimeFragment();
					Bundle args = new Bundle();
					// The position matches the index in the stored lista, because titoli is filled
					// in the same order.
					args.putInt("pos", position);
					detail.setArguments(args);
					detail.setList(listview);
					// This goes through the activity's framework fragment manager, not the support
					// one. The tag "ultimissime" is how the dialog is found later.
					detail.show(getActivity().getFragmentManager(), "ultimissime");
				}
			});
			TG5App.getInstance().getRequestQueue().add(new JsonRequestUsingUTF8(Request.Method.GET,
					TG5App.ultimissime_url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					ArrayList<UltimissimeItemVO> lista = new ArrayList<UltimissimeItemVO>();
					// Entry i here is the title of entry i in lista, which keeps row positions and
					// stored items aligned.
					ArrayList<String> titoli = new ArrayList<String>();
					try {
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject c = list.getJSONObject(i);
							UltimissimeItemVO h = new UltimissimeItemVO();
							h.setContenuto(c.getString("contenuto"));
							h.setTitolo_lancio(c.getString("titolo_lancio"));
							h.setOcchiello_lancio(c.getString("occhiello_lancio"));
							h.setDescrizione_lancio(c.getString("descrizione_lancio"));
							lista.add(h);
							titoli.add(h.getTitolo_lancio());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The list is stored in TG5App before the activity check, so it is updated
					// even when no rows are shown.
					TG5App.getInstance().setListUltimissime(lista);
					if (getActivity() != null) {
						// simple_list_item_1 shows each string as a single line of text.
						listview.setAdapter(new ArrayAdapter<String>(getActivity(),
								android.R.layout.simple_list_item_1, titoli));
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
