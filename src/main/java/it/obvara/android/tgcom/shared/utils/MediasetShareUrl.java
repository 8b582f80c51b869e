/*
 * Turns a short link into its destination by fetching the page synchronously and copying the text
 * after "url=" up to the next double quote. Any other input, a page without a refresh tag, or a
 * failed request returns the url unchanged.
 */
package it.obvara.android.tgcom.shared.utils;

import android.os.StrictMode;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class MediasetShareUrl
{
	// Resolves a short link by reading the target of its meta refresh page
	public static String unshrink(String url) 
	{
		if(url != null && url.startsWith("http://shortlink.example/"))
		{
			// Permitting everything lets the blocking HTTP call run even on the main thread, and
			// the relaxed policy stays set on the calling thread after this method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
	        HttpClient client = new DefaultHttpClient();
	        HttpGet method = new HttpGet(url);
	        ResponseHandler<String> responseHandler = new BasicResponseHandler();
	
	        try 
	        {
	            String responseBody = client.execute(method, responseHandler);
	            if(responseBody.contains("http-equiv=\"refresh\""))
	            {
		            // indexOf finds the first "url=" anywhere in the body, not only inside the
		            // refresh tag.
		            int index = responseBody.indexOf("url=");
		            if(index != -1)
		            {
		            	StringBuffer target = new StringBuffer();
		                for (int i= index + 4; i < responseBody.length(); i++) 
		                {
		                	char ch = responseBody.charAt(i);
		                    if (ch == '"')
		                        break;
		                    target.append(ch);
		                }
		                if(target.length() > 0)
		                {
		                	url = target.toString();
		                }
		            }
	            }
	        } 
	        catch(Exception e) 
	        {
	            e.printStackTrace();
	        }
	        finally
	        {
	            // The connection manager is shut down on success and failure alike, so each call
	            // uses and discards its own client.
	            client.getConnectionManager().shutdown();
	        }
	        
		}
        return url;
    }
	
}
