package it.obvara.tg5.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.GalleryActivity;
import it.obvara.tg5.adapters.AdapterCorrelati;
import it.obvara.tg5.models.HomeItemVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * @class FragmentDettaglio
 *
 *Fragment che istanzia il Dettaglio della notizia
 *
 */
public class FragmentDettaglio extends  Fragment
{
	int mCurrentPage;
	private ImageView imgBig;
	private ImageView icon;
	private WebView webview;
	private ListView listCorrelati;
	private ScrollView scroll;
	private TextView testoCorrelati;
	String correlatiValue;
	JSONArray listacorrelati = null;
	ArrayList<HomeItemVO> listaCorrelati;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Defaults to 0 when the argument is missing; it is used as an index into
		// getListLancioElenco.
		mCurrentPage = data.getInt("current_page", 0);
		correlatiValue = data.getString("correlatiValue", "");



	}	

	/*
	 * 
	 * Richiesta JSON per ottenere la lista degli articoli correlati
	 */

	public void getListaCorrelati(String param)
	{
		listaCorrelati =new ArrayList<HomeItemVO>();
		RequestQueue mQueue = TG5App.getInstance().getRequestQueue();
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, param, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				HomeItemVO h=new HomeItemVO();
				try {
					h.setContenuto(response.getString("contenuto"));
					h.setTitolo_lancio(response.getJSONObject("dettaglio").getString("titolo"));
					h.setDescrizione_lancio(response.getString("descrizione_lancio"));
					h.setImmagine_lancio_big(response.getString("immagine_lancio_big"));
					h.setData(response.getJSONObject("dettaglio").getString("data"));
					String par="";
					if (response.getJSONObject("dettaglio").has("paragrafi"))
					{
						// Paragraphs are joined in array order with no separator. Without
						// "paragrafi", testoparagrafo is never set.
						for (int j=0; j< response.getJSONObject("dettaglio").getJSONArray("paragrafi").length(); j++){
							JSONObject c1 = response.getJSONObject("dettaglio").getJSONArray("paragrafi").getJSONObject(j);
							par+=c1.getString("testoparagrafo");
						}
						h.setTestoparagrafo(par);
					}
					if (response.getJSONObject("dettaglio").has("link_video_android"))
					{
						h.setLink_video_android(response.getJSONObject("dettaglio").getString("link_video_android"));
					}

					// Risposta listaimmagini
					if (response.getJSONObject("dettaglio").has("listaimmagini1"))
					{
						h.setListaimmagini1(response.getJSONObject("dettaglio").getJSONArray("listaimmagini1"));
					}
					else
					{
						// Absent images are stored as an explicit null rather than an empty array.
						h.setListaimmagini1(null);
					}
					if (response.getJSONObject("dettaglio").has("correlati"))
					{
						h.setCorrelati(response.getJSONObject("dettaglio").getJSONObject("correlati").getJSONArray("articoli"));
					}


					// The add happens inside the try block, so an item is added only if every
					// required key parsed.
					listaCorrelati.add(h);


					// Every parsed item is also appended to the app-wide list, which keeps growing
					// across calls and fragments.
					TG5App.getInstance().listCorrelatiElenco.add(h);


				} catch (JSONException e) {
					e.printStackTrace();
				}					
				// This runs even after a JSONException, so the adapter is set again even if
				// nothing was added. A fragment that has left its activity sets none.
				if (getActivity() == null)
					return;
				AdapterCorrelati adapter = new AdapterCorrelati(getActivity(), listaCorrelati,
						getActivity().getApplicationContext());

				// updating listview
				listCorrelati.setAdapter(adapter);



			}
		}, new Response.ErrorListener() {

			// Network errors are ignored, and the list view keeps whatever adapter it had.
			@Override
			public void onErrorResponse(VolleyError error) {

			}

		});
		mQueue.add(jsonObjRequest);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View v = inflater.inflate(R.layout.dettaglio_fragment_layout, container, false);
		webview=(WebView) v.findViewById(R.id.webView1);
		imgBig=(ImageView) v.findViewById(R.id.imageView1);
		listCorrelati=(ListView) v.findViewById(R.id.listcorrelati);
		icon=(ImageView) v.findViewById(R.id.icon);
		testoCorrelati=(TextView) v.findViewById(R.id.textCorrelati);

		caricadati(TG5App.getInstance().getListLancioElenco(),mCurrentPage);

		return v;

	}


	/*
	 * 
	 * @param lista lista degli articoli
	 * 
	 * @param pos posizione del singolo articolo nella lista
	 * 
	 *  Carica testo, icona play/gallery, correlati e immagine dell'articolo
	 *  
	 * 
	 */

	public void caricadati(final ArrayList <HomeItemVO> lista,final int pos)
	{

		String data = "<html><head>";

		data+= "<style>";
		data+= "h1{ font-family:Arial, Helvetica, sans-serif; color:#000; font-size:13px;}";
		data+= "h2{ font-family:Arial, Helvetica, sans-serif; color:#ff7300; font-size:16px;  }";
		data+= "a{ font-family:Arial, Helvetica, sans-serif; color:#000; font-size:14px;  }";
		data+= "</style>";
		data+= "</head><body>";



		//DESCRIZIONE

		data+= "<h1>"+lista.get(pos).getData()+"</h1>";
		data+= "<h2><b>"+lista.get(pos).getTitolo_lancio()+"</b></h2>";
		data+= "<a>"+lista.get(pos).getTestoparagrafo()+"</a>";

		data+= "</body>";

		// The field values are inserted as raw HTML with no escaping, and no base URL is given.
		webview.loadDataWithBaseURL(null,data, "text/html", "UTF-8", null);

		// The icon stays hidden until the image task completes.
		icon.setVisibility(View.INVISIBLE);
		if (lista.get(pos).getContenuto().equalsIgnoreCase("articolo")){
			if (lista.get(pos).getListaimmagini1() != null && lista.get(pos).getListaimmagini1().length()>0)
			{
				icon.setBackgroundResource(R.drawable.list_gallery);
			}	
			else
			{
				icon.setVisibility(View.INVISIBLE);
			}	
		}


		if (lista.get(pos).getContenuto().equalsIgnoreCase("video")){
			icon.setBackgroundResource(R.drawable.video_play);
		}	

		if (lista.get(pos).getCorrelati() == null || lista.get(pos).getCorrelati().length()==0){
			testoCorrelati.setVisibility(View.INVISIBLE);
		}	
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lista.get(pos).getContenuto().equalsIgnoreCase("video"))
				{
					// setDataAndType replaces the data set in the constructor and forces the MIME
					// type to video/mp4.
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(lista.get(pos).getLink_video_android()));
					intent.setDataAndType(Uri.parse(lista.get(pos).getLink_video_android()), "video/mp4");
					startActivity(intent);
				}
				else
				{
					Intent myIntent = new Intent(getActivity(), GalleryActivity.class);
					// The gallery receives the article position under the key "mCurrentPage".
					myIntent.putExtra("mCurrentPage", pos);
					startActivity(myIntent);
				}
			}

		});
		if(lista.get(pos).getCorrelati() != null && lista.get(pos).getCorrelati().length()>0)
		{
			for (int i=0;i<lista.get(pos).getCorrelati().length();i++)
			{
				try {
					// Each element of correlati is used as a request URL, and each one starts its
					// own request on the app's shared queue.
					getListaCorrelati(lista.get(pos).getCorrelati().get(i).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Riporta la pagina in cima al termine del caricamento
		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				view.scrollTo(0, 0);
			}

		});

		GetImageTask getImageTask = new GetImageTask();



		// execute AsyncTask to retrieve image from given URL
		getImageTask.execute(lista.get(pos).getImmagine_lancio_big());
	}

	private class GetImageTask extends AsyncTask<String, Void, Bitmap> {

		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			// Only the bitmap from the last URL is returned.
			for (String url : urls) {
				// download image from given URL
				map = downloadImage(url);
			}
			return map;
		}

		protected void onPostExecute(Bitmap result) {

			// result is null when the download or decode failed, which clears the image.
			FragmentDettaglio.this.imgBig.setImageBitmap(result);

			// The icon becomes visible when the image task finishes, whether or not a bitmap arrived,
			// if caricadati gave it a gallery or play image.
			if (FragmentDettaglio.this.icon.getBackground() != null)
				FragmentDettaglio.this.icon.setVisibility(View.VISIBLE);
		}


		// method to create bitmap from image downloaded
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;

			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bmOptions.inSampleSize = 1;

			try {
				// open input stream to download image
				InputStream stream = getHttpConnection(url);

				// create bitmap from the downloaded stream
				bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
				// close stream for stop downloading
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// method to open connection with image URL
		private InputStream getHttpConnection(String urlString)
				throws IOException {

			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				// A non-HTTP URL fails this cast; the catch below turns that into a null stream. A
				// malformed URL throws earlier and reaches downloadImage's catch.
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				// set method GET
				httpConnection.setRequestMethod("GET");
				// connect
				httpConnection.connect();

				// if response is HttpStatus.SC_OK
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// get the input stream data for read image
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}

}
