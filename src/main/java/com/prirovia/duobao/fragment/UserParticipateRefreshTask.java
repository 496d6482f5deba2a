/*
 * Runnable that switches the user-participate fragment's refreshLayout into its refreshing state
 * each time it runs.
 */
package com.prirovia.duobao.fragment;

class UserParticipateRefreshTask implements Runnable {

    final UserParticipateFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    UserParticipateRefreshTask(final UserParticipateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
