/*
 * Runnable that switches the lucky-record fragment's refreshLayout into its refreshing state each
 * time it runs.
 */
package com.prirovia.duobao.fragment;

class LuckyRecordRefreshTask implements Runnable {

    final LuckyRecordFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    LuckyRecordRefreshTask(final LuckyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
