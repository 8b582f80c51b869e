/*
 * Holds one process-wide instance that keeps the application Context, the app's default
 * SharedPreferences, an in-memory session Bundle and a Volley queue built on first use.
 * initialize() must run before getInstance(), which throws while no context is bound. Asset and
 * remote JSON loading reach the context through getInstance(). The typed getters and setters use
 * the stored preferences directly, falling back to the default or doing nothing when none are
 * bound. Remote results come back only through the ConfigHelperListener callbacks.
 */
package it.obvara.tg5.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import it.obvara.tg5.interfaces.ConfigHelperListener;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe helper per la configurazione e l'applicazione
 */
public class ConfigHelper {

    private SharedPreferences mSettings; // app settings
    /**
     * Created once in the constructor and never replaced, so every caller of sessionBundle()
     * shares this same Bundle for the life of the process; it is never written to the preferences.
     */
    private Bundle mSessionBundle; // session params
    private Context mApplicationContext; // context
    private RequestQueue mRequestQueue; // shared by every loadRemoteConfig

    private static ConfigHelper sInstance = null; // Singleton

    // il costruttore privato forza l'utilizzo del metodo getInstance()
    private ConfigHelper() {
        mSessionBundle = new Bundle();
    }

    /**
     * Imposta il context e le preferenze dell'helper
     *
     * @param applicationContext context dell'applicazione
     * @return l'istanza dell'helper
     */
    public synchronized static ConfigHelper initialize(Context applicationContext) {
        // A repeated call keeps the same instance, session Bundle and request queue, but rebinds
        // the context and reloads the preferences from it.
        if (sInstance == null)
            sInstance = new ConfigHelper();
        sInstance.mApplicationContext = applicationContext;
        sInstance.mSettings = PreferenceManager.getDefaultSharedPreferences(sInstance.mApplicationContext);
        return sInstance;
    }

    /**
     * Restituisci sempre l'istanza del helper
     */
    public synchronized static ConfigHelper getInstance() {
        if (sInstance == null)
            sInstance = new ConfigHelper();

        // il fatto di effettuare questo controllo mi assicura la non esecuzione dei metodi in caso il context non sia stato impostato

        if (sInstance.mApplicationContext == null)
            throw new RuntimeException("ConfigHelper initialize() method not called!!!!");
        return sInstance;
    }

    /**
     * Recupera la configurazione dagli assets
     * @return il JSON del file indicato, oppure null
     */
    public JSONObject loadAssetConfig(String fileConfig) {
        // Goes through getInstance(), so this throws a RuntimeException if initialize() was never
        // called.
        AssetManager mngr = getInstance().mApplicationContext.getAssets();
        InputStream is = null;
        byte[] config = null;
        try {
            try {
                is = mngr.open(fileConfig);
                int size = is.available();
                config = new byte[size];
                is.read(config);
            } finally {
                if (is != null) is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject jobj = null;
        // is is null only when open() threw, so a missing asset yields null; text that is not a
        // JSON object is also turned into null by the empty catch below.
        if (is != null) {
            String configString = new String(config);
            try {
                jobj = new JSONObject(configString);
            } catch (JSONException e) {
            }
        }
        return jobj;
    }

    /**
     * Richiedi la configurazione remota
     *
     * @param url      string
     * @param listener callback
     */
    public void loadRemoteConfig(String url, final ConfigHelperListener listener) {
        // The request queue is built on the first call and reused by the later ones.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getInstance().mApplicationContext);
        // Sent as a GET with no body; Volley delivers both callbacks on the main thread.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A null listener is allowed: the request still runs and the parsed object is
                // dropped.
                if (listener != null)
                    listener.onConfigLoaded(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Any failure, such as a network error, an HTTP error status or a body that does
                // not parse as a JSON object, lands here; the VolleyError itself is not passed on.
                if (listener != null)
                    listener.onConfigError();
            }
        });
        // Turns off Volley's response cache for this request, so every call goes to the network
        // instead of reusing a stored reply.
        jsonObjReq.setShouldCache(false);
        mRequestQueue.add(jsonObjReq);
    }

    public Bundle sessionBundle() {
        return mSessionBundle;
    }

    /**
     * INTERFACCIA PUBBLICA
     */

    public String getString(String key, String defValue) {
        // Each getter returns defValue when no preferences are bound, and otherwise only when the
        // key is absent; a key saved under another type makes SharedPreferences throw
        // ClassCastException.
        return mSettings != null ? mSettings.getString(key, defValue) : defValue;
    }

    public Boolean getBoolean(String key, Boolean defValue) {
        return mSettings != null ? Boolean.valueOf(mSettings.getBoolean(key, defValue)) : defValue;
    }

    public Float getFloat(String key, Float defValue) {
        return mSettings != null ? Float.valueOf(mSettings.getFloat(key, defValue)) : defValue;
    }

    public int getInt(String key, int defValue) {
        return mSettings != null ? mSettings.getInt(key, defValue) : defValue;
    }

    public long getLong(String key, long defValue) {
        return mSettings != null ? mSettings.getLong(key, defValue) : defValue;
    }

    public void putString(String key, String value) {
        if (mSettings != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a get right after sees the new value; with no preferences bound the
            // write is dropped silently.
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public void putBoolean(String key, Boolean value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public void putFloat(String key, Float value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    public void putInt(String key, int value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public void putLong(String key, long value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }
}
