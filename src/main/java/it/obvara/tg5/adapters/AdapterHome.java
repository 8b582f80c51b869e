/*
 * Builds the rows of a home list. Position 0 is a header row, and an optional poll adds a poll row
 * and a fixed box row after it; the remaining positions show HomeItemVO entries from the list. The
 * header is filled from whichever of diretta, straordinaria and edizioni are non-null. The
 * presence of the poll decides both the row count and how positions map to list indexes. Each item
 * row has a share button whose tag holds the list index, which its click handler reads back to
 * build a plain-text share intent.
 */
package it.obvara.tg5.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.image.ImageLoader;
import it.obvara.tg5.models.DirettaWeb;
import it.obvara.tg5.models.EdizioniModel;
import it.obvara.tg5.models.HomeItemVO;
import it.obvara.tg5.models.SondaggioItemVO;

import java.util.ArrayList;

public class AdapterHome extends BaseAdapter {

    /**
     * The activity supplies the asset manager for the typefaces and the application context for
     * the image loader.
     */
    private Activity activity;
    private ArrayList<HomeItemVO> lista = new ArrayList<HomeItemVO>();
    /**
     * May be null; when set, getView inserts a poll row at position 1 and a box row at position 2
     * before the items.
     */
    private SondaggioItemVO sondaggio;

    public ImageLoader imageLoader;
    private Context mContext;
    private LayoutInflater _inflater;
    /**
     * Each of these three may be null; they only feed the header row at position 0.
     */
    private DirettaWeb diretta;
    private HomeItemVO straordinaria;
    private EdizioniModel edizioni;

    public AdapterHome(Activity act, ArrayList<HomeItemVO> list, Context context, DirettaWeb dir, HomeItemVO straord, EdizioniModel edizione, SondaggioItemVO sondaggio) {

        this.activity = act;
        this.lista = list;
        mContext = context;
        // Built from the application context and used for every header and item image.
        this.imageLoader = new ImageLoader(activity.getApplicationContext());
        _inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        diretta = dir;
        straordinaria = straord;
        edizioni = edizione;
        this.sondaggio = sondaggio;

    }

    /**
     * With a poll there are three rows ahead of the items but two are added to the count, so
     * position 3 maps to index 1. For example, ten items give twelve rows, showing indexes 1 to 9.
     */
    @Override
    public int getCount() {

        // Without a poll only the header row comes before the items.
        if (sondaggio != null)
            return this.lista.size() + 2;
        else
            return this.lista.size() + 1;

    }

