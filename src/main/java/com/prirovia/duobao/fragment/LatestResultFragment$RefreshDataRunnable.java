package com.prirovia.duobao.fragment;

import com.prirovia.duobao.present.BasePresenter;

/**
 * 刷新数据的runnable
 */
public class LatestResultFragment$RefreshDataRunnable implements Runnable {
    final BasePresenter presenter;
    // 两次刷新时间的间隔, 2s
    public static final long REFRESH_DELAY = 2000;

    LatestResultFragment$RefreshDataRunnable(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reloads through onResume; it does nothing if built with a null presenter.
     */
    @Override
    public void run() {
        if (null != presenter) {
            presenter.onResume();
        }
    }
}
