/*
 * Runnable that turns on the refresh indicator of the activity's refreshLayout when it runs.
 */
package com.prirovia.duobao.app;

class TopupRecordRefreshRunnable implements Runnable {
    final TopupRecordActivity activity;

    TopupRecordRefreshRunnable(TopupRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
