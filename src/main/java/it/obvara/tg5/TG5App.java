/*
 * Starts the app by downloading a remote JSON configuration with Volley, copying its values into
 * public static fields, and then downloading the menu whose address that configuration holds. The
 * menu response is turned into a flat list of section headers and entries in items, published as
 * listaMenu, and several section URLs are picked out along the way. Everything runs asynchronously
 * after onCreate, so the static fields stay null or at their defaults until the responses arrive.
 * The instance set in onCreate is shared state that getMenuItem relies on, and all requests go
 * through one lazily created queue.
 */
package it.obvara.tg5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import it.obvara.tg5.configuration.ConfKeys;
import it.obvara.tg5.configuration.ConfigurationHelper;
import it.obvara.tg5.mapping.Mapping;
import it.obvara.tg5.menu.EntryItem;
import it.obvara.tg5.menu.Item;
import it.obvara.tg5.menu.SectionItem;
import it.obvara.tg5.models.HomeItemVO;
import it.obvara.tg5.models.MenuItemVO;
import it.obvara.tg5.models.SondaggioItemVO;
import it.obvara.tg5.models.UltimissimeItemVO;
import it.obvara.tg5.network.JsonRequestUsingUTF8;
import it.obvara.util.ShynistatHelper;
import it.shiny.appAnalytics.AppAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TG5App extends Application {
	
	/**
	 * These statics are written by the configuration success listener and read app-wide; until the
	 * response is parsed they hold their initial values, null for the unassigned ones.
	 */
	public static String VersionName = "";
    public static int VersionCode = 0;
    public static String audio_url;
    public static String popup_text = "";
    public static String share_text = "";
    public static String adv_cid;
    public static String adv_mpo;
    public static String adv_splash;
    /**
     * These URL and label fields are set only by getMenuItem while it walks the menu, so they stay
     * null if the menu request fails or no item matches.
     */
    public static String invia_video_url;
    public static String ultime_edizioni_url;
    public static String ultimissime_url;
    public static String sondaggio_url;
    public static String sondaggio_label;
    public static String straordinaria_url;
    public static String homepage_url;
    public static String direttatg5_url;
    public static String preroll_oroscopo;
    public static String preroll_altro;
    public static String mptid_altro;
    public static String poll_vote_url;
    
    /**
     * The push box fields are assigned only when the configuration contains "push_box"; otherwise
     * the booleans stay false and the strings null.
     */
    public static boolean push_box_is_blocking;
    public static boolean push_box_enable;
    public static String push_box_message;
    public static String push_box_link;
    
    private ConfigurationHelper configuration;

    private RequestQueue requestQueue;

    /**
     * Assigned in onCreate; getMenuItem dereferences it, so it must not be called before the
     * application is created.
     */
    private static TG5App instance;
    private static Context context;
    
    public String menu_json;
    
    public ArrayList<MenuItemVO> menuSubVideoSezione = new ArrayList<MenuItemVO>();
    
    // Lista Correlati
    public ArrayList<HomeItemVO> listCorrelatiElenco =new ArrayList<HomeItemVO>();
    
    /**
     * getMenuItem appends to this list without clearing it, so a second menu load would add
     * duplicate entries.
     */
    static ArrayList<Item> items = new ArrayList<Item>();
    
    /**
     * Starts as its own empty list and is replaced by a reference to items once a menu response
     * has been handled.
     */
    public static ArrayList<Item> listaMenu = new ArrayList<Item>();

    private ArrayList<UltimissimeItemVO> listUltimissime;
    
    //lista sondaggi
    public ArrayList<SondaggioItemVO> listaSondaggi = new ArrayList<SondaggioItemVO>();
    
    private String url_config = "https://config.example/app/tg5/android/1.2.0/tg5_android_config.json";
    
	private static FragmentManager fr;
	
    
    // lista lancio
    private ArrayList<HomeItemVO> listLancioElenco;
	
	/**
	 * instance is assigned before getMenUrl so that the menu request, queued from the
	 * configuration response, can reach the queue through it.
	 */
	@Override
    public void onCreate() 
    {
		
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        getMenUrl();
        AppAnalytics.start(getApplicationContext(), ShynistatHelper.hMap);
    }

    public static TG5App getInstance() 
    {
        return instance;
    }

    public void setConfiguration(ConfigurationHelper configuration) 
    {
        this.configuration = configuration;
    }

    public ConfigurationHelper getConfiguration() 
    {
        return configuration;
    }

    /** The one request queue that the app's Volley requests share. */
    public RequestQueue getRequestQueue()
    {
        // The queue is created on first use, and every later call returns that same queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }
    
	
	/**
	 * Parses the configuration body; a missing key makes getString throw, which stops the
	 * remaining assignments, so fields read before the missing key keep their new values and later
	 * ones keep the old. For example, if "adv_mpo" is absent, audio_url through adv_cid are set
	 * but the preroll and poll fields are not.
	 */
	private static Response.Listener<String> createSuccessListener() 
	{
        return new Response.Listener<String>() 
        {
        	@Override
			public void onResponse(String response) 
        	{
        		try 
                {
					JSONObject  thejsonobject = new JSONObject(response);
					try 
					{
						// The menu request is queued before the other fields are read and
						// completes later, so those fields are already set by the time the menu is
						// handled only because assignment here is synchronous.
						TG5App.getMenuItem(thejsonobject.getString("menu"));
						audio_url = thejsonobject.getString("diretta_audio");
						share_text = thejsonobject.getString("share_subfix");
						popup_text = thejsonobject.getString("popup_invia_video");
						adv_cid = thejsonobject.getString("adv_cid");

						adv_mpo = thejsonobject.getString("adv_mpo");
						// Both preroll values come from the same nested object, one under
						// "OROSCOPO" and one under "ALTRO".
						preroll_oroscopo = thejsonobject.getJSONObject("video_preroll_sezione_mpt").getString("OROSCOPO");
						preroll_altro = thejsonobject.getJSONObject("video_preroll_sezione_mpt").getString("ALTRO");
						poll_vote_url = thejsonobject.getString(ConfKeys.poll_vote_url_format);
						
						//Push Box
						if(thejsonobject.has("push_box"))
						{
							push_box_message = thejsonobject.getJSONObject("push_box").getString("message");
							push_box_enable = thejsonobject.getJSONObject("push_box").getBoolean("enable");
							push_box_link = thejsonobject.getJSONObject("push_box").getString("link");
							push_box_is_blocking = thejsonobject.getJSONObject("push_box").getBoolean("is_blocking");

						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
                
			}
        };
	}
    
    
	public static Context getAppContext() {
	    return TG5App.context;
	}
	
	/**
	 * Failures are only logged, so on a configuration error no static is filled and the menu is
	 * never requested.
	 */
	private static Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() { 
	         @Override 
	         public void onErrorResponse(VolleyError error) { 
	        	 Log.d("TG5","Error Response code: " + error.getMessage());             
	         } 
	    }; 
	}
	
	/**
	 * Downloads the configuration from url_config as a plain string; all handling happens in the
	 * success listener.
	 */
	public void getMenUrl(){
		
		RequestQueue queue = getRequestQueue();
  
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, 
                url_config,
                createSuccessListener(), 
                createErrorListener());
        
        queue.add(stringRequest);
	}
	/**
	 * Each top-level menu item becomes a SectionItem header followed by EntryItems for its
	 * sub-items, and a second pass collects the children of "video_sezione" entries.
	 */
	public static void getMenuItem(String url)
    {
		RequestQueue queue = instance.getRequestQueue();
		
        JsonRequestUsingUTF8 jsObjRequest = new JsonRequestUsingUTF8(Request.Method.GET, url, null,
        		new Response.Listener<JSONObject>() 
        		{
	            	@Override
	            	public void onResponse(JSONObject response)
	            	{
	            		try 
	            		{	
	            			for (int i = 0; i < Mapping.mapMenu(response,0).size(); i++) 
	            			{
	            				MenuItemVO mi = (Mapping.mapMenu(response,0)).get(i);
	            				items.add(new SectionItem(mi.getLabel(),mi.getType(), mi.getIndex(),mi.getImglogo()));
	            				
	            				// Matching is case-insensitive; if several items match, the last
	            				// one processed wins, and the same holds for the sub-item checks
	            				// below.
	            				if(mi.getLabel().equalsIgnoreCase("Ultime edizioni")){
	            					ultime_edizioni_url = mi.getIndex();
	            				}
	            				if(mi.getListSubMenu().size() > 0){
	            					for (int i1 = 0; i1 < mi.getListSubMenu().size(); i1++) 
		            				{
		            					 MenuItemVO mis = mi.getListSubMenu().get(i1);
		            					 
		            					 if(mis.getType().equalsIgnoreCase("lancio_flash_mercato_oraxora")){
		            						 ultimissime_url = mis.getIndex();
		            					 }
		            					 if(mis.getType().equalsIgnoreCase("lancio_flash")){
		            						 direttatg5_url = mis.getIndex();
		            					 }
		            					 if(mis.getType().equalsIgnoreCase("lancio_elenco")){
		            						 homepage_url = mis.getIndex();
		            					 }
		            					 if(mis.getLabel().equalsIgnoreCase("straordinaria")){
		            						 straordinaria_url = mis.getIndex();
		            					 }
		            					 
		            					// A "lancio_elenco" entry takes the parent's logo, type
		            					// and index rather than its own, while other sub-items are
		            					// added only when the parent's type is not "homepage".
		            					if(mis.getType().equalsIgnoreCase("lancio_elenco")){
		            						 items.add(new EntryItem(mis.getLabel(), mi.getImglogo(),mi.getType(), mi.getIndex()));
		            					}else if(!mi.getType().equalsIgnoreCase("homepage")){
		            						items.add(new EntryItem(mis.getLabel(), mis.getImglogo(),mis.getType(), mis.getIndex()));
		            					
				            				// Because these checks sit inside the non-homepage
				            				// branch, a poll or in-app link under a "homepage"
				            				// parent is never recorded.
				            				if(mis.getType().equalsIgnoreCase("sondaggio")){
				            					sondaggio_url = mis.getIndex();
				            					sondaggio_label = mis.getLabel();
				            				}
				            				if(mis.getType().equalsIgnoreCase("link_in_app")){
				            					invia_video_url = mis.getIndex();
				            				}
				            			}
	            				}
	            				}
	            				
	            			}
	            			
	            		} catch (JSONException e) {
	            			// A parsing failure ends the first pass, but the items already added
	            			// stay in the list and the second pass still runs.
	            			e.printStackTrace();
	            		}
	
	            		try 
	            		{
	            			// The second pass reads the result of Mapping.mapMenuSub and appends
	            			// to menuSubVideoSezione without clearing it.
	            			List<MenuItemVO> listamenuSub = Mapping.mapMenuSub(response,0);
	            			
	            			for (int i = 0; i < listamenuSub.size(); i++) 
	            			{
	            				MenuItemVO mis = listamenuSub.get(i);
	            				if(mis.getType().equalsIgnoreCase("video_sezione")){
	            					
	            					for (int j = 0; j < mis.getListSubMenu().size(); j++) 
				            		{
				            			MenuItemVO misl = mis.getListSubMenu().get(j);
				            			getInstance().menuSubVideoSezione.add(misl);
		            				}
	            				}
	            			}
	            		}catch (JSONException e) {
	            			e.printStackTrace();
	            		}
	            		// The "Info" and "Esci" headers are always appended last, even when both
	            		// passes failed.
	            		items.add(new SectionItem("Info", "Info", "Info", "Info"));
	            		items.add(new SectionItem("Esci", "Esci", "Esci", "Esci"));
	            		
	            		// listaMenu becomes the same list object as items, so later additions to
	            		// items show up in listaMenu too.
	            		listaMenu = items;
	            		
	            	}
	            },
	            new Response.ErrorListener() 
	            {
	            	// Menu errors are ignored, leaving listaMenu at its previous value and the
	            	// menu URLs unset.
	            	@Override
	            	public void onErrorResponse(VolleyError error) 
	            	{
	            	}
	            }
	        );
        queue.add(jsObjRequest);
    }

	
	/**
	 * Shows a modal message about missing connectivity, and confirming it closes the given
	 * activity if one is passed. Any exception while building or showing the dialog is swallowed,
	 * in which case nothing is shown.
	 */
	public void noInternetDialog(Context context,final Activity activity) 
	{
		try{
			Resources res = getResources();
	        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        // Non-cancelable means back and outside taps do nothing, so the Ok button is the only
	        // way to dismiss the dialog.
	        builder.setCancelable(false);
	        builder.setTitle(res.getString(R.string.app_name));
	        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	        {
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.cancel();
						if(activity != null)
						{
							activity.finish();
						}
					}
				});
	        
	        // The message view is built with the application context, while the dialog itself uses
	        // the context passed in.
	        TextView detail = new TextView(this);
	        detail.setGravity(Gravity.CENTER_HORIZONTAL);
	        detail.setPadding(10, 10, 10, 10);
	        detail.setText("Rete assente, attivare una connessione dati.");
	        builder.setView(detail);
	        
	        final AlertDialog alert = builder.create();
	        alert.show();
		}catch(Exception e){
			
		}

        
	}
	
	//Metodi per gestire la lista ultimissime
	public ArrayList<UltimissimeItemVO> getListUltimissime() {
		return listUltimissime;
	}

	public void setListUltimissime(ArrayList<UltimissimeItemVO> listUltimissime) {
		this.listUltimissime = listUltimissime;
	}
	
	// Metodi per la lista lancio elenco
	public ArrayList<HomeItemVO> getListLancioElenco() {
		return listLancioElenco;
	}

	public void setListLancioElenco(ArrayList<HomeItemVO> listLancioElenco) {
		this.listLancioElenco = listLancioElenco;
	}

	/**
	 * Returns the live list that getMenuItem fills, which stays empty until the menu response has
	 * been handled.
	 */
	public ArrayList<MenuItemVO> getListaMenuSubVideoSezione(){
		return menuSubVideoSezione;
	}
	public ArrayList<HomeItemVO> getListCorrelatiElenco() {
		return listCorrelatiElenco;
	}
	public void setListCorrelatiElenco(ArrayList<HomeItemVO> listCorrelatiElenco) {
		this.listCorrelatiElenco = listCorrelatiElenco;
	}
	
	/**
	 * Replaces the list reference, so references obtained earlier through getListaSondaggi keep
	 * pointing to the old list.
	 */
	public void setListaSondaggi(ArrayList<SondaggioItemVO> lista) {
		listaSondaggi = lista;
	}
	
	public ArrayList<SondaggioItemVO> getListaSondaggi() {
		return listaSondaggi;
	}
	
	public String getPopup_text() {
		return popup_text;
	}
	
	/**
	 * The setter writes the static field, so the new text is seen app-wide and is overwritten if
	 * the configuration response arrives later.
	 */
	public void setPopup_text(String popup_text) {
		TG5App.popup_text = popup_text;
	}

	
	public static FragmentManager getFr() {
		return fr;
	}

	/**
	 * Keeps one FragmentManager in a static field for the whole app, and getFr returns null until
	 * this has been called.
	 */
	public static void setFr(FragmentManager fr) {
		TG5App.fr = fr;
	}
	
}
