/*
 * Covers app start-up. It checks that the config and menu arrive from the served feeds, and that
 * the splash screen waits a fixed time and then opens MainActivity. It also covers what the
 * no-network dialog and the push box dialog do when their OK button is pressed. Tests that change
 * the served config first serve the new JSON and then ask TG5App to reload, waiting on the looper
 * as in AppHarness.
 */
package it.obvara.tg5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import it.obvara.stubs.FeedServer;
import it.obvara.tg5.activities.MainActivity;
import it.obvara.tg5.activities.SplashScreen;
import it.obvara.tg5.menu.EntryItem;
import it.obvara.tg5.menu.SectionItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppHarness {
	/**
	 * Prefix shared by all feed URLs that the config names. It matches the one in HomeFeedTest.
	 */
	static final String FEEDS = "http://device.feeds.example/tgcom24news/app/";
	/**
	 * URL under which the app looks for its config. The push box test serves a changed copy of the
	 * config here.
	 */
	static final String CONFIG = "http://config.example/app/tg5/android/1.2.0/tg5_android_config.json";

	@Test
	public void configAndMenuAreLoaded() {
		awaitMenu();
		assertEquals("Invia il tuo video alla redazione del TG5: \u00e8 facile", TG5App.popup_text);
		assertEquals("rti_me_tg5_altro", TG5App.preroll_altro);
		assertEquals(FEEDS + "tg5_home.json", TG5App.homepage_url);
		assertEquals(FEEDS + "tg5_ultimissime.json", TG5App.ultimissime_url);
		assertEquals(FEEDS + "tg5_diretta.json", TG5App.direttatg5_url);
		assertEquals(FEEDS + "tg5_straordinaria.json", TG5App.straordinaria_url);
		assertEquals(FEEDS + "tg5_edizioni_integrali.json", TG5App.ultime_edizioni_url);
		assertEquals(FEEDS + "tg5_sondaggi.json", TG5App.sondaggio_url);
		assertEquals("Il sondaggio del TG5", TG5App.sondaggio_label);
		assertEquals("http://device.feeds.example/invia/index.html", TG5App.invia_video_url);
		// The menu has 19 rows in all. Rows 0 and 1 are a section and an entry that both have type
		// homepage, and the last two rows are the Info and Esci sections.
		assertEquals(19, TG5App.listaMenu.size());
		SectionItem home = (SectionItem) TG5App.listaMenu.get(0);
		assertEquals("homepage", home.getType());
		EntryItem homeEntry = (EntryItem) TG5App.listaMenu.get(1);
		assertEquals("homepage", homeEntry.type);
		assertEquals("Gusto", ((EntryItem) TG5App.listaMenu.get(6)).title);
		assertEquals("Info", ((SectionItem) TG5App.listaMenu.get(17)).getType());
		assertEquals("Esci", ((SectionItem) TG5App.listaMenu.get(18)).getType());
		// The video sub-section list is checked apart from the main menu. It holds six labels.
		assertEquals(6, TG5App.getInstance().getListaMenuSubVideoSezione().size());
		assertEquals("Arca di Noè", TG5App.getInstance().getListaMenuSubVideoSezione().get(3).getLabel());
	}

	@Test
	public void splashMovesOnToMainActivity() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		awaitMenu();
		// Five seconds of looper time is not yet enough to start the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Two more seconds, seven in all, is enough. So the splash delay falls after five seconds
		// and by seven.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// MainActivity is built from the splash's own intent, so any extras it carries reach the
		// home screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		await(() -> homeList(main).getAdapter() != null);
		// Eleven home rows come from the default feeds. HomeFeedTest checks the same count.
		assertEquals(11, homeList(main).getAdapter().getCount());
	}

	@Test
	public void offlineSplashShowsDialogAndOkCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the splash show the offline dialog instead of moving on.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rete assente, attivare una connessione dati.", shadowOf(dialog).getTitle().toString());
		// The dialog alone does not close the splash; only the OK button does.
		assertFalse(splash.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// No next screen is started after OK; the app just closes.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void leavingTheSplashEarlyCancelsItsTimeout() {
		awaitMenu();
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		// Destroying the splash within its delay must cancel the pending start. Seven seconds of
		// idling then proves that nothing fires.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void noInternetDialogExplainsAndOkFinishes() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Called directly, with the splash as both arguments, to check the dialog's own texts
		// apart from the splash's network check.
		TG5App.getInstance().noInternetDialog(splash, splash);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("TG5", shadowOf(dialog).getTitle().toString());
		// The message is the dialog's custom TextView, not a plain message, so it is read through
		// getView.
		assertEquals("Rete assente, attivare una connessione dati.", ((TextView) shadowOf(dialog).getView()).getText().toString());
		assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void blockingPushBoxShowsMessageAndOkFinishes() throws Exception {
		awaitMenu();
		// The config file on disk is read and changed, so the test follows any edit to the default
		// config.
		JSONObject config = new JSONObject(new String(Files.readAllBytes(
				Paths.get("stubs/feeds/config.example/app/tg5/android/1.2.0/tg5_android_config.json")), "UTF-8"));
		// Enabling the box and making it blocking is what makes MainActivity show the dialog and
		// close on OK.
		config.getJSONObject("push_box").put("enable", true).put("is_blocking", true);
		FeedServer.serve(CONFIG, config.toString());
		// The items are emptied as in freshMenu, so the reload that getMenUrl starts builds the
		// menu from empty.
		TG5App.items.clear();
		TG5App.getInstance().getMenUrl();
		// Waits for both the new push box flag and the rebuilt menu, since MainActivity needs the
		// menu to start.
		await(() -> TG5App.push_box_enable && TG5App.listaMenu.size() > 0);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Scarica la nuova versione di TG5", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK on a blocking box closes the activity.
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void pushBoxIsNotShownWhenDisabled() {
		startMain();
		assertFalse(TG5App.push_box_enable);
		// No dialog appears during start when the default config leaves the box disabled.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
