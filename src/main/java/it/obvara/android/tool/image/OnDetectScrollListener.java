/*
 * Callback for reporting scroll direction changes, upward or downward.
 */
package it.obvara.android.tool.image;

public interface OnDetectScrollListener {

    public void onUpScrolling();

    public void onDownScrolling();

}
