/*
 * Immutable list row that keeps a title, image link, type and index in public final fields;
 * isSection() always returns false for it.
 */
package it.obvara.tg5.menu;

/**
 * Indica la riga all'interno dell'elenco
 */
public class EntryItem implements Item {

    public final String title;
    public final String imgLink;
    public final String type;
    public final String index;

    public EntryItem(String title, String imgLink, String type, String index) {
        this.title = title;
        this.imgLink = imgLink;
        this.type = type;
        this.index = index;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
