/*
 * Runnable that switches the latest-result fragment's swipeRefreshLayout into its refreshing state
 * each time it runs.
 */
package com.prirovia.duobao.fragment;

class LatestResultRefreshTask implements Runnable {

    final LatestResultFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    LatestResultRefreshTask(final LatestResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
