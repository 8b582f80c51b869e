/*
 * Shows one poll and records a vote. It fetches the poll list from argument "index", stores it in
 * TG5App, and shows the entry at argument "position". The send button either collects the ticked
 * answer indexes from the adapter's listCheck into the vote URL, then opens
 * RisultatiSondaggiActivity once the vote call succeeds, or it goes straight to the results when
 * the poll is inactive.
 */
package it.obvara.tg5.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.adapters.AdapterSondaggi;
import it.obvara.tg5.models.SondaggioItemVO;
import it.obvara.tg5.network.JsonRequestUsingUTF8;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SondaggiActivity {

	/**
	 * Shows the poll at argument "position" (0 when absent) of the poll list in argument "index",
	 * sends the vote and opens its results.
	 */
	public static class FragmentSondaggi extends Fragment {
		View rootView;
		AdapterSondaggi adapter;
		/**
		 * The shown poll, set only by show(). The click handlers read it, so they must not fire
		 * before show runs.
		 */
		SondaggioItemVO sondaggio;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.page_sondaggio, container, false);
			((TextView) rootView.findViewById(R.id.header)).setText(getArguments().getString("label"));
			TG5App.getInstance().getRequestQueue().add(new JsonRequestUsingUTF8(Request.Method.GET,
					getArguments().getString("index"), null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					ArrayList<SondaggioItemVO> lista = new ArrayList<SondaggioItemVO>();
					try {
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject c = list.getJSONObject(i);
							JSONObject dettaglio = c.getJSONObject("dettaglio");
							SondaggioItemVO s = new SondaggioItemVO();
							s.setTitolo_lancio(c.getString("titolo_lancio"));
							s.setDescrizione_lancio(c.getString("descrizione_lancio"));
							s.setOcchiello_lancio(c.getString("occhiello_lancio"));
							s.setId(dettaglio.getString("id"));
							s.setDomanda(dettaglio.getString("domanda"));
							s.setData(dettaglio.getString("data"));
							s.setAttivo(dettaglio.getString("attivo"));
							s.setMax_risposte(dettaglio.getString("max_risposte"));
							s.setLista_risposte(dettaglio.getJSONArray("lista_risposte"));
							lista.add(s);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The list is stored even when it is empty or cut short by a parse error.
					TG5App.getInstance().setListaSondaggi(lista);
					// The emptiness check keeps the default position 0 valid. A passed position
					// must still be below the list size, or get throws.
					if (getActivity() != null && !lista.isEmpty()) {
						show(lista, getArguments().getInt("position", 0));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}));
			return rootView;
		}

		void show(ArrayList<SondaggioItemVO> lista, int position) {
			sondaggio = lista.get(position);
			((TextView) rootView.findViewById(R.id.data)).setText(sondaggio.getData());
			((TextView) rootView.findViewById(R.id.domanda)).setText(sondaggio.getDomanda());
			ListView listView = (ListView) rootView.findViewById(R.id.listView1);
			// The adapter receives the whole list plus the position, and its listCheck holds one
			// ticked flag per answer that the handlers below read and write.
			adapter = new AdapterSondaggi(getActivity(), lista, getActivity(), position);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					// Boxes are hidden in a single-answer poll: a tap ticks that answer alone.
					if (Integer.valueOf(sondaggio.getMax_risposte()) == 1) {
						// For example, tapping index 2 of four answers leaves [false, false, true,
						// false].
						for (int i = 0; i < adapter.listCheck.size(); i++) {
							adapter.listCheck.set(i, i == index);
						}
					}
				}
			});
			((Button) rootView.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An inactive poll, with attivo set to "false" in any case, skips voting and
					// only shows the results.
					if (sondaggio.getAttivo().equalsIgnoreCase("false")) {
						openResults();
						return;
					}
					StringBuilder answers = new StringBuilder();
					for (int i = 0; i < adapter.listCheck.size(); i++) {
						if (adapter.listCheck.get(i)) {
							// Builds the indexes of ticked answers joined by commas, for example
							// ticks at 0 and 2 give "0,2". With nothing ticked the value is empty.
							answers.append(answers.length() > 0 ? "," : "").append(i);
						}
					}
					// Fills the {POLL_ID} and {ANSWERS} placeholders of the vote URL template.
					// replace accepts the StringBuilder because it is a CharSequence.
					String url = TG5App.poll_vote_url.replace("{POLL_ID}", sondaggio.getId())
							.replace("{ANSWERS}", answers);
					TG5App.getInstance().getRequestQueue().add(new JsonRequestUsingUTF8(Request.Method.GET, url, null,
							new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Results open only after the vote request succeeds; a failed vote
							// leaves the screen as it is.
							openResults();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}));
				}
			});
		}

		void openResults() {
			// Joins every answer text, each preceded by '#'. For example, answers "Sì" and "No"
			// give "#Sì#No".
			StringBuilder risposta = new StringBuilder();
			try {
				for (int i = 0; i < sondaggio.getLista_risposte().length(); i++) {
					risposta.append('#').append(sondaggio.getLista_risposte().getJSONObject(i).getString("risposta"));
				}
			} catch (JSONException e) {
				// A bad entry stops the loop, and the texts gathered so far are still sent.
				e.printStackTrace();
			}
			Intent intent = new Intent(getActivity(), RisultatiSondaggiActivity.class);
			intent.putExtra("id", sondaggio.getId());
			intent.putExtra("data", sondaggio.getData());
			intent.putExtra("domanda", sondaggio.getDomanda());
			intent.putExtra("risposta", risposta.toString());
			startActivity(intent);
		}
	}
}
