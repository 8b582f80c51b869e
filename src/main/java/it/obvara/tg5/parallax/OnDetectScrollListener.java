/*
 * Callback pair reporting which direction a detected scroll is moving.
 */
package it.obvara.tg5.parallax;

public interface OnDetectScrollListener {
	void onUpScrolling();
	void onDownScrolling();
}
