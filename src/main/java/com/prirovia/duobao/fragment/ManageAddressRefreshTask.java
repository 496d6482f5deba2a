/*
 * Runnable that switches the manage-address fragment's refreshLayout into its refreshing state
 * each time it runs.
 */
package com.prirovia.duobao.fragment;

class ManageAddressRefreshTask implements Runnable {

    final ManageAddressFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    ManageAddressRefreshTask(final ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
