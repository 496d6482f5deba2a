/*
 * Runnable that switches the participate-record fragment's refreshLayout into its refreshing state
 * each time it runs.
 */
package com.prirovia.duobao.fragment;

class ParticipateRecordRefreshTask implements Runnable {

    final ParticipateRecordFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ParticipateRecordRefreshTask(final ParticipateRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
