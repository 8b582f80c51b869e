/*
 * Robolectric tests that start MainActivity through AppHarness helpers and open drawer entries.
 * They check the home pager's tab titles and starting tab, the ULTIM'ORA list and its detail
 * dialog with swipe, close and recreation, the servizi feeds for each pager page, and the intents
 * a row starts for playback and sharing. Lists are located by finding child fragments whose
 * "index" argument matches a feed URL under FEEDS.
 */
package it.obvara.android.nuovolayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import it.obvara.tg5.AppHarness;
import it.obvara.tg5.R;
import it.obvara.tg5.activities.MainActivity;
import it.obvara.tg5.activities.PrerollActivity;
import it.obvara.tg5.activities.ServiziActivty;
import it.obvara.tg5.fragments.DetailUltimissimeFragment;
import it.obvara.tg5.fragments.UltimissimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest extends AppHarness {
	/**
	 * The feed URLs expected as "index" arguments are this prefix plus a file name, for example
	 * FEEDS + "tg5_servizi.json".
	 */
	static final String FEEDS = "http://device.feeds.example/tgcom24news/app/";

	/**
	 * Waits until the child ServiziActivty fragment with the given "index" has a view, and then
	 * returns the list inside it.
	 */
	private static ListView serviziRows(Fragment parent, String index) {
		await(() -> {
			for (Fragment f : parent.getChildFragmentManager().getFragments()) {
				if (f instanceof ServiziActivty.PlaceholderFragment && index.equals(f.getArguments().getString("index"))
						&& f.getView() != null) return true;
			}
			return false;
		});
		// The lambda can only report true or false, so the matching fragment is looked up again
		// once the wait is over.
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (f instanceof ServiziActivty.PlaceholderFragment && index.equals(f.getArguments().getString("index"))) {
				return rows(f.getView());
			}
		}
		// Reached only if the fragment disappears between the wait and this scan.
		throw new AssertionError();
	}

	/**
	 * Builds a detached row for the position and reads its text2 field, which is the title shown
	 * in the row.
	 */
	private static String title(ListView list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.text2);
	}

	/**
	 * Sends down, move and up events 10 ms apart at y = 50. A from value larger than to, for
	 * example 400 to 100, drags leftward.
	 */
	private static void swipe(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 50, 0));
	}

	@Test
	public void homeTabsAndTheTabArgument() {
		MainActivity main = startMain();
		// Drawer entry 3 opens the home tabs on page 3, which is SERVIZI.
		tapDrawer(main, 3);
		ViewPager pager = (ViewPager) content(main).getView().findViewById(R.id.pager);
		String[] titles = { "HOME", "ULTIM'ORA", "ULTIME EDIZIONI", "SERVIZI" };
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
		assertEquals(3, pager.getCurrentItem());
		// Page 3 holds the servizi list for tg5_servizi.json, and its first row must show this
		// title.
		assertEquals("Servizio: la manovra", title(serviziRows(content(main), FEEDS + "tg5_servizi.json"), 0));
	}

	@Test
	public void ultimOraListDialogSwipeAndClose() {
		MainActivity main = startMain();
		ListView list = rows(child(content(main), UltimissimeActivity.PlaceholderFragment.class).getView());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Terremoto di magnitudo 3 nelle Marche", list.getAdapter().getItem(0));
		// The click passes position 1; the idle lets the dialog's fragment transaction run.
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		DetailUltimissimeFragment detail = (DetailUltimissimeFragment) main.getFragmentManager().findFragmentByTag("ultimissime");
		assertTrue(detail.getDialog().isShowing());
		View dialog = detail.getView();
		assertEquals("Ore 09:40 Chiusa l'autostrada A1 per neve", text(dialog, R.id.textTitolo));
		assertEquals("Traffico deviato sulla statale.", text(dialog, R.id.detail_descrizione));
		// A leftward drag moves from item 1 to item 2.
		swipe(dialog.findViewById(R.id.detail_descrizione), 400, 100);
		assertEquals("Ore 08:55 Il Parlamento approva il decreto", text(dialog, R.id.textTitolo));
		// Item 2 is the last of three items, so a second leftward drag leaves the dialog on it.
		swipe(dialog.findViewById(R.id.detail_descrizione), 400, 100);
		assertEquals("Ore 08:55 Il Parlamento approva il decreto", text(dialog, R.id.textTitolo));
		// A rightward drag goes back to item 1.
		swipe(dialog.findViewById(R.id.detail_descrizione), 100, 400);
		assertEquals("Ore 09:40 Chiusa l'autostrada A1 per neve", text(dialog, R.id.textTitolo));
		dialog.findViewById(R.id.detail_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The close button removes the dialog fragment entirely, not just its window.
		assertFalse(detail.isAdded());
	}

	@Test
	public void ultimOraDialogComesBackAfterRecreation() {
		// The menu must be loaded before the activity is built directly here without startMain.
		awaitMenu();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = rows(child(content(controller.get()), UltimissimeActivity.PlaceholderFragment.class).getView());
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// After recreation, the dialog found again by its tag must still show the item that was
		// tapped.
		controller.recreate();
		DetailUltimissimeFragment detail = (DetailUltimissimeFragment) controller.get().getFragmentManager().findFragmentByTag("ultimissime");
		assertEquals("Ore 09:40 Chiusa l'autostrada A1 per neve", text(detail.getView(), R.id.textTitolo));
	}

	@Test
	public void serviziListsShowTheirFeedAndOpenThePreroll() {
		MainActivity main = startMain();
		// Drawer entry 2 lists the full editions, tg5_edizioni_integrali.json.
		tapDrawer(main, 2);
		ListView editions = serviziRows(content(main), FEEDS + "tg5_edizioni_integrali.json");
		assertEquals(2, editions.getAdapter().getCount());
		assertEquals("TG5 ore 13:00", title(editions, 1));
		editions.performItemClick(null, 1, 1);
		// The click on row 1 must start PrerollActivity with that row's video link as "url".
		Intent preroll = nextStarted();
		assertEquals(PrerollActivity.class.getName(), preroll.getComponent().getClassName());
		assertEquals("http://device.feeds.example/video/servizio_2.mp4", preroll.getStringExtra("url"));
		// Drawer entry 5 opens a pager whose six pages each load one feed. Each page is selected
		// in turn, and the test waits for its list.
		tapDrawer(main, 5);
		ViewPager pager = (ViewPager) content(main).getView().findViewById(R.id.pager);
		String[] feeds = { "tg5_lettura", "tg5_gusto", "indignato_speciale", "l_arca_di_noe", "tg5_meteo", "tg5_speciale" };
		String[] labels = { "La Lettura", "Gusto", "Indignato Speciale", "Arca di Noè", "Meteo", "Speciale Tg5" };
		for (int i = 0; i < feeds.length; i++) {
			pager.setCurrentItem(i, false);
			assertEquals(labels[i] + ": la puntata", title(serviziRows(content(main), FEEDS + feeds[i] + ".json"), 0));
		}
	}

	@Test
	public void shareFromAServiziRow() {
		MainActivity main = startMain();
		tapDrawer(main, 3);
		ListView servizi = serviziRows(content(main), FEEDS + "tg5_servizi.json");
		// Clicking the share button of row 1 starts an activity, and the intent it sends is
		// expected to carry the send intent as EXTRA_INTENT.
		servizi.getAdapter().getView(1, null, servizi).findViewById(R.id.imageButton1).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The subject is "TG5: " plus the row title, and the text is the row's short URL.
		assertEquals("TG5: Servizio: il maltempo", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.video.mediaset.it/video/tg5/android/2004/index.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
