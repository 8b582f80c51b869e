/*
 * Binds ServiziItemVO entries to the list_home_item row layout, showing title, date and large
 * image, with a share button on each row. Rows are recycled: a ViewHolder is stored as the row's
 * tag on first inflate and fetched again when the list passes the row back.
 */
package it.obvara.tg5.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.image.ImageLoader;
import it.obvara.tg5.models.ServiziItemVO;

import java.util.ArrayList;

public class AdapterServizi extends BaseAdapter {

	private Activity activity;
	private ArrayList<ServiziItemVO>lista = new  ArrayList<ServiziItemVO>();

	public ImageLoader imageLoader;
	private static LayoutInflater inflater = null;
	private Context mContext;
	private LayoutInflater _inflater;
	
	
	public AdapterServizi(Activity act, ArrayList<ServiziItemVO>list,Context context) {
		

		this.activity = act;
		this.lista = list;
		mContext = context;
		this.inflater = (LayoutInflater) activity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader(activity.getApplicationContext());
		_inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);	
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

	/**
	 * Converts dp to pixels using the screen's horizontal dpi over the 160 dpi baseline, rounded
	 * to the nearest pixel. For example, with xdpi 320, 10 dp gives 20 px.
	 */
	public int dpToPx(int dp)
	{
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}
	
	public View getView(int position,  View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;

		// A new row is inflated only when no recycled view is given; otherwise the holder set as
		// its tag is reused.
		if(convertView==null) {
			convertView =_inflater.inflate(R.layout.list_home_item, null);
			
			
			mViewHolder = new ViewHolder();
			convertView.setTag(mViewHolder);
			
		}  else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final ServiziItemVO servizio= lista.get(position);
		// The holder's views are looked up again on every bind, recycled rows included.
		mViewHolder.foto = (ImageView)convertView.findViewById(R.id.imageView1);
		mViewHolder.titolo=(TextView)convertView.findViewById(R.id.text2);
		mViewHolder.data=(TextView)convertView.findViewById(R.id.text1);

		mViewHolder.titolo.setText(servizio.getTitolo_lancio());
		mViewHolder.data.setText(servizio.getData());
		// Title and date both use Oswald-Regular, loaded from assets on each bind.
		Typeface myTypefaceNews2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Regular.ttf");
		mViewHolder.titolo.setTypeface(myTypefaceNews2);
		mViewHolder.data.setTypeface(myTypefaceNews2);
		imageLoader.DisplayImage(servizio.getImmagine_lancio_big(), mViewHolder.foto);


        ImageView condivisione = (ImageView) (convertView.findViewById(R.id.imageButton1));

        // The button's tag is reset to the current position on every bind, so a recycled row
        // shares the item it now shows. This tag sits on the button, apart from the holder tag on
        // the row.
        condivisione.setTag(position);
        condivisione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int pos = Integer.parseInt(v.getTag().toString());
                ServiziItemVO item = lista.get(pos);

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");


                String shareBody = "TG5: " + item.getTitolo_lancio();

                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                // Here the link is built from getId rather than from a video id.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.video.mediaset.it/video/tg5/android/" + item.getId() + "/index.html");
                v.getContext().startActivity(Intent.createChooser(sharingIntent, "Condivisione"));


            }
        });



		return convertView;
	}
	
	/**
	 * Holds the row's image, title and date views, and is attached to the row with setTag.
	 */
	static class ViewHolder {
		ImageView foto;
		TextView titolo;
		TextView data;
	}


}
