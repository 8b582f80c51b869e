/*
 * Immutable section row read through getters, and isSection() always returns true for it. Unlike
 * EntryItem, its constructor takes the image last, in the order title, type, index, imglogo.
 */
package it.obvara.tg5.menu;

/**
 * Indica la riga della sezione all'interno dell'elenco
 */
public class SectionItem implements Item {

    private final String title;
    private final String type;
    private final String index;
    private final String imglogo;

    public SectionItem(String title, String type, String index, String imglogo) {
        this.title = title;
        this.type = type;
        this.index = index;
        this.imglogo = imglogo;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    public String getType() {
        return type;
    }

    public String getIndex() {
        return index;
    }

    public String getImglogo() {
        return imglogo;
    }
}
