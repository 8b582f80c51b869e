/*
 * Lists people fetched from a JSON feed. The fragment returns an empty ListView at once and queues
 * a GET for the URL in argument "index" on the app-wide request queue. When the response arrives,
 * each element of "list" becomes a PersonaggiItemVO, and the PersonaggiAdapter draws each one as a
 * home-style row with photo, name, and birth date and place.
 */
package it.obvara.tg5.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.image.ImageLoader;
import it.obvara.tg5.models.PersonaggiItemVO;
import it.obvara.tg5.network.JsonRequestUsingUTF8;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonaggiActivity {

	/**
	 * The people of the feed in argument "index": photo, name, birth date and place.
	 */
	public static class PlaceholderFragment extends Fragment {
		ListView listview;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The list is returned empty; rows appear only once the response callback sets the
			// adapter.
			listview = new ListView(getActivity());
			TG5App.getInstance().getRequestQueue().add(new JsonRequestUsingUTF8(Request.Method.GET,
					getArguments().getString("index"), null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					ArrayList<PersonaggiItemVO> lista = new ArrayList<PersonaggiItemVO>();
					// A missing key or bad element throws here and ends the loop. The items parsed
					// before it are still shown.
					try {
						JSONArray list = response.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject c = list.getJSONObject(i);
							PersonaggiItemVO p = new PersonaggiItemVO();
							p.setNome(c.getString("nome"));
							p.setData_nascita(c.getString("data_nascita"));
							p.setLuogo_nascita(c.getString("luogo_nascita"));
							p.setFoto_small(c.getString("foto_small"));
							lista.add(p);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The response can arrive after the fragment has left its activity. The
					// adapter's constructor needs getActivity(), so it is skipped then.
					if (getActivity() != null) {
						listview.setAdapter(new PersonaggiAdapter(lista));
					}
				}
			}, new Response.ErrorListener() {
				// Failures are dropped, so the list simply stays empty.
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}));
			return listview;
		}

		class PersonaggiAdapter extends ArrayAdapter<PersonaggiItemVO> {
			/**
			 * One loader serves all rows. It takes the application context so it does not hold on
			 * to the activity.
			 */
			final ImageLoader imageLoader = new ImageLoader(getActivity().getApplicationContext());

			PersonaggiAdapter(ArrayList<PersonaggiItemVO> lista) {
				super(getActivity(), 0, lista);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				PersonaggiItemVO p = getItem(position);
				// A new row is inflated on every call and convertView is not reused.
				View row = LayoutInflater.from(getContext()).inflate(R.layout.list_home_item, parent, false);
				// The shared home row layout has a button that these rows hide.
				row.findViewById(R.id.imageButton1).setVisibility(View.GONE);
				((TextView) row.findViewById(R.id.text2)).setText(p.getNome());
				((TextView) row.findViewById(R.id.text1)).setText(p.getData_nascita() + ", " + p.getLuogo_nascita());
				imageLoader.DisplayImage(p.getFoto_small(), (ImageView) row.findViewById(R.id.imageView1));
				return row;
			}
		}
	}
}
