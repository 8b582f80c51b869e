/*
 * Covers the article detail pager, the image gallery and the preroll screen. Each opens from an
 * intent whose extras carry an index into the article list that the home load has filled. Detail
 * pages are FragmentDettaglio instances, found by their current_page argument; their related list
 * loads through the app's shared Volley queue, checked by counting dispatcher threads. The preroll
 * tests check that the video player opens even when no ad plays.
 */
package it.obvara.tg5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import it.obvara.stubs.FeedServer;
import it.obvara.tg5.AppHarness;
import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.fragments.FragmentDettaglio;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DettaglioActivityTest extends AppHarness {

	/**
	 * Dispatcher count taken once the home has loaded, compared after the detail has made its own
	 * requests.
	 */
	private long threads;

	/**
	 * Loads the home first, because the position extra indexes the article list that the home
	 * fills.
	 */
	private DettaglioActivity open(int position) {
		startMain();
		threads = dispatchers();
		// position picks the article, and correlati "0" is the value that the home taps pass too.
		Intent intent = new Intent().putExtra("position", position).putExtra("correlati", "0");
		return Robolectric.buildActivity(DettaglioActivity.class, intent).setup().get();
	}

	private static View page(DettaglioActivity detail, int position) {
		// The pager keeps neighbouring pages too, so the page is matched by its argument rather
		// than taken from the first fragment.
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentDettaglio && f.getArguments().getInt("current_page") == position) return f.getView();
		}
		// Fails when the pager has not created that page.
		throw new AssertionError("no page " + position);
	}

	@Test
	public void articlePagesTextRelatedAndGallery() {
		DettaglioActivity detail = open(1);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.views_pager);
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// A page title counts from one: page index 1 of 9 reads "2 di 9".
		assertEquals("2 di 9", pager.getAdapter().getPageTitle(1));
		View page = page(detail, 1);
		// The article body goes in as HTML through loadDataWithBaseURL, so its text is checked in
		// the data last passed there.
		String html = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Neve al Nord, strade chiuse"));
		assertTrue(html.contains("Primo paragrafo della notizia 1. Testo della notizia 1."));
		ListView related = rows(page.findViewById(R.id.listcorrelati));
		View row = related.getAdapter().getView(0, null, related);
		assertEquals("Approfondimento: la manovra punto per punto", text(row, R.id.text2));
		// The related list loaded without starting new dispatcher threads, so it reuses the app's
		// queue.
		assertEquals(threads, dispatchers());
		page.findViewById(R.id.icon).performClick();
		Intent gallery = nextStarted();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The gallery opens at the same position as the article.
		assertEquals(1, gallery.getIntExtra("mCurrentPage", -1));
	}

	@Test
	public void articleWithoutImagesOrRelatedOpens() throws Exception {
		JSONObject home = new JSONObject(new String(Files.readAllBytes(
				Paths.get("stubs/feeds/device.feeds.example/tgcom24news/app/tg5_home.json")), "UTF-8"));
		// Entry 1 of the home feed's list is the article that open(1) shows.
		JSONObject dettaglio = home.getJSONArray("list").getJSONObject(1).getJSONObject("dettaglio");
		dettaglio.remove("listaimmagini1");
		dettaglio.remove("correlati");
		FeedServer.serve(HomeFeedTest.FEEDS + "tg5_home.json", home.toString());
		View page = page(open(1), 1);
		// Without related articles the heading is hidden, and the page still opens.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.textCorrelati).getVisibility());
	}

	@Test
	public void relatedArrivingAfterTheDetailClosed() {
		startMain();
		ActivityController<DettaglioActivity> detail = Robolectric.buildActivity(DettaglioActivity.class,
				new Intent().putExtra("position", 1).putExtra("correlati", "0")).setup();
		// The page is kept before the activity is destroyed, so its request can be started
		// afterwards.
		FragmentDettaglio page = (FragmentDettaglio) detail.get().getSupportFragmentManager().getFragments().get(0);
		detail.pause().stop().destroy();
		int related = TG5App.getInstance().listCorrelatiElenco.size();
		// The related request starts only after the detail has closed, as when a late response
		// comes back.
		page.getListaCorrelati("http://device.feeds.example/tgcom24news/app/articoli/correlato1.json");
		// The response still lands in the app's shared related list, and no error is raised by the
		// destroyed page.
		await(() -> TG5App.getInstance().listCorrelatiElenco.size() > related);
	}

	@Test
	public void videoIconOpensThePlayerAndIndietroCloses() {
		DettaglioActivity detail = open(2);
		// Article 2 is a video, so its icon starts a player rather than the gallery.
		page(detail, 2).findViewById(R.id.icon).performClick();
		Intent video = nextStarted();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/mp4", video.getType());
		assertEquals("http://device.feeds.example/video/tg5_2.mp4", video.getDataString());
		// The back button sits in the action bar's custom view and closes the detail.
		detail.getActionBar().getCustomView().findViewById(R.id.indietro).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void galleryPagesTheArticleImages() {
		startMain();
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent().putExtra("mCurrentPage", 1)).setup().get();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.views_pager);
		// The article at position 1 has three images. Its titles count from one, so page 0 reads
		// "1 di 3".
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("1 di 3", pager.getAdapter().getPageTitle(0));
		assertEquals("http://device.feeds.example/img/2.png",
				((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getArguments().getString("image_url"));
		gallery.getActionBar().getCustomView().findViewById(R.id.indietro).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void prerollWithoutAdOpensThePlayer() {
		PrerollActivity preroll = Robolectric.buildActivity(PrerollActivity.class,
				new Intent().putExtra("url", "http://device.feeds.example/video/tg5_2.mp4")).setup().get();
		// After setup, idling lets the preroll find that there is no ad and pass straight to the
		// player.
		shadowOf(Looper.getMainLooper()).idle();
		Intent player = nextStarted();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("video/mp4", player.getType());
		assertEquals("http://device.feeds.example/video/tg5_2.mp4", player.getDataString());
		assertTrue(preroll.isFinishing());
	}

	@Test
	public void prerollOpensThePlayerWhenTheAdFailsToLoad() {
		PrerollActivity preroll = Robolectric.buildActivity(PrerollActivity.class,
				new Intent().putExtra("url", "http://device.feeds.example/video/tg5_2.mp4")).create().get();
		assertNull(nextStarted());
		// Calling the listener's error callback directly stands for an ad that fails to load. It
		// must open the player and close the preroll.
		preroll.listener.onLoadError(false);
		assertEquals("http://device.feeds.example/video/tg5_2.mp4", nextStarted().getDataString());
		assertTrue(preroll.isFinishing());
	}
}
