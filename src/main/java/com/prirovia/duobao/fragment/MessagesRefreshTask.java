package com.prirovia.duobao.fragment;

/**
 * Runnable that only shows the messages refresh spinner.
 */
class MessagesRefreshTask implements Runnable {

    final MessagesFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    MessagesRefreshTask(final MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
