/*
 * Runnable that switches the diamond fragment's refreshLayout into its refreshing state each time
 * it runs.
 */
package com.prirovia.duobao.fragment;

class DiamondRefreshTask implements Runnable {

    final DiamondFragment fragment;

    /**
     * Ctor
     * 
     * @param fragment
     *            The instance
     */
    DiamondRefreshTask(final DiamondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
