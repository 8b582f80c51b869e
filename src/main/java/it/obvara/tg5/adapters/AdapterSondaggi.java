/*
 * Lists the answers of one poll, the element of the passed list picked by the constructor's index,
 * as rows with a text, an optional remote photo and a checkbox. Check states live in listCheck,
 * one Boolean per answer, seeded false in the constructor. One shared listener keeps them in step
 * by reading each box's tag as its answer index. getCount and getView both read that same poll, so
 * its answer array must keep its length while the adapter is in use.
 */
package it.obvara.tg5.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;
import it.obvara.tg5.image.ImageLoader;
import it.obvara.tg5.models.SondaggioItemVO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterSondaggi extends BaseAdapter {
	private Activity activity;
	private Context mContext;
	
	private ArrayList<SondaggioItemVO> lista;
	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	/**
	 * Index of the poll in lista, not of a row; getView's row index is its own parameter.
	 */
	private int position;
	private LayoutInflater _inflater;
	public ArrayList<Boolean> listCheck;

	public AdapterSondaggi(Activity a, ArrayList<SondaggioItemVO> _lista, Context context, int _position) {
		activity = a;
		lista = _lista;
		mContext = context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		
		_inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		position = _position;
		// Gets one false per answer so the listener's set call always has a slot; e.g. a poll with
		// 4 answers gives [false, false, false, false].
		listCheck = new ArrayList<Boolean>(lista.size());
		SondaggioItemVO sondaggio = lista.get(position);
		for (int i = 0; i < sondaggio.getLista_risposte().length(); i++) {
			listCheck.add(false);
		}
	}

	public int getCount() {
		SondaggioItemVO sondaggio = lista.get(position);
		return sondaggio.getLista_risposte().length(); 
	}

	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		SondaggioItemVO sondaggio = lista.get(position);
		View view = _inflater.inflate(R.layout.list_sondaggi_item, null );
		TextView risposte = (TextView) view.findViewById(R.id.text1);
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBox1);
		checkBox.setTag(index);
		// The state is restored before the listener is attached, so this call never writes back
		// into listCheck.
		checkBox.setChecked(listCheck.get(index));
		checkBox.setOnCheckedChangeListener(myCheckChangList);
		
		// Boxes are hidden, not removed, for single-answer polls or when attivo reads "false" in
		// any letter case, so rows keep their layout.
		if (Integer.valueOf(sondaggio.getMax_risposte()) == 1 || sondaggio.getAttivo().equalsIgnoreCase("false")) {
			checkBox.setVisibility(View.INVISIBLE);
		}
		final ImageView foto = (ImageView) view.findViewById(R.id.imageView1);
		try {
			JSONObject rispostaJson = sondaggio.getLista_risposte().getJSONObject(index);    
			
			risposte.setText(rispostaJson.getString("risposta"));
			// An empty foto string collapses the image view; a missing risposta or foto key throws
			// instead and skips the font step below.
			if (rispostaJson.getString("foto").length() > 0) {
				Picasso.with(mContext).load(Uri.parse(rispostaJson.getString("foto")))
				.placeholder(R.drawable.placeholder).
					noFade().into(foto);
			} else {
				foto.setVisibility(View.GONE);
			}				
			
			Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Oswald-Regular.ttf");		
			risposte.setTypeface(myTypeface);
	        } catch (JSONException e) {
        			e.printStackTrace();
        		}	
		return view;
	}
	
	CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener(){
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
        	int pos = Integer.parseInt(buttonView.getTag().toString());
        	listCheck.set(pos, isChecked);
        }
    };

}
