package it.obvara.tg5.menu;

/**
 * Indica se sta leggendo un riga dell'elenco oppure una sezione
 */
public interface Item {

    /**
     * True for section header rows, false for ordinary entries.
     */
    boolean isSection();
}
