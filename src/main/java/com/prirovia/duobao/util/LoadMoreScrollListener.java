/*
 * Wraps an optional scroll listener and, on each scroll, calls onLoadMore once the last item is in
 * view. The caller drives two flags. canLoadMore starts false and must be set true before any load
 * fires. loadingMore is set true here when a load fires, and the caller must reset it with
 * setLoadingMore(false) once the page arrives, or no further load will fire.
 */
package com.prirovia.duobao.util;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled to its end, once per load.
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final AbsListView.OnScrollListener delegate;
    private final LoadMoreListener listener;
    private boolean canLoadMore;
    private boolean loadingMore;

    /**
     * @param delegate also told of every scroll event, when not null
     */
    public LoadMoreScrollListener(AbsListView.OnScrollListener delegate, LoadMoreListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With 20 items, the first visible at 15 and 5 visible, 15 + 5 >= 20 fires a load; an
        // empty list (total 0) never does.
        if (canLoadMore && !loadingMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
