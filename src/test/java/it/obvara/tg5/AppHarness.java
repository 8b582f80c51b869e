/*
 * Base class for the app's Robolectric tests. It starts FeedServer before the class runs and
 * before each test, and empties TG5App's menu items so that each test's app load builds them
 * again. Its static helpers drive the main looper until a condition holds, which is how tests wait
 * for Volley responses to reach the UI. Most tests call startMain or awaitMenu first and then read
 * views, fragments, started intents or Volley thread counts through the other helpers.
 */
package it.obvara.tg5;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import it.obvara.stubs.FeedServer;
import it.obvara.tg5.activities.MainActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared start for the app's tests: the feed stand-in runs before Robolectric creates TG5App,
 * which then loads the config and the menu from it.
 */
public abstract class AppHarness {

	@BeforeClass
	public static void startFeeds() throws IOException {
		FeedServer.start();
	}

	@Before
	public void freshMenu() throws IOException {
		FeedServer.start();
		// One process builds the menu once; Robolectric keeps statics across tests.
		TG5App.items.clear();
	}

	/** Runs the main looper until cond holds, for at most ten seconds. */
	public static void await(BooleanSupplier cond) {
		// The deadline uses wall-clock time, not looper time, because the awaited work runs on
		// Volley's own threads.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check delivers any responses those threads have posted to the
			// main thread, so the condition sees their effect.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
		}
		// Reached only after ten seconds of failed checks. With a 20 ms sleep, that is roughly
		// five hundred tries.
		fail("timed out");
	}

	public static void awaitMenu() {
		// Both parts are required because the menu and the config values come from separate
		// requests. Waiting for only one could let a test read an edition URL that is still null.
		await(() -> TG5App.listaMenu.size() > 0 && TG5App.ultime_edizioni_url != null);
	}

	/** MainActivity once its home list has rows. */
	public static MainActivity startMain() {
		awaitMenu();
		// setup() runs create, start and resume, so the home fragment has begun its feed requests
		// by the time this returns.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> homeList(main) != null && homeList(main).getAdapter() != null);
		return main;
	}

	public static ListView homeList(Activity activity) {
		return (ListView) activity.findViewById(R.id.lista_home);
	}

	/** Taps row position of the drawer, as a user does, and runs what it commits. */
	public static void tapDrawer(MainActivity main, int position) {
		// The drawer fragment's root view is itself the ListView, hence the cast.
		ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		// A fresh row view is built for the click because rows off screen may have no child view.
		// The position doubles as the item id.
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
		// Idling runs the fragment transaction that the click commits, so content() sees the new
		// fragment right after this call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The child fragment of the given class inside parent, once its view exists. */
	public static <T extends Fragment> T child(Fragment parent, Class<T> type) {
		// Both the fragment and its view must exist, because callers go on to read fields and
		// views from it.
		await(() -> find(parent, type) != null && find(parent, type).getView() != null);
		return find(parent, type);
	}

	private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
		// Only the parent's child fragment manager is searched, not the activity's manager.
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		// Null tells await to keep waiting.
		return null;
	}

	/** The list view once its adapter has rows. */
	public static ListView rows(View view) {
		// The view must be a ListView, or the cast throws.
		ListView list = (ListView) view;
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** How many Volley network threads are running. */
	public static long dispatchers() {
		// Counts live NetworkDispatcher threads across the whole process. Each started Volley
		// RequestQueue adds its own dispatchers, so tests compare this count before and after an
		// action to prove that no new queue was created.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	public static Intent nextStarted() {
		// Takes the most recent intent started through the application and removes it, or returns
		// null when none is left. Each call consumes one intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
