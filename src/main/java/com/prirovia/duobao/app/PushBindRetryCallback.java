/*
 * Retries a failed presenter load while the shared manager's retries counter is below its
 * retryCount, and sets the counter back to zero on success.
 */
package com.prirovia.duobao.app;

import com.prirovia.duobao.present.BasePresenter;

class PushBindRetryCallback implements BasePresenter.Callback {
    final PushBindManager manager;

    PushBindRetryCallback(PushBindManager manager) {
        this.manager = manager;
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        // A bind that went through gives later failures a full budget again.
        manager.retries = 0;
    }

    @Override
    public void failed(BasePresenter presenter) {
        // With retryCount 3, a run of failures reloads three times (retries 0, 1, 2 pass) and the
        // fourth failure stops.
        if (manager.retries < manager.retryCount) {
            manager.retries++;
            presenter.loadData();
        }
    }
}
