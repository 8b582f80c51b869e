package it.obvara.android.tabs;

/**
 * A tab, as MaterialTabListener's callbacks name it.
 */
public class MaterialTab {
}
