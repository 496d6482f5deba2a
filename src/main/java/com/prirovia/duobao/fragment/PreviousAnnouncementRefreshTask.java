/*
 * Runnable that switches the previous-announcement fragment's refreshLayout into its refreshing
 * state each time it runs.
 */
package com.prirovia.duobao.fragment;

class PreviousAnnouncementRefreshTask implements Runnable {

    final PreviousAnnouncementFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    PreviousAnnouncementRefreshTask(final PreviousAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
