/*
 * Shows the results of one poll in the poll page layout. onCreate fills the header, date and
 * question from the extras and hides the vote button. It then sends a GET request for the poll
 * whose id is in the "id" extra. When the JSON arrives, the percentage of each answer is collected
 * in order. The percentages are passed, with the "risposta" extra, to AdapterRisultatiSondaggi for
 * the list view.
 */
package it.obvara.tg5.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.adapters.AdapterRisultatiSondaggi;
import it.obvara.tg5.network.JsonRequestUsingUTF8;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RisultatiSondaggiActivity extends FragmentActivity {

	/**
	 * Filled only by the response handler, with one percentage string per answer in response
	 * order. Each new activity starts with it empty.
	 */
	private ArrayList<String> answer = new ArrayList<String>();
	String risposte;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_sondaggio);

		//Background action bar e icone e impostazioni 
		ActionBar actionBar = getActionBar();
		actionBar
		.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_gallery);
		actionBar.setTitle("Risultati");

		Button btnVota = (Button) findViewById(R.id.button1);		
		// INVISIBLE rather than GONE keeps the button's space in the shared poll layout, so the
		// rest of the page does not shift.
		btnVota.setVisibility(View.INVISIBLE);

		TextView header = (TextView) findViewById(R.id.header);

		//Impostiamo il carattere per l'header
		Typeface myTypeface2 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Regular.ttf");
		header.setTypeface(myTypeface2);
		header.setText("RISULTATI");

		TextView date = (TextView) findViewById(R.id.data);
		TextView domande = (TextView) findViewById(R.id.domanda);

		//Impostiamo il carattere per data e domande
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Regular.ttf");
		date.setTypeface(myTypeface);
		domande.setTypeface(myTypeface);

		//Impostiamo date e domanda del sondaggio
		date.setText(getIntent().getExtras().getString("data"));
		domande.setText(getIntent().getExtras().getString("domanda"));
		// This float overload takes scaled pixels, so the question is drawn at 20sp.
		domande.setTextSize(20);

		risposte = getIntent().getExtras().getString("risposta");

		// The url asks for the poll with the id from the extras in JSON form. JsonRequestUsingUTF8
		// delivers the result to onResponse as a JSONObject.
		String listaRisultatiUrl = "http://polls.example/Contenuti/polls/frontEnd/mobtgcomsondaggio.jsp?pollID="+ getIntent().getExtras().getString("id")+"&OF=json";

		RequestQueue queue = TG5App.getInstance().getRequestQueue();

		JsonRequestUsingUTF8 req = new JsonRequestUsingUTF8(Method.GET, listaRisultatiUrl, null,
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// Take a response whose poll.answer array holds two objects with percentage
					// "40" and "60": answer becomes ["40","60"]. A missing key throws
					// JSONException and skips the rest of the block. The adapter is then never
					// set, and any percentages already added stay in the field.
					for (int i = 0; i < response.getJSONObject("poll").getJSONArray("answer").length(); i++) 
					{
						JSONObject c = response.getJSONObject("poll").getJSONArray("answer").getJSONObject(i);

						answer.add(c.getString("percentage"));
					}

					ListView lista = (ListView) findViewById(R.id.listView1);
					AdapterRisultatiSondaggi adapter = new AdapterRisultatiSondaggi(answer, getApplicationContext(), risposte);
					lista.setAdapter(adapter);
					lista.setSelector(new ColorDrawable(Color.TRANSPARENT));

				} catch (JSONException e1) 
				{
					e1.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.e("Error: ", error.getMessage());
			}
		});

		queue.add(req);

		Button btnIndietro = (Button) findViewById(R.id.indietro);
		btnIndietro.setOnClickListener(new View.OnClickListener() {			

			public void onClick(View view) {

				RisultatiSondaggiActivity.this.finish();

			}
		});

	}

}
