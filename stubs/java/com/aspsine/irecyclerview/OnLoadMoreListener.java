/*
 * Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), not served: told when the
 * list has been scrolled to its end while load-more is enabled.
 */
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
