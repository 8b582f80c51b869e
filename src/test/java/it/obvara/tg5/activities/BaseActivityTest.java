/*
 * Exercises the options menu of the shared base activity from MainActivity. It covers the live
 * item, with and without a broadcast and with or without an rtsp stream, and the item that opens
 * the page for sending a video. Each test starts the app through startMain, picks a menu item by
 * id, and then presses dialog buttons or reads the started intent or toast.
 */
package it.obvara.tg5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;

import it.obvara.stubs.FeedServer;
import it.obvara.tg5.AppHarness;
import it.obvara.tg5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends AppHarness {

	/** Picks an item from the options menu that the activity offers, as its shortcut does. */
	private static void chooseFromMenu(MainActivity main, int id) {
		// The call returns false when the menu has no item with that id or the item is not
		// handled, and the assertion fails on that.
		assertTrue(main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
	}

	@Test
	public void liveWithoutBroadcastShowsToast() {
		MainActivity main = startMain();
		chooseFromMenu(main, R.id.action_live);
		// The default live feed has no broadcast. The toast is posted after a response arrives, so
		// the test waits for it.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Al momento non \u00e8 in onda nessuna diretta di TG5", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveOffersAudioAndVideo() {
		// Serving LIVE before startMain makes the live feed report a broadcast when the menu item
		// is chosen.
		FeedServer.serve("http://device.feeds.example/tgcom24news/app/tg5_diretta.json", HomeFeedTest.LIVE);
		MainActivity main = startMain();
		chooseFromMenu(main, R.id.action_live);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the audio stream as a view intent.
		Intent audio = nextStarted();
		assertEquals(Intent.ACTION_VIEW, audio.getAction());
		assertEquals("http://device.feeds.example/live/tg5_audio.mp3", audio.getDataString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button opens the rtsp address from LIVE's cdn list.
		assertEquals("rtsp://device.feeds.example/live/tg5", nextStarted().getDataString());
	}

	@Test
	public void liveWithoutRtspOpensOnlyTheAudio() {
		// Replacing rtsp with hls removes both the rtsp protocol entry and the rtsp scheme, so no
		// rtsp address is left.
		FeedServer.serve("http://device.feeds.example/tgcom24news/app/tg5_diretta.json", HomeFeedTest.LIVE.replace("rtsp", "hls"));
		MainActivity main = startMain();
		chooseFromMenu(main, R.id.action_live);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no rtsp stream, the video button starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void sendYourVideoDialogOkOpensTheMenuLink() {
		MainActivity main = startMain();
		chooseFromMenu(main, R.id.invia_video);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title is the config's popup text that AppStartTest checks.
		assertEquals("Invia il tuo video alla redazione del TG5: \u00e8 facile", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// OK opens the send-video link that the config supplies, as a view intent.
		assertEquals("http://device.feeds.example/invia/index.html", link.getDataString());
	}
}
