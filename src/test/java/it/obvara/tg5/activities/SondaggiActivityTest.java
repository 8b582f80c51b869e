/*
 * Covers the poll flow. Tapping the home poll row opens the active poll, where the user picks one
 * answer and votes, and the results screen opens. The drawer's poll entry opens an inactive poll,
 * which goes straight to results. The results screen then shows each answer with its percentage.
 * After a vote, percentages reads the poll server's JSON answer directly, to show what the server
 * now holds.
 */
package it.obvara.tg5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import it.obvara.tg5.AppHarness;
import it.obvara.tg5.R;
import it.obvara.tg5.adapters.AdapterSondaggi;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SondaggiActivityTest extends AppHarness {

	/** The percentages that the poll server answers now. */
	private static String percentages(String id) throws Exception {
		// Asks the poll server for the poll's JSON and reads the percentage of each entry in
		// poll.answer, in order.
		try (InputStream in = new URL("http://polls.example/Contenuti/polls/frontEnd/mobtgcomsondaggio.jsp?pollID=" + id + "&OF=json").openStream()) {
			JSONArray answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getJSONObject("poll").getJSONArray("answer");
			String[] p = new String[answer.length()];
			for (int i = 0; i < p.length; i++) p[i] = answer.getJSONObject(i).getString("percentage");
			// The result reads like "[40.0, 60.0]", which is the form the tests compare.
			return Arrays.toString(p);
		}
	}

	private static Intent awaitStarted() {
		// A one-element array lets the lambda keep the intent that it consumes from nextStarted.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = nextStarted()) != null);
		return started[0];
	}

	@Test
	public void activePollVoteReachesTheServerAndOpensResults() throws Exception {
		MainActivity main = startMain();
		ListView home = homeList(main);
		// A null view is enough for the home list to handle a tap on row 1, the poll row.
		home.performItemClick(null, 1, 1);
		await(() -> content(main) instanceof SondaggiActivity.FragmentSondaggi && content(main).getView() != null);
		View page = content(main).getView();
		ListView answers = rows(page.findViewById(R.id.listView1));
		assertEquals("Il sondaggio del TG5", text(page, R.id.header));
		assertEquals("Dove passerete le vacanze di Natale?", text(page, R.id.domanda));
		assertEquals(3, answers.getAdapter().getCount());
		View row = answers.getAdapter().getView(1, null, answers);
		assertEquals("In montagna", text(row, R.id.text1));
		// Before any choice, the checkbox of each answer is hidden.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.checkBox1).getVisibility());
		answers.performItemClick(null, 0, 0);
		// A second choice clears the first, so only one answer stays checked.
		answers.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList(false, true, false), ((AdapterSondaggi) answers.getAdapter()).listCheck);
		assertTrue(((CheckBox) answers.getAdapter().getView(1, null, answers).findViewById(R.id.checkBox1)).isChecked());
		page.findViewById(R.id.button1).performClick();
		// The vote goes through a request before results open, so the test waits for the intent.
		Intent results = awaitStarted();
		assertEquals(RisultatiSondaggiActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("101", results.getStringExtra("id"));
		assertEquals("15/12/2026", results.getStringExtra("data"));
		assertEquals("Dove passerete le vacanze di Natale?", results.getStringExtra("domanda"));
		// The answers are joined, each with a leading '#'.
		assertEquals("#In città#In montagna#Al mare", results.getStringExtra("risposta"));
		assertEquals("[45.5, 36.4, 18.2]", percentages("101"));
	}

	@Test
	public void inactivePollOpensResultsWithoutVoting() throws Exception {
		MainActivity main = startMain();
		// Drawer row 12 opens the poll page with the inactive poll.
		tapDrawer(main, 12);
		View page = content(main).getView();
		rows(page.findViewById(R.id.listView1));
		assertEquals("Avete fatto l'albero di Natale?", text(page, R.id.domanda));
		page.findViewById(R.id.button1).performClick();
		// With no vote to send, the button starts the results screen at once, without waiting.
		Intent results = nextStarted();
		assertNotNull(results);
		assertEquals("100", results.getStringExtra("id"));
		assertEquals("#Sì#No", results.getStringExtra("risposta"));
		// The inactive poll's percentages on the server are unchanged.
		assertEquals("[40.0, 60.0]", percentages("100"));
	}

	@Test
	public void resultsShowEachAnswerWithItsPercentage() {
		awaitMenu();
		Intent intent = new Intent().putExtra("id", "101").putExtra("data", "15/12/2026")
				.putExtra("domanda", "Dove passerete le vacanze di Natale?").putExtra("risposta", "#In città#In montagna#Al mare");
		RisultatiSondaggiActivity results = Robolectric.buildActivity(RisultatiSondaggiActivity.class, intent).setup().get();
		assertEquals("RISULTATI", text(results.findViewById(android.R.id.content), R.id.header));
		ListView list = rows(results.findViewById(R.id.listView1));
		// The answers are split on '#', kept in order, and each percentage is shown with one
		// decimal and a percent sign.
		String[][] expected = { { "In città", "50.0%" }, { "In montagna", "30.0%" }, { "Al mare", "20.0%" } };
		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected[i][0], text(row, R.id.risposta_testo));
			assertEquals(expected[i][1], text(row, R.id.percentuale));
		}
		results.getActionBar().getCustomView().findViewById(R.id.indietro).performClick();
		// The back button in the action bar's custom view closes the results.
		assertTrue(results.isFinishing());
	}
}
