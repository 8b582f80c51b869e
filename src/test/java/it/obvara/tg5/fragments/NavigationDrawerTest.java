/*
 * Drives MainActivity's navigation drawer by tapping positions and checks which fragment fills the
 * content area. Each test starts the activity through AppHarness, taps a drawer position and then
 * inspects the shown fragment. It checks the fragment's class, its pager tab, header text, list
 * rows, WebView address or the intent that was started.
 */
package it.obvara.tg5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import it.obvara.android.nuovolayout.HomePageActivity;
import it.obvara.android.nuovolayout.ServiziPageActivity;
import it.obvara.tg5.AppHarness;
import it.obvara.tg5.R;
import it.obvara.tg5.activities.InfoActivity;
import it.obvara.tg5.activities.MainActivity;
import it.obvara.tg5.activities.PersonaggiActivity;
import it.obvara.tg5.activities.SondaggiActivity;
import it.obvara.tg5.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest extends AppHarness {

	/**
	 * Gives the current page of the pager inside the fragment's view; the view must hold
	 * R.id.pager, or this throws NullPointerException.
	 */
	private static int tab(Fragment f) {
		return ((ViewPager) f.getView().findViewById(R.id.pager)).getCurrentItem();
	}

	@Test
	public void homepageAndVideoSectionsOpenTheirTab() {
		MainActivity main = startMain();
		assertTrue(content(main) instanceof HomePageActivity.PlaceholderFragment);
		assertEquals(0, tab(content(main)));
		// Pairs of drawer position and expected tab; the last pair returns to tab 0, and after
		// every tap the content is still a HomePageActivity.PlaceholderFragment.
		int[][] expected = { { 2, 2 }, { 3, 3 }, { 1, 0 } };
		for (int[] e : expected) {
			tapDrawer(main, e[0]);
			assertTrue(content(main) instanceof HomePageActivity.PlaceholderFragment);
			assertEquals(e[1], tab(content(main)));
		}
	}

	@Test
	public void themedVideoEntryOpensServiziTabByLabel() {
		MainActivity main = startMain();
		// Position 8 opens the Servizi fragment at its fourth tab (index 3); position 4 then shows
		// tab 0.
		tapDrawer(main, 8);
		assertTrue(content(main) instanceof ServiziPageActivity.PlaceholderFragmentServizi);
		assertEquals(3, tab(content(main)));
		tapDrawer(main, 4);
		assertEquals(0, tab(content(main)));
	}

	@Test
	public void sondaggioSectionAndEntryOpenThePoll() {
		MainActivity main = startMain();
		tapDrawer(main, 12);
		Fragment poll = content(main);
		assertTrue(poll instanceof SondaggiActivity.FragmentSondaggi);
		assertEquals("Sondaggio", text(poll.getView(), R.id.header));
		// Position 14 is checked only by its header text.
		tapDrawer(main, 14);
		assertEquals("Il sondaggio del TG5", text(content(main).getView(), R.id.header));
	}

	@Test
	public void chosenEntryComesBackAfterRecreation() {
		awaitMenu();
		// setup() takes the activity through create, start, resume and visible; recreate()
		// destroys it and builds a new one, so get() returns the new instance, whose restored
		// state must bring the poll back.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		tapDrawer(controller.get(), 12);
		controller.recreate();
		assertTrue(content(controller.get()) instanceof SondaggiActivity.FragmentSondaggi);
	}

	@Test
	public void personaggioInfoAndWebOpenTheirScreens() {
		MainActivity main = startMain();
		tapDrawer(main, 11);
		assertTrue(content(main) instanceof PersonaggiActivity.PlaceholderFragment);
		ListView people = rows(content(main).getView());
		assertEquals(2, people.getAdapter().getCount());
		// Asks the adapter for the second row directly with no convertView, so the row is inflated
		// without the list laying it out.
		View person = people.getAdapter().getView(1, null, people);
		assertEquals("Luca Verdi", text(person, R.id.text2));
		assertEquals("01/07/1965, Roma", text(person, R.id.text1));
		tapDrawer(main, 17);
		assertTrue(content(main) instanceof InfoActivity.PlaceholderFragment);
		// The info screen's root view is itself the TextView, with the name and version on two
		// lines.
		assertEquals("TG5\nVersione 1.2.0", ((TextView) content(main).getView()).getText().toString());
		tapDrawer(main, 16);
		assertTrue(content(main) instanceof WebViewActivity.PlaceholderFragment);
		// getLastLoadedUrl reads the address that Robolectric's shadow recorded for loadUrl.
		assertEquals("http://device.feeds.example/tgcom24news/app/web/index.html",
				shadowOf((WebView) content(main).getView()).getLastLoadedUrl());
	}

	@Test
	public void linkInAppOpensOutsideViewAndEsciFinishes() {
		MainActivity main = startMain();
		tapDrawer(main, 15);
		// Position 15 shows no fragment: it leaves the app with an ACTION_VIEW intent for the
		// address.
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://device.feeds.example/invia/index.html", view.getDataString());
		tapDrawer(main, 18);
		// Position 18 finishes the activity instead of changing the content.
		assertTrue(main.isFinishing());
	}
}
