/*
 * Checks that JsonRequestUsingUTF8 decodes response bodies as UTF-8 JSON even when the header
 * names another charset, and that it reports a non-JSON body as a ParseError.
 */
package it.obvara.tg5.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestUsingUTF8Test {

	private static Response<JSONObject> parse(String body) {
		JsonRequestUsingUTF8 request = new JsonRequestUsingUTF8(0, "http://device.feeds.example/", null, null, null);
		// Calls parseNetworkResponse directly with a UTF-8 body and a header that claims
		// ISO-8859-1, so no request goes out.
		return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8),
				Collections.singletonMap("Content-Type", "application/json; charset=ISO-8859-1")));
	}

	@Test
	public void bodyIsReadAsUtf8WhateverTheHeaderSays() throws Exception {
		// Read as ISO-8859-1, the two UTF-8 bytes of è would become two characters and the label
		// would not match.
		assertEquals("Arca di Noè", parse("{\"label\":\"Arca di Noè\"}").result.getString("label"));
	}

	@Test
	public void bodyThatIsNotJsonIsAParseError() {
		assertTrue(parse("<html>").error instanceof ParseError);
	}
}
