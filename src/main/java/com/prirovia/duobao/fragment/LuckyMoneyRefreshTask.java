/*
 * Runnable that switches the lucky-money fragment's swipeRefresh into its refreshing state each
 * time it runs.
 */
package com.prirovia.duobao.fragment;

class LuckyMoneyRefreshTask implements Runnable {

    final LuckyMoneyFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    LuckyMoneyRefreshTask(final LuckyMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.swipeRefresh.setRefreshing(true);
    }
}
