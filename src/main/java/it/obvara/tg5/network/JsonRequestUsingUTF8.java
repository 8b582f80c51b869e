/*
 * Sends an optional JSON body and always decodes the response body as UTF-8 into a JSONObject,
 * while keeping Volley's cache handling from the response headers.
 */
package it.obvara.tg5.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object request that reads every body as UTF-8, whatever charset its header names.
 */
public class JsonRequestUsingUTF8 extends JsonRequest<JSONObject> {

	public JsonRequestUsingUTF8(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// With no request object, the request body is null.
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset in the Content-Type header is ignored; the bytes are always read as
			// UTF-8.
			String json = new String(response.data, StandardCharsets.UTF_8);
			// The cache entry is built from the response headers, so Volley's caching follows what
			// the server sent.
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			// A body that is not a JSON object becomes a ParseError, which goes to the error
			// listener.
			return Response.error(new ParseError(e));
		}
	}
}
