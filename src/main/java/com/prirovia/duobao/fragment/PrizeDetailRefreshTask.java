/*
 * When run, turns on the swipe-refresh spinner of the given prize detail fragment.
 */
package com.prirovia.duobao.fragment;

class PrizeDetailRefreshTask implements Runnable {
    final PrizeDetailFragment fragment;

    PrizeDetailRefreshTask(PrizeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
