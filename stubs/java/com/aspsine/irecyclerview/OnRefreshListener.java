/*
 * Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), not served: told when the
 * list starts a refresh.
 */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
