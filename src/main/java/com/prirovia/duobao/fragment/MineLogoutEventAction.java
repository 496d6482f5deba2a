/*
 * Bus callback that clears the user info shown by MineFragment when a LogoutEvent arrives.
 */
package com.prirovia.duobao.fragment;

import com.prirovia.duobao.rx.LogoutEvent;

import rx.functions.Action1;

class MineLogoutEventAction implements Action1<Object> {

    final MineFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    MineLogoutEventAction(final MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object event) {
        if (event instanceof LogoutEvent) {
            // Null is passed as the user. Events of any other type are ignored.
            this.fragment.showUserInfo(null);
        }
    }
}
