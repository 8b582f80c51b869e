/*
 * Shows one item of the app-wide ultimissime list in a dialog without a title bar, starting at the
 * index passed as the "pos" argument. popup fills the title and description for an index and
 * records it in pos. A horizontal fling on the description moves pos by one, kept within the list
 * bounds, and calls popup again. Each popup call sends an analytics view.
 */
package it.obvara.tg5.fragments;

import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.models.UltimissimeItemVO;
import it.shiny.appAnalytics.AppAnalytics;

/*
* @class DetailUltimissimeFragment
* 						
*Permette di aprire una finestra che mostra il dettaglio di un'ultimissima;
*con lo swipe sulla descrizione si passa alla precedente o alla successiva
*
*/
public class DetailUltimissimeFragment extends android.app.DialogFragment{


		private ListView list;
		private TextView descrizione;
		private TextView titolo;
		private ImageView img_close_detail;
		private View rootView;
		/**
		 * Index of the shown item in the shared list; popup writes it and the fling handler reads
		 * and changes it.
		 */
		int pos;
	
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		View v=inflater.inflate(R.layout.detail_ultimissime_fragment, container,false);
		// Kept because popup looks up the text views through rootView, so it has to be assigned
		// before popup(pos) runs.
		rootView=v;
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		pos = getArguments().getInt("pos");
		// popup must run before the touch listener is attached below, because it is what assigns
		// descrizione and titolo from rootView.
		popup(pos);
		UltimissimeItemVO a=TG5App.getInstance().getListUltimissime().get(pos);
		
		// Opening the dialog sends two views, this one and popup's "swipe_" view.
		AppAnalytics.sendView(this.getActivity(), "Home", "Ultimissime", a.getTitolo_lancio());
		img_close_detail=(ImageView)rootView.findViewById(R.id.detail_close);
		img_close_detail.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismiss();
				
			}
		});
		final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
		
	    descrizione.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            gestureDetector.onTouchEvent(event);
	            // Returning true consumes every touch on the description, so the TextView's own
	            // touch handling never receives them.
	            return true;
	        }
	    });
	    return v;
	}
	public void popup(int position)
	{
		// The list is not set when the system re-creates the dialog, e.g. after rotation.
		if (this.getList() != null)
			this.getList().setSelection(position);
		UltimissimeItemVO a=TG5App.getInstance().getListUltimissime().get(position);

		titolo = (TextView) rootView.findViewById(R.id.textTitolo);
		descrizione = (TextView) rootView.findViewById(R.id.detail_descrizione);
		// String.valueOf turns a null occhiello or titolo into the text "null".
		titolo.setText(String.valueOf(a.getOcchiello_lancio()) + " " + String.valueOf(a.getTitolo_lancio()));
		CharSequence testo = Html.fromHtml(a.getDescrizione_lancio());
		// toString drops the spans that Html.fromHtml produced, so only plain text is shown.
		descrizione.setText(testo.toString());
		
		Typeface myTypeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Oswald-Regular.ttf");

		titolo.setTypeface(myTypeface);
		descrizione.setTypeface(myTypeface);
		AppAnalytics.sendView(this.getActivity(), "Home", "Ultimissime", "swipe_" + a.getTitolo_lancio());
		pos = position;
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	    
	    // swipe da destra a sinistra: elemento successivo; da sinistra a destra: precedente
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        // A fling counts when X changes by more than 10 pixels and horizontal speed exceeds
	        // 20; a right-to-left fling advances.
	        if (e1.getX() - e2.getX() > 10 && Math.abs(velocityX) > 20) {
	        	// With 5 items, pos 3 or 4 becomes 4, the last index; lower values are
	        	// incremented.
	        	if (pos>TG5App.getInstance().getListUltimissime().size()-2)
	        	{
	        		pos=TG5App.getInstance().getListUltimissime().size()-1;
	        	}
	        	else
	        	{
	      		++pos;
	        	}
	        	popup(pos);
	        } else if (e2.getX() - e1.getX() > 10 && Math.abs(velocityX) > 20) { 
		        	if (pos<=0)
		        	{
		        		pos=0;
		        	}	  
		        	else
		        	{
		        		--pos;
		        	}
	        		popup(pos);
	        	}

	        // The touch listener ignores this result.
	        return false;
	        
	    }
	}

	    public ListView getList() {
			return list;
		}
		public void setList(ListView list) {
			this.list = list;
		}
}
