/*
 * Runnable that switches the win record detail fragment's refreshLayout into its refreshing state
 * each time it runs.
 */
package com.prirovia.duobao.fragment;

class WinRecordDetailRefreshTask implements Runnable {

    final WinRecordDetailFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    WinRecordDetailRefreshTask(final WinRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
