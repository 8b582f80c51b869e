/*
 * Shows poll results, one row per entry of a list of percentage strings. Each row fills a
 * CustomProgress bar to that percentage, prints the number with a "%" sign, and shows the matching
 * answer text taken from a '#'-separated string.
 */
package it.obvara.tg5.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.obvara.android.progressbar.CustomProgress;
import it.obvara.tg5.R;

import java.util.ArrayList;

public class AdapterRisultatiSondaggi extends BaseAdapter {
	
	private ArrayList<String>lista = new  ArrayList<String>();

	private Context mContext;
	private LayoutInflater _inflater;
    /**
     * A '#'-separated string whose segment at index position + 1 is the answer text for each row;
     * segment 0 is never shown.
     */
    private String listaRisposte;


	
	
	public AdapterRisultatiSondaggi(ArrayList<String>list,Context context, String listaR) {		

		this.lista = list;
		mContext = context;
		this._inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
        listaRisposte = listaR;

	}

	@Override
	public int getCount() {
		return this.lista.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position,  View convertView, ViewGroup parent) {		

		
		   View view;


            view = _inflater.inflate(R.layout.list_item_risultati_sondaggi,
                    null);

          

            // The string is split again on every bind. String.split drops trailing empty segments,
            // so it needs at least size + 1 segments or the answer lookup throws
            // ArrayIndexOutOfBoundsException, which nothing here catches.
            final String[] separated = listaRisposte.split("#");

            CustomProgress customProgress = (CustomProgress)view.findViewById(R.id.risposta);
            // Each entry must parse as a float, such as "62.5". The bar gets value / 100, so 62.5
            // becomes 0.625.
            final float value = Float.parseFloat(lista.get(position));


            customProgress.setMaximumPercentage(value/100);
            customProgress.setShowingPercentage(false);
            customProgress.setTextSize(18);
            customProgress.setProgressColor(Color.parseColor("#012851"));
            customProgress.setTextColor(Color.parseColor("#FFFFFF"));
            customProgress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );
            customProgress.setPadding(50, 0, 0, 0);


            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/Oswald-Regular.ttf");
            customProgress.setTypeface(myTypeface);

            TextView percentuale=(TextView) view.findViewById(R.id.percentuale);
            percentuale.setTypeface(myTypeface);
            // The original string is printed, so "62.5" appears as "62.5%" without reformatting.
            percentuale.setText(lista.get(position)+"%");
            percentuale.setTextColor(Color.parseColor("#012851"));
            percentuale.setTextSize(18);


            TextView risposta_testo=(TextView) view.findViewById(R.id.risposta_testo);
            // Row 0 shows segment 1: for "A#B#C", row 0 reads "B" and row 1 reads "C".
            risposta_testo.setText(separated[position+1]);
            risposta_testo.setTypeface(myTypeface);
            risposta_testo.setTextColor(Color.parseColor("#012851"));
            risposta_testo.setTextSize(18);



        return view;
	}

}