    /**
     * Returns the position, not the HomeItemVO.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Exceptions anywhere below are caught and ignored, and the view built so far is returned;
        // several rows depend on this, as noted below.
        try {

            // The header is filled from diretta, then straordinaria, then edizioni. Each one
            // writes the same three views, so when more than one is set, the last non-null one
            // decides the text and image.
            if (position == 0) {

                // Position 0 always gets the list_home layout, even when all three header sources
                // are null, which leaves its views as the layout defines them.
                convertView = _inflater.inflate(R.layout.list_home,
                        null);


                if (diretta != null) {


                    TextView testo1;
                    ImageView img_big;
                    TextView testo2;

                    testo1 = (TextView) (convertView.findViewById(R.id.textView1));
                    img_big = (ImageView) (convertView.findViewById(R.id.imgBig));
                    testo2 = (TextView) (convertView.findViewById(R.id.textView2));

                    // The typeface is loaded from the asset file on each call; no instance is kept
                    // between rows.
                    Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Bold.ttf");
                    testo1.setTypeface(myTypeface);
                    testo2.setTypeface(myTypeface);

                    testo1.setText("Segui la diretta".toUpperCase());

                    // The diretta title is shown in lower case, while the straordinaria and
                    // edizioni text is upper-cased.
                    testo2.setText(diretta.getTitolo_lancio().toLowerCase());
                    imageLoader.DisplayImage(diretta.getImmagine(), img_big);
                }

                if (straordinaria != null) {


                    TextView testo1;
                    ImageView img_big;
                    TextView testo2;

                    testo1 = (TextView) (convertView.findViewById(R.id.textView1));
                    img_big = (ImageView) (convertView.findViewById(R.id.imgBig));
                    testo2 = (TextView) (convertView.findViewById(R.id.textView2));

                    Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Bold.ttf");
                    testo1.setTypeface(myTypeface);
                    testo2.setTypeface(myTypeface);

                    // straordinaria shows its own title and description, both upper-cased.
                    testo1.setText(straordinaria.getTitolo_lancio().toUpperCase());

                    testo2.setText(straordinaria.getDescrizione_lancio().toUpperCase());
                    imageLoader.DisplayImage(straordinaria.getImmagine_lancio_big(), img_big);
                }

                if (edizioni != null) {


                    TextView testo1;
                    ImageView img_big;
                    TextView testo2;

                    testo1 = (TextView) (convertView.findViewById(R.id.textView1));
                    img_big = (ImageView) (convertView.findViewById(R.id.imgBig));
                    testo2 = (TextView) (convertView.findViewById(R.id.textView2));

                    Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Bold.ttf");
                    testo1.setTypeface(myTypeface);
                    testo2.setTypeface(myTypeface);

                    testo1.setText("Ultima Edizione".toUpperCase());
                    testo2.setText(edizioni.getTitolo_lancio().toUpperCase());
                    imageLoader.DisplayImage(edizioni.getImmagine(), img_big);
                }

            }

            // With a poll, positions 0 and 1 still reach the index lookup below, where position -
            // 2 is negative. lista.get then throws, the catch swallows it, and the header or poll
            // row built above is what gets returned.
            if (sondaggio != null) {

                // The poll row shows a label and the poll title in upper case.
                if (position == 1) {

                    convertView = _inflater.inflate(R.layout.sondaggio_home,
                            null);

                    TextView testo1;
                    TextView testo2;

                    testo1 = (TextView) (convertView.findViewById(R.id.tipo));
                    testo2 = (TextView) (convertView.findViewById(R.id.tiposondaggio));


                    Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Bold.ttf");
                    testo1.setTypeface(myTypeface);
                    testo2.setTypeface(myTypeface);


                    // The label comes from a static field on TG5App and is read each time the row
                    // is drawn.
                    testo1.setText(TG5App.sondaggio_label);
                    testo2.setText(sondaggio.getTitolo_lancio().toUpperCase());


                }

                // Position 2 is a fixed box row with no list data; only its text typeface is set.
                if (position == 2) {
                    convertView = _inflater.inflate(R.layout.list_item_box_16mm,
                            null);

                    Typeface myTypefaceNews2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Regular.ttf");

                    TextView testo1 = (TextView) (convertView.findViewById(R.id.textView1));
                    testo1.setTypeface(myTypefaceNews2);


                } else {

                    // Positions 3 and later map to index position - 2, so position 3 shows
                    // lista.get(1).
                    HomeItemVO item = lista.get(position - 2);


                    // Every eighth position from 10 to 42 uses the box2cell layout; for example,
                    // position 18 shows lista.get(16). No position after 42 gets this layout.
                    if ((position == 10) || (position == 18) || (position == 26) || (position == 34) || (position == 42)) {

                        convertView = _inflater.inflate(R.layout.box2cell,
                                null);

                        ImageView img_big2;
                        TextView titolo_lancio2;
                        TextView data_lancio2;
                        ImageView condivisione;


                        titolo_lancio2 = (TextView) (convertView.findViewById(R.id.titolo));
                        img_big2 = (ImageView) (convertView.findViewById(R.id.image_parallax));
                        data_lancio2 = (TextView) (convertView.findViewById(R.id.data));
                        condivisione = (ImageView) (convertView.findViewById(R.id.imageButton1));


                        // The tag stores the list index, not the adapter position, so the click
                        // handler can read the item straight from lista.
                        condivisione.setTag(position - 2);
                        condivisione.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The tag is read back at click time, so the item shared is
                                // whatever lista holds at that index when the button is pressed.
                                int pos = Integer.parseInt(v.getTag().toString());
                                HomeItemVO item = lista.get(pos);

                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");


                                // The subject is the title prefixed with "TG5: ", and the text is
                                // a link built from the item's video id.
                                String shareBody = "TG5: " + item.getTitolo_lancio();

                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.video.mediaset.it/video/tg5/android/" + item.getIdvideo() + "/index.html");
                                // A chooser titled "Condivisione" is shown instead of opening a
                                // default app directly.
                                v.getContext().startActivity(Intent.createChooser(sharingIntent, "Condivisione"));


                            }
                        });


                        // Light is used for the date and Regular for the title, and both are
                        // loaded from assets on each bind.
                        Typeface myTypefaceNews = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Light.ttf");
                        Typeface myTypefaceNews2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Regular.ttf");


                        titolo_lancio2.setTypeface(myTypefaceNews2);
                        data_lancio2.setTypeface(myTypefaceNews);


                        titolo_lancio2.setText(item.getTitolo_lancio().toUpperCase());
                        data_lancio2.setText(Html.fromHtml(item.getData()));
                        imageLoader.DisplayImage(item.getImmagine_lancio_big(), img_big2);

                    } else {

                        // Every eighth position from 5 to 37 uses box1cell; for example, position
                        // 5 shows lista.get(3). This set never overlaps the box2cell positions,
                        // and both sets apply only when a poll is present.
                        if ((position == 5) || (position == 13) || (position == 21) || (position == 29) || (position == 37)) {

                            convertView = _inflater.inflate(R.layout.box1cell,
                                    null);

                            ImageView img_big2;
                            TextView titolo_lancio2;
                            TextView data_lancio2;
                            ImageView condivisione;


                            titolo_lancio2 = (TextView) (convertView.findViewById(R.id.textView2));
                            img_big2 = (ImageView) (convertView.findViewById(R.id.imageView1));
                            data_lancio2 = (TextView) (convertView.findViewById(R.id.textView1));
                            condivisione = (ImageView) (convertView.findViewById(R.id.imageButton1));


                            condivisione.setTag(position - 2);
                            condivisione.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int pos = Integer.parseInt(v.getTag().toString());
                                    HomeItemVO item = lista.get(pos);

                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");


                                    String shareBody = "TG5: " + item.getTitolo_lancio();

                                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.video.mediaset.it/video/tg5/android/" + item.getIdvideo() + "/index.html");
                                    v.getContext().startActivity(Intent.createChooser(sharingIntent, "Condivisione"));


                                }
                            });

                            Typeface myTypefaceNews = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Light.ttf");
                            Typeface myTypefaceNews2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Regular.ttf");


                            titolo_lancio2.setTypeface(myTypefaceNews2);
                            data_lancio2.setTypeface(myTypefaceNews);


                            titolo_lancio2.setText(item.getTitolo_lancio().toUpperCase());
                            data_lancio2.setText(Html.fromHtml(item.getData()));
                            imageLoader.DisplayImage(item.getImmagine_lancio_big(), img_big2);

                        } else {
                            // All other item positions use the standard row layout.
                            convertView = _inflater.inflate(R.layout.list_home_item,
                                    null);

                            ImageView img_big2;
                            TextView titolo_lancio2;
                            TextView data_lancio2;
                            ImageView condivisione;

                            titolo_lancio2 = (TextView) (convertView.findViewById(R.id.text2));
                            img_big2 = (ImageView) (convertView.findViewById(R.id.imageView1));
                            data_lancio2 = (TextView) (convertView.findViewById(R.id.text1));
                            condivisione = (ImageView) (convertView.findViewById(R.id.imageButton1));

                            condivisione.setTag(position - 2);
                            condivisione.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int pos = Integer.parseInt(v.getTag().toString());
                                    HomeItemVO item = lista.get(pos);

                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");


                                    String shareBody = "TG5: " + item.getTitolo_lancio();

                                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.video.mediaset.it/video/tg5/android/" + item.getIdvideo() + "/index.html");
                                    v.getContext().startActivity(Intent.createChooser(sharingIntent, "Condivisione"));


                                }
                            });


                            Typeface myTypefaceNews = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Light.ttf");
                            Typeface myTypefaceNews2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Regular.ttf");


                            titolo_lancio2.setTypeface(myTypefaceNews2);
                            data_lancio2.setTypeface(myTypefaceNews);


                            titolo_lancio2.setText(item.getTitolo_lancio().toUpperCase());
                            data_lancio2.setText(Html.fromHtml(item.getData()));
                            imageLoader.DisplayImage(item.getImmagine_lancio_big(), img_big2);
                        }


                    }

                }

            } else {
                // Without a poll, positions 1 to size map to indexes 0 to size - 1, and all use
                // the standard layout. At position 0 the index is -1, so lista.get throws and the
                // catch returns the header row built above.
                HomeItemVO item = lista.get(position - 1);
                convertView = _inflater.inflate(R.layout.list_home_item,
                        null);

                ImageView img_big2;
                TextView titolo_lancio2;
                TextView data_lancio2;
                ImageView condivisione;


                titolo_lancio2 = (TextView) (convertView.findViewById(R.id.text2));
                img_big2 = (ImageView) (convertView.findViewById(R.id.imageView1));
                data_lancio2 = (TextView) (convertView.findViewById(R.id.text1));
                condivisione = (ImageView) (convertView.findViewById(R.id.imageButton1));


                // Here the tag is position - 1, matching the index used for this row.
                condivisione.setTag(position - 1);
                condivisione.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        int pos = Integer.parseInt(v.getTag().toString());
                        HomeItemVO item = lista.get(pos);

                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");


                        String shareBody = "TG5: " + item.getTitolo_lancio();

                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                        // The link is built from getIdvideo, as in the poll branch.
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.video.mediaset.it/video/tg5/android/" + item.getIdvideo() + "/index.html");
                        v.getContext().startActivity(Intent.createChooser(sharingIntent, "Condivisione"));


                    }
                });


                Typeface myTypefaceNews = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Light.ttf");
                Typeface myTypefaceNews2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Regular.ttf");


                titolo_lancio2.setTypeface(myTypefaceNews2);
                data_lancio2.setTypeface(myTypefaceNews);


                titolo_lancio2.setText(item.getTitolo_lancio().toUpperCase());
                // The date string is parsed as HTML, so tags in it are rendered rather than shown
                // as text.
                data_lancio2.setText(Html.fromHtml(item.getData()));
                imageLoader.DisplayImage(item.getImmagine_lancio_big(), img_big2);
            }
        } catch (Exception ex) {

        }


        return convertView;
    }
}
