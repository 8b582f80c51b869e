package it.obvara.android.tabs;

/**
 * The row of tabs, as ServiziPageActivity's fragment names it.
 */
public class MaterialTabHost {
}
