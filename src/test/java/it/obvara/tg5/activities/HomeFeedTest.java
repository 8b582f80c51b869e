/*
 * Covers the home list that MainActivity builds by chaining requests for the live, extraordinary,
 * edition, poll and home feeds. Tests serve changed feed bodies before startMain so that each link
 * in the chain sees them. They then build rows straight from the adapter and check each row's
 * texts and the screen that a tap opens. Other tests cover what happens when feeds are empty or
 * fail, when the home closes early, when it reloads, and when no poll is active.
 */
package it.obvara.tg5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import it.obvara.stubs.FeedServer;
import it.obvara.tg5.AppHarness;
import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppHarness {
	static final String FEEDS = "http://device.feeds.example/tgcom24news/app/";
	/**
	 * Live feed with one broadcast that has both an http and an rtsp cdn entry. Only the rtsp one
	 * is opened, as the live tests show. BaseActivityTest uses it too.
	 */
	static final String LIVE = "{\"list\":[{\"titolo_lancio\":\"TG5 in diretta\",\"descrizione_lancio\":\"Ora in onda\","
			+ "\"dettaglio\":{\"immagine\":\"http://device.feeds.example/img/1.png\",\"cdn\":["
			+ "{\"protocol\":\"http\",\"url\":\"http://device.feeds.example/live/tg5.m3u8\"},"
			+ "{\"protocol\":\"rtsp\",\"url\":\"rtsp://device.feeds.example/live/tg5\"}]}}]}";

	private static View row(ListView list, int position) {
		// Builds a fresh row view with no view to recycle, so rows off screen can be checked too.
		return list.getAdapter().getView(position, null, list);
	}

	private static void tap(ListView list, int position) {
		// The position is also passed as the row id.
		list.performItemClick(row(list, position), position, position);
	}

	@Test
	public void loadChainFillsTheListInItsLayouts() {
		ListView list = homeList(startMain());
		// The default feeds give eleven rows: the last edition at row 0, the poll at 1, the video
		// section at 2, then home items from row 3 to row 10.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("ULTIMA EDIZIONE", text(row(list, 0), R.id.textView1));
		assertEquals("TG5 ORE 20:00", text(row(list, 0), R.id.textView2));
		assertEquals("Il sondaggio del TG5", text(row(list, 1), R.id.tipo));
		assertEquals("LE VACANZE DI NATALE", text(row(list, 1), R.id.tiposondaggio));
		assertEquals("16MM: LE STORIE IN VIDEO", text(row(list, 2), R.id.textView1));
		assertEquals("NEVE AL NORD, STRADE CHIUSE", text(row(list, 3), R.id.text2));
		// Feed titles are shown in upper case. Article rows also show the date and time in text1.
		assertEquals("16/12/2026 09:00", text(row(list, 3), R.id.text1));
		assertEquals("BORSE EUROPEE IN RIALZO", text(row(list, 5), R.id.textView2));
		assertEquals("IL NATALE NELLE PIAZZE ITALIANE", text(row(list, 10), R.id.titolo));
	}

	@Test
	public void liveHeader() {
		FeedServer.serve(FEEDS + "tg5_diretta.json", LIVE);
		ListView list = homeList(startMain());
		assertEquals("SEGUI LA DIRETTA", text(row(list, 0), R.id.textView1));
		// The live header shows the feed title in lower case under a fixed label.
		assertEquals("tg5 in diretta", text(row(list, 0), R.id.textView2));
		tap(list, 0);
		Intent live = nextStarted();
		assertEquals(Intent.ACTION_VIEW, live.getAction());
		// Tapping the header opens the rtsp address, not the http one.
		assertEquals("rtsp://device.feeds.example/live/tg5", live.getDataString());
	}

	@Test
	public void liveHeaderWithoutRtspOpensNothing() {
		FeedServer.serve(FEEDS + "tg5_diretta.json", LIVE.replace("rtsp", "hls"));
		ListView list = homeList(startMain());
		assertEquals("SEGUI LA DIRETTA", text(row(list, 0), R.id.textView1));
		tap(list, 0);
		// With no rtsp entry, the header still shows but the tap starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void extraordinaryEditionHeaderOpensItsDetail() {
		FeedServer.serve(FEEDS + "tg5_straordinaria.json", "{\"list\":[{\"contenuto\":\"articolo\","
				+ "\"titolo_lancio\":\"Edizione straordinaria\",\"descrizione_lancio\":\"Crisi di governo\","
				+ "\"immagine_lancio_big\":\"http://device.feeds.example/img/2.png\",\"dettaglio\":{\"titolo\":\"Crisi\","
				+ "\"data\":\"16/12/2026\",\"listaimmagini1\":[],\"correlati\":{\"articoli\":[]}}}]}");
		ListView list = homeList(startMain());
		assertEquals("EDIZIONE STRAORDINARIA", text(row(list, 0), R.id.textView1));
		assertEquals("CRISI DI GOVERNO", text(row(list, 0), R.id.textView2));
		tap(list, 0);
		Intent detail = nextStarted();
		assertNotNull(detail);
		assertEquals(DettaglioActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(0, detail.getIntExtra("position", -1));
		assertEquals("0", detail.getStringExtra("correlati"));
		// The tap puts the extraordinary item at index 0 of the app's article list, which is what
		// position 0 refers to.
		assertEquals("Edizione straordinaria", TG5App.getInstance().getListLancioElenco().get(0).getTitolo_lancio());
		// A second header tap, and then a tap on the first article, check that the list does not
		// gain a duplicate entry.
		tap(list, 0);
		tap(list, 3);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(1, nextStarted().getIntExtra("position", -1));
		// The home article keeps index 1, so row 3 still opens position 1.
		assertEquals("Neve al Nord, strade chiuse", TG5App.getInstance().getListLancioElenco().get(1).getTitolo_lancio());
	}

	@Test
	public void missingOrEmptyListsLetTheLoadGoOn() {
		// The extraordinary feed is tried both without a list key and with an empty list.
		for (String straordinaria : new String[] { "{}", "{\"list\":[]}" }) {
			FeedServer.serve(FEEDS + "tg5_diretta.json", "{}");
			FeedServer.serve(FEEDS + "tg5_straordinaria.json", straordinaria);
			FeedServer.serve(FEEDS + "tg5_edizioni_integrali.json", "{}");
			ListView list = homeList(startMain());
			// Empty or missing lists are skipped, and the home rows still come out the same.
			assertEquals(11, list.getAdapter().getCount());
			assertEquals("NEVE AL NORD, STRADE CHIUSE", text(row(list, 3), R.id.text2));
		}
	}

	@Test
	public void failedRequestsLetTheLoadGoOn() {
		awaitMenu();
		// The URLs are changed after the config has loaded, or the config would overwrite them.
		// Every request then fails, and the load still ends with a single row.
		TG5App.homepage_url = TG5App.direttatg5_url = TG5App.straordinaria_url = TG5App.ultime_edizioni_url
				= TG5App.sondaggio_url = FEEDS + "assente.json";
		ListView list = homeList(startMain());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void leavingHomeBeforeItLoads() {
		awaitMenu();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home fragment is taken before its feeds arrive.
		MainActivity.PlaceholderFragmentHome home = child(content(main), MainActivity.PlaceholderFragmentHome.class);
		// Drawer row 12 swaps the content for the poll page while the home is still loading.
		tapDrawer(main, 12);
		// The chain still runs to the step that fills sondaggio. Its list gets no adapter, because
		// the fragment has left.
		await(() -> home.sondaggio != null);
		assertNull(home.listview.getAdapter());
	}

	@Test
	public void homeReloadsShareOneRequestQueue() {
		MainActivity main = startMain();
		long threads = dispatchers();
		// Drawer row 1 builds the home again. The dispatcher count shows the reload used the same
		// queue.
		tapDrawer(main, 1);
		await(() -> homeList(main) != null && homeList(main).getAdapter() != null);
		assertEquals(threads, dispatchers());
	}

	@Test
	public void homeTapsOpenTheirScreens() {
		MainActivity main = startMain();
		ListView list = homeList(main);
		tap(list, 0);
		Intent edition = nextStarted();
		assertEquals(PrerollActivity.class.getName(), edition.getComponent().getClassName());
		// Video rows go through the preroll, with the stream URL as the url extra.
		assertEquals("http://device.feeds.example/video/servizio_1.mp4", edition.getStringExtra("url"));
		tap(list, 2);
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		tap(list, 4);
		Intent video = nextStarted();
		assertEquals(PrerollActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://device.feeds.example/video/tg5_2.mp4", video.getStringExtra("url"));
		// Row 3, the first home article, opens the detail at position 1, because the extraordinary
		// item or edition takes index 0.
		tap(list, 3);
		Intent article = nextStarted();
		assertEquals(DettaglioActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(1, article.getIntExtra("position", -1));
		// The poll row is tapped last, because it replaces the content fragment instead of
		// starting an activity.
		tap(list, 1);
		await(() -> content(main) instanceof SondaggiActivity.FragmentSondaggi);
		assertEquals(1, content(main).getArguments().getInt("position"));
		// The poll page gets its row position and the poll feed URL as arguments.
		assertEquals(FEEDS + "tg5_sondaggi.json", content(main).getArguments().getString("index"));
	}

	@Test
	public void shareFromAHomeRow() {
		ListView list = homeList(startMain());
		row(list, 4).findViewById(R.id.imageButton1).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("TG5: Il punto sulla giornata", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://www.video.mediaset.it/video/tg5/android/1002/index.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerLeavesTheLayoutWithoutAnAd() {
		MainActivity main = startMain();
		// The ad view id is absent from the layout, while the list is present.
		assertNull(main.findViewById(R.id.dotAndMediaTopAdView));
		assertNotNull(main.findViewById(R.id.lista_home));
	}

	@Test
	public void homeWithoutActivePollShowsEveryItemOnce() {
		// A poll whose attivo is the string "false" gives no poll row.
		FeedServer.serve(FEEDS + "tg5_sondaggi.json", "{\"list\":[{\"titolo_lancio\":\"Chiuso\",\"dettaglio\":{\"attivo\":\"false\"}}]}");
		MainActivity main = startMain();
		ListView list = homeList(main);
		// Without the poll row, ten rows remain and each home item moves up one, so row 1 is an
		// article.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("MANOVRA, VIA LIBERA DEL SENATO", text(row(list, 1), R.id.text2));
		assertEquals("IL NATALE NELLE PIAZZE ITALIANE", text(row(list, 9), R.id.text2));
		// A measure spec of 0 is UNSPECIFIED. A 4000 pixel tall layout is enough to lay out all
		// ten rows as children, proving that each item appears once.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		assertEquals(10, list.getChildCount());
	}
}
