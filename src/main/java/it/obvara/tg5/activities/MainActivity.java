/*
 * Hosts the navigation drawer and the home screen. onCreate sets up the drawer and, when
 * TG5App.push_box_enable is set, shows a push message whose Ok button may close the activity. Each
 * drawer selection replaces the container with a new home fragment. That fragment builds its list
 * and banner in onCreateView. It queues the homepage request, whose listeners call back into its
 * get methods one after another until the poll step sets the adapter. It also configures the ad
 * view and attaches the three ad listeners. The listener classes share state with the fragment
 * through its package-private fields.
 */
package it.obvara.tg5.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dotandmedia.android.sdk.AdListener;
import com.dotandmedia.android.sdk.AdView;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.fragments.NavigationDrawerFragment;
import it.obvara.tg5.models.DirettaWeb;
import it.obvara.tg5.models.EdizioniModel;
import it.obvara.tg5.models.HomeItemVO;
import it.obvara.tg5.models.SondaggioItemVO;
import it.obvara.tg5.models.StraordinariaModel;
import it.obvara.tg5.models.UltimissimeItemVO;
import it.obvara.tg5.network.JsonRequestUsingUTF8;
import it.shiny.appAnalytics.AppAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Implements the drawer callback so that selections made in NavigationDrawerFragment reach
 * onNavigationDrawerItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    /**
     * Static so the nested fragment and the listener classes can reach it. It is set in onCreate,
     * so the fragment's ProgressDialog and home adapter need onCreate to have run first.
     */
    static Context mContext;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before the dialog builder below, which takes it as its context.
        mContext=this;

        // The drawer fragment comes from the layout inflated above, so this lookup must follow
        // setContentView.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);


        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        /*DIALOG FOR THE PUSH NOTIFICATION*/
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);

        alertDialogBuilder.setTitle("");

        // The dialog is not cancelable, so Back and outside taps do not dismiss it; only Ok closes
        // it, and Ok also finishes the activity when push_box_is_blocking is set.
        alertDialogBuilder
                .setMessage(TG5App.push_box_message)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        if(TG5App.push_box_is_blocking)
                            MainActivity.this.finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog is built on every onCreate but shown only when push_box_enable is set.
        if(TG5App.push_box_enable)
            alertDialog.show();

    }



    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Drawer positions start at 0 and the fragment gets position + 1; for example, the first
        // entry gives section number 1.
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragmentHome.newInstance(position + 1))
                .commit();
    }



    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragmentHome extends Fragment{
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Static, so all fragment instances share one dialog field, which each onCreateView
         * reassigns.
         */
        static ProgressDialog progress;
        ListView listview;
        /**
         * Created in onCreateView and filled by HomeResponseListener. The adapter, the click
         * listener and the detail screen all index into it.
         */
        ArrayList<HomeItemVO> listHome;
        JSONArray listhome = null;
        /**
         * Load chain: home, then diretta, then straordinaria (only when there is no diretta), then
         * edizioni (only when there is no straordinaria), then sondaggio, then the adapter. One
         * pass sets at most one of diretta, straordinaria and edizioni.
         */
        DirettaWeb diretta = null;
        StraordinariaModel straordinariaModel = null;
        /**
         * Set by StraordinariaResponseListener. The click listener inserts it at index 0 of a copy
         * of listHome for the detail screen.
         */
        HomeItemVO straordinaria = null;
        EdizioniModel edizioni = null;
        SondaggioItemVO sondaggio = null;
        /**
         * Index of the active poll within the poll list, passed to the poll fragment as
         * "position".
         */
        int sondaggio_attivo;
        public TextView primaNotizia;
        public TextView dataPrimaNotizia;
        int pos;
        /**
         * Replaced with a new list by each getListUltimissime call before its request is queued;
         * the response listener appends to that list.
         */
        ArrayList<UltimissimeItemVO> listUltimissime;
        /*dotandmedia*/
        AdListener listener;
        /*dotandmedia*/
        AdView adserverView;
        RelativeLayout myLayout;
        final float originalBannerWidth = 320f;
        final float originalBannerHeight = 50f;
        /**
         * Created in the constructor, so it binds to the looper of the thread that constructs the
         * fragment.
         */
        private Handler hideBannerHandler;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragmentHome newInstance(int sectionNumber) {
            PlaceholderFragmentHome fragment = new PlaceholderFragmentHome();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            // Kept in the arguments bundle, which the framework restores when it recreates the
            // fragment.
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragmentHome() {
            hideBannerHandler = new HideBannerHandler(this);
        }

        /*GET DEL SONDAGGIO ATTIVO*/
        public void getSondaggioAttivo()
        {
            // Last step of the load chain; its response builds the adapter. Every request here
            // goes through the app's shared RequestQueue.
            RequestQueue queue = TG5App.getInstance().getRequestQueue();
            String url = TG5App.sondaggio_url;
            JsonRequestUsingUTF8 jsObjRequest = new JsonRequestUsingUTF8
                    (Request.Method.GET, url, null,new SondaggioResponseListener(this),new SondaggioErrorListener(this));

            queue.add(jsObjRequest);
        }

        public void refresh_listview()
        {
            // Only queues the poll request; the list is updated when that request's listener sets
            // the adapter.
            getSondaggioAttivo();
        }

        /*GET DIRETTA TG5*/
        public void getDirettaWeb(String url)
        {
            RequestQueue queue = TG5App.getInstance().getRequestQueue();
            // Each get method queues a GET whose listeners are new instances bound to this
            // fragment; callers pass the matching TG5App URL.
            JsonRequestUsingUTF8 jsObjRequest = new JsonRequestUsingUTF8
                    (Request.Method.GET, url, null,new DirettaResponseListener(this),new DirettaErrorListener(this));
            queue.add(jsObjRequest);
        }

        /*GET TG STRAORDINARIA*/
        public void getTG5Straordinaria(String url)
        {
            RequestQueue queue = TG5App.getInstance().getRequestQueue();
            JsonRequestUsingUTF8 jsObjRequest = new JsonRequestUsingUTF8
                    (Request.Method.GET, url, null,new StraordinariaResponseListener(this),new StraordinariaErrorListener(this));
            queue.add(jsObjRequest);
        }

        /*GET EDIZIONI DI TG5*/
        public void getEdizioni(String url)
        {
            RequestQueue queue = TG5App.getInstance().getRequestQueue();
            JsonRequestUsingUTF8 jsObjRequest = new JsonRequestUsingUTF8
                    (Request.Method.GET, url, null,new EdizioniResponseListener(this),new EdizioniErrorListener(this));
            queue.add(jsObjRequest);
        }

        /*GET PRIMO LANCIO ULTIMISSIME*/
        public void getListUltimissime(String url)
        {
            listUltimissime = new ArrayList<UltimissimeItemVO>();
            RequestQueue queue = TG5App.getInstance().getRequestQueue();
            JsonRequestUsingUTF8 jsObjRequest = new JsonRequestUsingUTF8
                    (Request.Method.GET, url, null, new UltimissimeResponseListener(this), new UltimissimeErrorListener(this));
            // The error listener for this request does nothing, so on failure the new list stays
            // empty and the app-level list is not replaced.
            queue.add(jsObjRequest);
        }

        private void startPreroll() {

            // Called only after the ad params and all three listeners are set, so any callback the
            // view makes reaches them.
            adserverView.update();
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main,container, false);
            listview = (ListView) rootView.findViewById(R.id.lista_home);
            // The framework action bar is used here, not the support one.
            final ActionBar ab = getActivity().getActionBar();
            ab.setTitle("");
            ab.setDisplayUseLogoEnabled(true);
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowTitleEnabled(true);

            listview.setOnItemClickListener(new HomeItemClickListener(this));
            // Uses the activity context stored in MainActivity.onCreate. The listeners that end
            // the load chain dismiss this dialog.
            progress = new ProgressDialog(mContext);
            progress.setMessage("Caricamento in corso.");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Created before the homepage request is queued, because that request's listener
            // appends to it.
            listHome = new ArrayList<>();

            RequestQueue mQueue = TG5App.getInstance().getRequestQueue();
            String url = TG5App.homepage_url;
            JsonRequestUsingUTF8 jsonObjRequest = new JsonRequestUsingUTF8(Request.Method.GET, url, null, new HomeResponseListener(this), new HomeErrorListener(this));
            // Starts the load chain; every later request is queued from a listener of the previous
            // one.
            mQueue.add(jsonObjRequest);


            myLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
            adserverView = (AdView) rootView.findViewById(R.id.dotAndMediaTopAdView);

            adserverView.setAdParams(TG5App.adv_cid,TG5App.adv_mpo,"rti_me_tg5_andro_all_ai_u");
            adserverView.setLogLevel(AdView.LogLevel.Debug);
            // The ad and request listeners hide the banner through the fragment they are given.
            listener = new AdViewListener(this);
            adserverView.setAdListener(listener);
            adserverView.setRequestListener(new AdRequestListener(this));
            adserverView.setActivityListener(new AdActivityListener(this));

            startPreroll();

            // Sends a menu event and a screen view each time the home view is created.
            AppAnalytics.sendEvent(getActivity(), "Menu", "home");
            AppAnalytics.sendView(getActivity(), "Home", "Home", "Home");

            return rootView;
        }

        final void hideBanner() {
            // Removes the view from myLayout and clears the field, so the banner stays gone until
            // the view is created again.
            myLayout.removeView(adserverView);
            adserverView = null;
        }

        //callback method
        public void callHideBanner() {
            //this is being called from the SDK
            //so put this on a handler to execute on UI thread
            //returning immediately
            Message msg = new Message();
            // The string is only a label; HideBannerHandler does not read the message.
            msg.obj = "HideBanner";
            hideBannerHandler.sendMessage(msg);
        }
    }


}
