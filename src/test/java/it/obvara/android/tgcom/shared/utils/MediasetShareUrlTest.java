/*
 * Checks that unshrink maps a known short link to the page it points at and returns any other link
 * unchanged, whether an ordinary link or a short link with no known target. The class extends
 * AppHarness so that the feeds are served before the app starts.
 */
package it.obvara.android.tgcom.shared.utils;

import static org.junit.Assert.assertEquals;

import it.obvara.tg5.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediasetShareUrlTest extends AppHarness {

	@Test
	public void shortLinkResolvesToItsRefreshTarget() {
		assertEquals("http://device.feeds.example/tgcom24news/app/web/index.html",
				MediasetShareUrl.unshrink("http://shortlink.example/tg5"));
	}

	@Test
	public void otherOrUnknownLinksComeBackUnchanged() {
		assertEquals("http://device.feeds.example/img/1.png", MediasetShareUrl.unshrink("http://device.feeds.example/img/1.png"));
		assertEquals("http://shortlink.example/assente", MediasetShareUrl.unshrink("http://shortlink.example/assente"));
	}
}
