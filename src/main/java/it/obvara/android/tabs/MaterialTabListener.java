/*
 * Callback interface through which a tab reports being selected, selected again or deselected.
 */
package it.obvara.android.tabs;

/**
 * The Listener interface for receiving tabs events.
 * The class that is interested in processing a tabs
 * event implements this interface
 */
public interface MaterialTabListener {
    void onTabSelected(MaterialTab materialTab);
    void onTabReselected(MaterialTab materialTab);
    void onTabUnselected(MaterialTab materialTab);
}
