/*
 * Checks that the configuration helper downloads its JSON config and reports the result through
 * ConfigurationListener. The listener's callbacks put either the PushBoxData or a "failed: "
 * string into a one-slot queue, and each test polls that queue after it starts a load. FeedServer
 * answers with a fixed file for the config address unless a test calls FeedServer.serve for it.
 * The tests cover typed reads of loaded values, the push box type chosen from the link and
 * blocking flag, defaults, parcel round trips and a missing file.
 */
package it.obvara.tg5.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import it.obvara.stubs.FeedServer;
import it.obvara.tg5.AppHarness;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationHelperTest extends AppHarness {
	static final String URL = "https://app-config.example/config/android/it.obvara.tg5/1.2.0/config.json";

	/**
	 * Capacity one: if a second callback arrives before the test polls, add throws, so each load
	 * must be followed by exactly one result() call.
	 */
	private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
	private final ConfigurationListener listener = new ConfigurationListener() {
		public void onConfigurationLoaded(PushBoxData data) {
			results.add(data);
		}

		public void onConfigurationFailed(String message) {
			results.add("failed: " + message);
		}
	};

	/**
	 * Waits up to ten seconds for the next callback; on a timeout it gives null, and the test then
	 * fails on that null.
	 */
	private Object result() throws InterruptedException {
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void downloadsTheConfigAndReadsDottedPaths() throws Exception {
		ConfigurationHelper helper = new ConfigurationHelper(RuntimeEnvironment.getApplication(), listener);
		helper.downloadConfiguration();
		PushBoxData data = (PushBoxData) result();
		assertTrue(data.isEnabled());
		assertEquals("Benvenuti nella nuova app", data.getMessage());
		assertEquals(PushBoxData.MSG_NO_BLOCKING, data.getType());
		// Keys from ConfKeys and ConfigurationKeys both read the same loaded object; this key
		// gives the same 3000 as the nested lookup of splashscreen and then duration below.
		assertEquals(3000, helper.getInt(ConfKeys.SPLASH_DURATION));
		assertEquals("Benvenuti nella nuova app", helper.getString(ConfigurationKeys.PUSHBOX_MESSAGE));
		assertFalse(helper.getBoolean(ConfKeys.DEBUG));
		assertEquals(3000, helper.getJSONObject("splashscreen").getInt("duration"));
		// A path that is not in the config gives null, not an exception.
		assertNull(helper.getString("assente.chiave"));
	}

	@Test
	public void pushBoxTypeFollowsLinkAndBlocking() throws Exception {
		// Each row is link, is_blocking and expected type: an empty link with blocking gives
		// MSG_BLOCKING, the literal text "null" counts as no link, and a real link picks the link
		// variant, blocking or not.
		Object[][] cases = { { "", true, PushBoxData.MSG_BLOCKING }, { "null", false, PushBoxData.MSG_NO_BLOCKING },
				{ "http://device.feeds.example/", false, PushBoxData.MSG_LINK_NO_BLOCKING },
				{ "http://device.feeds.example/", true, PushBoxData.MSG_LINK_BLOCKING } };
		for (Object[] c : cases) {
			// The override is keyed by host and path, so it answers this address over either
			// scheme and with any query; the first row's body is
			// {"push_box":{"enable":false,"is_blocking":true,"link":"","message":"m"}}.
			FeedServer.serve(URL, "{\"push_box\":{\"enable\":false,\"is_blocking\":" + c[1] + ",\"link\":\"" + c[0]
					+ "\",\"message\":\"m\"}}");
			// A fresh helper for each row, polled once, leaves the queue empty for the next row.
			new ConfigurationHelper(RuntimeEnvironment.getApplication(), listener).downloadConfiguration();
			PushBoxData data = (PushBoxData) result();
			assertEquals(c[2], data.getType());
			assertFalse(data.isEnabled());
		}
	}

	@Test
	public void configWithoutPushBoxLoadsWithDefaults() throws Exception {
		FeedServer.serve(URL, "{\"debug\":true}");
		ConfigurationHelper helper = new ConfigurationHelper(RuntimeEnvironment.getApplication(), listener);
		helper.downloadConfiguration();
		// With no push_box object the listener still gets a PushBoxData, disabled and
		// non-blocking, and a missing number reads as 0.
		PushBoxData data = (PushBoxData) result();
		assertFalse(data.isEnabled());
		assertEquals(PushBoxData.MSG_NO_BLOCKING, data.getType());
		assertEquals(0, helper.getInt(ConfKeys.SPLASH_DURATION));
	}

	@Test
	public void parcelBeforeLoadingKeepsTheHttpsAddress() throws Exception {
		Parcel parcel = Parcel.obtain();
		// The helper is built without a listener and never loaded, so the parcel gets a JSON
		// string whose configurationUrl is the https address followed by a rnd query.
		new ConfigurationHelper(RuntimeEnvironment.getApplication()).writeToParcel(parcel, 0);
		// Writing leaves the position after the data, so the parcel is rewound before it is read.
		parcel.setDataPosition(0);
		String address = new JSONObject(parcel.readString()).getString("configurationUrl");
		assertTrue(address, address.startsWith("https://app-config.example/config/android/it.obvara.tg5/1.2.0/config.json?rnd="));
		parcel.setDataPosition(0);
		// Rewound again so CREATOR reads the same string; the rebuilt helper is handed its
		// listener only in downloadConfiguration.
		ConfigurationHelper.CREATOR.createFromParcel(parcel).downloadConfiguration(listener);
		assertEquals("Benvenuti nella nuova app", ((PushBoxData) result()).getMessage());
	}

	@Test
	public void missingConfigReportsFailure() throws Exception {
		// Nothing else is called, so this constructor starts the load by itself; FeedServer
		// answers 404 for the missing file.
		new ConfigurationHelper(URL.replace("config.json", "assente.json"), null, listener);
		assertTrue(((String) result()).startsWith("failed"));
	}
}
