/*
 * Runs the app's normal start from the splash screen to a filled home list, as a manual check
 * rather than an assertion test. It prints the text of each home row that is laid out and draws
 * the whole window into a PNG. The graphics mode is set to NATIVE so that drawing produces real
 * pixels.
 */
package it.obvara.tg5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import it.obvara.tg5.activities.MainActivity;
import it.obvara.tg5.activities.SplashScreen;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=Start`. Prints the home list's
 * rows and writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHarness {

	@Test
	public void start() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		awaitMenu();
		// Seven seconds of looper time passes the splash delay, which AppStartTest places after
		// five seconds and by seven.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Child count, not adapter count, is awaited: only rows that are laid out exist as views
		// to print.
		await(() -> homeList(main) != null && homeList(main).getChildCount() > 0);
		ListView list = homeList(main);
		System.out.println("Home list:");
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getChildAt(i), row);
			// Each row prints as its texts joined by " | ", with the trailing space trimmed.
			System.out.println("  " + row.toString().trim());
		}
		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so it covers the whole window.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/start.png");
	}

	/**
	 * Walks the view tree depth first, in child order. It appends the text of every TextView,
	 * including subclasses such as Button, and skips other leaf views.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(" | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
