/*
 * Tests ConfigHelper as a singleton: initialize creates it and getInstance reaches it. Typed
 * values written through one reference read back through the other, and both share one session
 * Bundle. A missing asset loads as null, and remote config loads answer through
 * ConfigHelperListener.
 */
package it.obvara.tg5.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.obvara.tg5.AppHarness;
import it.obvara.tg5.interfaces.ConfigHelperListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest extends AppHarness {

	@Test
	public void preferencesAndSessionBundle() {
		ConfigHelper helper = ConfigHelper.initialize(RuntimeEnvironment.getApplication());
		// Before any write, the given default comes back.
		assertEquals("predefinito", helper.getString("utente", "predefinito"));
		helper.putString("utente", "mario");
		helper.putBoolean("notifiche", true);
		helper.putInt("avvii", 3);
		helper.putLong("ultimo", 42L);
		helper.putFloat("volume", 0.5f);
		ConfigHelper again = ConfigHelper.getInstance();
		assertEquals("mario", again.getString("utente", null));
		assertTrue(again.getBoolean("notifiche", false));
		assertEquals(3, again.getInt("avvii", 0));
		assertEquals(42L, again.getLong("ultimo", 0L));
		assertEquals(0.5f, again.getFloat("volume", 0f), 0f);
		helper.sessionBundle().putString("sessione", "aperta");
		// assertSame proves there is one Bundle instance, so a change made through either
		// reference shows in the other.
		assertSame(helper.sessionBundle(), again.sessionBundle());
		assertEquals("aperta", again.sessionBundle().getString("sessione"));
		assertNull(helper.loadAssetConfig("assente.json"));
	}

	@Test
	public void remoteConfigCallsBackLoadedOrError() {
		ConfigHelper helper = ConfigHelper.initialize(RuntimeEnvironment.getApplication());
		// Anonymous classes can only capture effectively final locals, so the callbacks write into
		// array slots: 0 for the loaded config, 1 for an error.
		Object[] got = new Object[2];
		ConfigHelperListener listener = new ConfigHelperListener() {
			public void onConfigLoaded(JSONObject configurazione) {
				got[0] = configurazione;
			}

			public void onConfigError() {
				got[1] = "error";
			}
		};
		String url = "http://app-config.example/config/android/it.obvara.tg5/1.2.0/config.json";
		helper.loadRemoteConfig(url, listener);
		await(() -> got[0] != null);
		assertEquals(3000, ((JSONObject) got[0]).optJSONObject("splashscreen").optInt("duration"));
		// FeedServer answers 404 for the missing file; slot 0 still holds the first result, so
		// only slot 1 is awaited, for onConfigError.
		helper.loadRemoteConfig(url.replace("config.json", "assente.json"), listener);
		await(() -> got[1] != null);
	}
}
