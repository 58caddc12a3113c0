package com.briterel.dakahao.ui.wallet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上拉加载: scroll listener of the wallet record lists (LinearLayoutManager). When a scroll up
 * stops with the last item on screen, onLoading is called once with the item count and the
 * position of the last visible item.
 */
public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Set by onScrolled when the list moved up (towards its end).
     */
    private boolean scrolledUp;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledUp = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledUp) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int countItem = layoutManager.getItemCount();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (countItem > 0 && lastItem == countItem - 1) {
            scrolledUp = false;
            onLoading(countItem, lastItem);
        }
    }

    /**
     * Loads the next page.
     */
    protected abstract void onLoading(int countItem, int lastItem);
}
