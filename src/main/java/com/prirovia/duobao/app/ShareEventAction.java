/*
 * RxJava action that, on a login or logout event, resets MainActivity's share intent to one built
 * from the default ShareModel. Other events, or a null share provider, change nothing.
 */
package com.prirovia.duobao.app;

import com.prirovia.duobao.model.ShareModel;
import com.prirovia.duobao.rx.LoginEvent;
import com.prirovia.duobao.rx.LogoutEvent;
import com.prirovia.duobao.util.ShareUtil;

import rx.functions.Action1;

class ShareEventAction implements Action1<Object> {
    final MainActivity activity;

    ShareEventAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object event) {
        if ((event instanceof LogoutEvent || event instanceof LoginEvent) && activity.shareActionProvider != null) {
            activity.shareActionProvider.setShareIntent(ShareUtil.createShareIntent(ShareModel.getDefault()));
        }
    }
}
