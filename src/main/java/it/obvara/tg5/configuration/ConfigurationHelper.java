/*
 * Holds the app's JSON configuration and fills it from a bundled raw resource, a remote address or
 * a parcelled string. Downloads run on a fresh thread through the shared runnable and replace the
 * configuration object on success. They then derive PushBoxData from the push_box section and
 * report to the listener on that same thread. The typed getters read the configuration by dotted
 * paths. writeToParcel and the String constructor work as a pair that carries the configuration
 * and both addresses across a parcel.
 */
package it.obvara.tg5.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationHelper implements Parcelable {
	private static final String TAG = "ConfigurationHelper";
	private String baseUrl = "https://app-config.example/config/android";
	/**
	 * getInfo fills the placeholders; e.g. package a.b at version 2.1 gives
	 * baseUrl/a.b/2.1/config.json followed by a random rnd query value.
	 */
	private String format = "{BASE_URL}/{PACKAGE_NAME}/{VERSION}/{FILE_NAME}";
	private String fileName = "config.json";

	private String configurationUrl = null;
	private String defaultConfigurationUri = null;
	private JSONObject configuration = null;
	private ConfigurationListener listener;
	protected DefaultHttpClient httpclient;
	protected HttpGet httpget;
	
	/**
	 * Only builds the address; no download starts until downloadConfiguration is called.
	 */
	public ConfigurationHelper(Context context) {
		try {
			PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);			
			getInfo(appInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public ConfigurationHelper(Context context, ConfigurationListener listener) {
		try {
			PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);			
			getInfo(appInfo);
			// Set after the package lookup inside the try, so when the lookup fails this helper
			// keeps no listener.
			this.listener = listener;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public ConfigurationHelper(Context context, String baseUrl) {
		// Assigned before getInfo so the custom base, not the default one, goes into the built
		// address.
		this.baseUrl = baseUrl;
		try {
			PackageInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);			
			getInfo(appInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public ConfigurationHelper(Context context, String url, int resId_default_config, ConfigurationListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		configurationUrl = url;
		// A resource id of zero or less skips the local file; otherwise its JSON becomes the
		// configuration at once, so getters work while the download below is still running.
		if (resId_default_config > 0) {
			InputStream is = context.getResources().openRawResource(resId_default_config);
			Writer writer = new StringWriter();
	        char[] buffer = new char[1024];
	        try {
	            Reader reader = new BufferedReader(
	                    new InputStreamReader(is, "UTF-8"));
	            int n;
	            while ((n = reader.read(buffer)) != -1) {
	                writer.write(buffer, 0, n);
	            }
	                
	            String jsonString = writer.toString();
	            configuration = new JSONObject(jsonString);
			    Log.d(TAG, ">>>> LOCAL CONFIG LOADED <<<<");
            } catch (JSONException e) {
	            e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
            } catch (IOException e) {
				e.printStackTrace();
            } finally {
		            try {
			            is.close();
            } catch (IOException e) {
	            e.printStackTrace();
            }
            
        }
		}
	    // Starts whether or not the local file loaded; a successful download overwrites it.
	    new Thread(downloaderConfiguration).start();
	}
	
	public ConfigurationHelper(String jsonConfig) {
		try {
			configuration = new JSONObject(jsonConfig);
			// optString yields an empty string for a missing key, so restored addresses are never
			// null here.
			defaultConfigurationUri = configuration.optString("defaultConfigurationUri");
			configurationUrl = configuration.optString("configurationUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public ConfigurationHelper(String url, String default_url, ConfigurationListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
		configurationUrl = url;
		if (default_url != null && !TextUtils.isEmpty(default_url)) {
			defaultConfigurationUri = default_url;
		}
	    new Thread(downloaderConfiguration).start();
	}

	private void getInfo(PackageInfo appInfo) {
		if(appInfo != null) {			
			String packageName = appInfo.packageName;
			String version = appInfo.versionName;
			configurationUrl = format.replace("{BASE_URL}", baseUrl).replace("{PACKAGE_NAME}", packageName).replace("{VERSION}", version).replace("{FILE_NAME}", fileName) +"?rnd=" + Math.random();
		}
	}
	
	public void downloadConfiguration() {
		new Thread(downloaderConfiguration).start();
	}
	
	public void downloadConfiguration(ConfigurationListener listener) {
		this.listener = listener;
		new Thread(downloaderConfiguration).start();
	}
	
	Runnable downloaderConfiguration = new Runnable() {

		@Override
		public void run() {
			final DefaultHttpClient client = new DefaultHttpClient();
			// The client and request also go into fields so stopPendingConnection and dispose can
			// drop them; this thread keeps its local client and shuts it down in the finally
			// block.
			httpclient = client;
	        
	        try {
          httpget = new HttpGet(configurationUrl);

	            Log.d(TAG, "executing request " + httpget.getURI());
		            ResponseHandler<String> responseHandler = new BasicResponseHandler();
		            // BasicResponseHandler returns the body only for status codes below 300; other
		            // codes throw a ClientProtocolException subclass and reach
		            // onConfigurationFailed.
		            String responseBody = client.execute(httpget, responseHandler);
		            // The remote configuration replaces the whole object, local defaults included,
		            // before the listener is told.
		            configuration = new JSONObject(responseBody);		            
		            Log.d(TAG, ">>>> REMOTE CONFIG LOADED <<<<");
		            
		            PushBoxData pbd = null;

					int pushBoxType = PushBoxData.MSG_NO_BLOCKING;
					boolean is_blocking = getBoolean(ConfigurationKeys.PUSHBOX_ISBLOCKING);
					// Reads "" when push_box exists but has no link, and null when push_box itself
					// is missing.
					String link = getString(ConfigurationKeys.PUSHBOX_LINK);
					// The literal text "null" counts as no link. A missing link gives type 1 or 2
					// depending on is_blocking; any other link gives 3 or 4, e.g. a link with
					// is_blocking true gives MSG_LINK_BLOCKING.
					if ((link == null || link.equals("") || link.equals("null")) && !is_blocking) {
						pushBoxType = PushBoxData.MSG_NO_BLOCKING;
					} else if ((link == null || link.equals("") || link.equals("null")) && is_blocking) {
						pushBoxType = PushBoxData.MSG_BLOCKING;
					} else if (!(link == null || link.equals("") || link.equals("null")) && !is_blocking) {
						pushBoxType = PushBoxData.MSG_LINK_NO_BLOCKING;
					} else if (!(link == null || link.equals("") || link.equals("null")) && is_blocking) {
						pushBoxType = PushBoxData.MSG_LINK_BLOCKING;
					}
					pbd = new PushBoxData(getBoolean(ConfigurationKeys.PUSHBOX_ENABLED),
							link,
							getString(ConfigurationKeys.PUSHBOX_MESSAGE), pushBoxType);


					// The listener is read at callback time, so clearing it with
					// stopPendingConnection before this point silences the result.
					if(listener != null) {
						listener.onConfigurationLoaded(pbd);
					}
		        } catch (ClientProtocolException e) {
		        	e.printStackTrace();
			        if(listener != null) {
				        listener.onConfigurationFailed(e.getMessage());
			        }
		        } catch (IOException e) {
					e.printStackTrace();
					if(listener != null) {
						listener.onConfigurationFailed(e.getMessage());
					}
		        } catch (JSONException e) {
					e.printStackTrace();
					if(listener != null) {
						listener.onConfigurationFailed(e.getMessage());
					}
		        } finally {
					client.getConnectionManager().shutdown();
		        }
		}
	};

	// Walks a dot-separated path through the configuration and reads the last key as the requested type.
	private Object pathFinder(String path, Class<?> type) {
		// split takes a regular expression, hence the escaped dot; e.g. "push_box.link" yields
		// push_box and link, the loop steps into push_box and the final key is read with
		// optString.
		String[] elements = TextUtils.split(path, "\\.");
		Object t = configuration;
		Object retobj = null;
		try {
			// Every element but the last must name a JSON object; a missing one throws
			// JSONException, which the empty catch turns into a null result.
			for (int x = 0; x < elements.length - 1; x++) {
				t = ((JSONObject) t).get(elements[x]);
			}
			// Missing final keys give the opt defaults: false, NaN, 0, 0, the empty string, or
			// null for objects and arrays; any other type uses get, whose exception also ends in
			// null.
			retobj = type.equals(boolean.class) ? ((JSONObject)t).optBoolean(elements[elements.length - 1])
					: (type.equals(double.class) ? ((JSONObject)t).optDouble(elements[elements.length - 1])
					: (type.equals(int.class) ? ((JSONObject)t).optInt(elements[elements.length - 1])
					: (type.equals(long.class) ? ((JSONObject)t).optLong(elements[elements.length - 1])
					: (type.equals(String.class) ? ((JSONObject)t).optString(elements[elements.length - 1])
					: (type.equals(JSONObject.class) ? ((JSONObject)t).optJSONObject(elements[elements.length - 1])
					: (type.equals(JSONArray.class) ? ((JSONObject)t).optJSONArray(elements[elements.length - 1])
					: ((JSONObject)t).get(elements[elements.length - 1])))))));
		} catch (JSONException e) {
		}
		return retobj;
	}
	
	// A path whose parent object is missing gives null; these getters then give the same default
	// as a missing last key.
	public boolean getBoolean(String path) {
		Object value = pathFinder(path, boolean.class);
		return value != null ? (Boolean) value : false;
	}
	
	public double getDouble(String path) {
		Object value = pathFinder(path, double.class);
		return value != null ? (Double) value : Double.NaN;
	}
	
	public int getInt(String path) {
		Object value = pathFinder(path, int.class);
		return value != null ? (Integer) value : 0;
	}
	
	public long getLong(String path) {
		Object value = pathFinder(path, long.class);
		return value != null ? (Long) value : 0L;
	}
	
	public String getString(String path) {
		// Unlike the primitive getters, this gives null only when a parent object is missing; a
		// missing last key gives "".
		return (String) pathFinder(path, String.class);
	}
	
	public JSONObject getJSONObject(String path) {
		return (JSONObject) pathFinder(path, JSONObject.class);
	}
	
	public JSONArray getJSONArray(String path) {
		return (JSONArray) pathFinder(path, JSONArray.class);
	}
	
	public void dispose() {
		// Unlike stopPendingConnection, this also drops the loaded configuration and both
		// addresses.
		listener = null;
		configurationUrl = null;
		defaultConfigurationUri = null;
		configuration = null;
		httpget = null;
		httpclient = null;
	}
	
	public void stopPendingConnection() {
		// A running download still completes and shuts its client down, but finds no listener to
		// report to.
		listener = null;
		httpget = null;
		httpclient = null;
	}

	public static final Parcelable.Creator<ConfigurationHelper> CREATOR = new Parcelable.Creator<ConfigurationHelper>() {
		public ConfigurationHelper createFromParcel(Parcel in) {
			// Rebuilds through the String constructor, which reads the two addresses back out of
			// the JSON and starts no download.
			return new ConfigurationHelper(in.readString());
		}

		public ConfigurationHelper[] newArray(int size) {
			return new ConfigurationHelper[size];
		}
	};

	@Override
    public int describeContents() {
	    return 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		// Before any configuration has loaded, or after dispose, only the two addresses are written.
		JSONObject json = configuration != null ? configuration : new JSONObject();
		try {
			// The addresses are added to the live configuration object itself, so later getters
			// also see these two keys.
			json.put("configurationUrl", configurationUrl);
			json.put("defaultConfigurationUri", defaultConfigurationUri);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dest.writeString(json.toString());
    }
}
