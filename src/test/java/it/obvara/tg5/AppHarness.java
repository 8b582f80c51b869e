package it.obvara.tg5;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	public static void awaitMenu() {
		await(() -> TG5App.listaMenu.size() > 0 && TG5App.ultime_edizioni_url != null);
	}

	/** MainActivity once its home list has rows. */
	public static MainActivity startMain() {
		awaitMenu();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> homeList(main) != null && homeList(main).getAdapter() != null);
		return main;
	}

	public static ListView homeList(Activity activity) {
		return (ListView) activity.findViewById(R.id.lista_home);
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
