/*
 * Checks how Mapping turns a JSON menu into MenuItemVO trees, mainly how it reads each item's
 * indexmenu and index.
 */
package it.obvara.tg5.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.obvara.tg5.models.MenuItemVO;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MappingTest {
	/**
	 * Three items: Home, whose indexmenu array holds children (B has its own child C); Testo,
	 * whose indexmenu is a string and whose index is also set; Foglia, which has only an index.
	 */
	static final String MENU = "{\"menu\":["
			+ "{\"label\":\"Home\",\"type\":\"homepage\",\"indexmenu\":[{\"label\":\"A\",\"type\":\"lancio_elenco\",\"index\":\"a\"},"
			+ "{\"label\":\"B\",\"type\":\"video_sezione\",\"indexmenu\":[{\"label\":\"C\",\"index\":\"c\"}]}]},"
			+ "{\"label\":\"Testo\",\"indexmenu\":\"t\",\"index\":\"ignorato\"},"
			+ "{\"label\":\"Foglia\",\"type\":\"web\",\"index\":\"f\"}]}";

	@Test
	public void indexmenuIsChildrenOrIndexAndIndexIsTheFallback() throws Exception {
		List<MenuItemVO> menu = Mapping.mapMenu(new JSONObject(MENU), 0);
		assertEquals(3, menu.size());
		assertNull(menu.get(0).getIndex());
		assertEquals(2, menu.get(0).getListSubMenu().size());
		assertEquals("a", menu.get(0).getListSubMenu().get(0).getIndex());
		assertEquals("C", menu.get(0).getListSubMenu().get(1).getListSubMenu().get(0).getLabel());
		// A string indexmenu becomes the index and wins over the index field; an item with no type
		// gets null.
		assertEquals("t", menu.get(1).getIndex());
		assertNull(menu.get(1).getType());
		assertEquals("f", menu.get(2).getIndex());
		// A leaf gets an empty child list, not null.
		assertEquals(0, menu.get(2).getListSubMenu().size());
	}

	@Test
	public void mapMenuSubFlattensTheChildrenOfEveryItem() throws Exception {
		String menu = "{\"menu\":[{\"indexmenu\":[{\"label\":\"A\"},{\"label\":\"B\"}]},{\"index\":\"x\"},{\"indexmenu\":\"s\"},"
				+ "{\"indexmenu\":[{\"label\":\"C\"}]}]}";
		List<MenuItemVO> sub = Mapping.mapMenuSub(new JSONObject(menu), 0);
		// The three are the children of the first and last items, A, B and then C, in order; the
		// items with only an index or a string indexmenu add nothing.
		assertEquals(3, sub.size());
		assertEquals("C", sub.get(2).getLabel());
	}
}
