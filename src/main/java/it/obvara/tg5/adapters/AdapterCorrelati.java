/*
 * Builds one list row per HomeItemVO from the list_correlati_item layout. Each row shows the
 * item's title and date with every non-ASCII character removed, a thumbnail loaded through
 * Picasso, and a gallery or video icon chosen by the item's content type. The constructor stores
 * the caller's list, and getView reads it by position each time a row is drawn.
 */
package it.obvara.tg5.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;
import it.obvara.tg5.image.ImageLoader;
import it.obvara.tg5.models.HomeItemVO;

import java.util.ArrayList;

public class AdapterCorrelati extends BaseAdapter {


    private Activity activity;
    private ArrayList<HomeItemVO> lista = new ArrayList<HomeItemVO>();

    public ImageLoader imageLoader;
    private LayoutInflater inflater = null;
    private Context mContext;
    private LayoutInflater _inflater;

    /**
     * Stores the given list itself rather than a copy, so getCount follows later additions or
     * removals made by the caller. Two inflaters are obtained here, and getView uses the one taken
     * from context.
     */
    public AdapterCorrelati(Activity act, ArrayList<HomeItemVO> list, Context context) {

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
        // Returns the position, not the HomeItemVO, so callers that need the item must read it
        // from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Any exception in this block is caught and ignored. The method then returns whatever
        // convertView holds at that point, which can be a partly filled row.
        try {
            HomeItemVO item = lista.get(position);

            // A fresh row is inflated on every call, so the recycled view passed in is never
            // reused.
            convertView = _inflater.inflate(R.layout.list_correlati_item,
                    null);

            ImageView img_big2;
            TextView titolo_lancio2;
            TextView data_lancio2;
            ImageView gallery;

            titolo_lancio2 = (TextView) convertView.findViewById(R.id.text2);
            img_big2 = (ImageView) convertView.findViewById(R.id.imageView1);
            data_lancio2 = (TextView) convertView.findViewById(R.id.text1);
            gallery = (ImageView) convertView.findViewById(R.id.imageView3);


            // The regex removes every character above 0x7F, so a title like "Città" is shown as
            // "Citt".
            titolo_lancio2.setText(item.getTitolo_lancio().replaceAll("[^\\x00-\\x7F]", ""));
            // The same filter runs before HTML parsing, so markup in the date is still rendered.
            data_lancio2.setText(Html.fromHtml(item.getData().replaceAll("[^\\x00-\\x7F]", "")));

            // The image is scaled to 132 by 75 pixels and cropped from the center to fill that
            // box.
            Picasso.with(mContext).load(item.getImmagine_lancio_big()).resize(132, 75).centerCrop().into(img_big2);

            ImageView iconVideo = (ImageView) convertView.findViewById(R.id.imageView2);

            if(item.getContenuto().equalsIgnoreCase("articolo"))
            {

                if (item.getListaimmagini1() != null && item.getListaimmagini1().length()>0)
                {
                    gallery.setVisibility(View.VISIBLE);
                    iconVideo.setVisibility(View.INVISIBLE);
                }

                // Must run after the check above, so that a missing or empty image list ends with
                // the gallery icon hidden.
                if (item.getListaimmagini1() == null || item.getListaimmagini1().length() == 0)
                {
                    gallery.setVisibility(View.INVISIBLE);
                }

            }

            // For content that is neither "articolo" nor "video", both icons keep the visibility
            // set by the layout.
            if(item.getContenuto().equalsIgnoreCase("video"))
            {       gallery.setVisibility(View.INVISIBLE);
                iconVideo.setVisibility(View.VISIBLE);
            }


        } catch (Exception ex) {

        }


        return convertView;
    }

}
