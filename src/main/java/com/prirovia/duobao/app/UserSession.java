/*
 * Process-wide holder of the logged-in user's UserInfo, kept in a lazily created singleton.
 * loadConfig restores it from the user preference key as JSON, save writes it back, and logout
 * removes the key, clears it and posts a LogoutEvent on RxBus. getInstance and every accessor
 * except isLogin lock the same static lock object.
 */
package com.prirovia.duobao.app;

import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.model.UserInfo;
import com.prirovia.duobao.rx.LogoutEvent;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.util.SharePreferenceUtils;

public class UserSession {
    /**
     * A zero-length array used only as the monitor object for the synchronized blocks.
     */
    private static final byte[] lock = new byte[0];
    private static UserSession instance;

    private UserInfo userInfo;

    private UserSession() {
    }

    public static UserSession getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new UserSession();
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return userInfo != null && userInfo.user != null;
    }

    public void loadConfig() {
        synchronized (lock) {
            String json = SharePreferenceUtils.getInstance().getString("user", "");
            // An empty or missing stored value leaves the current userInfo unchanged.
            if (!TextUtils.isEmpty(json)) {
                userInfo = DuobaoApp.sGson.fromJson(json, UserInfo.class);
            }
        }
    }

    public User getUser() {
        synchronized (lock) {
            return userInfo == null ? null : userInfo.user;
        }
    }

    public void setUser(User user) {
        synchronized (lock) {
            // With no UserInfo loaded, the user passed in is dropped, so setUserInfo or loadConfig
            // must come first.
            if (userInfo != null) {
                userInfo.user = user;
            }
        }
    }

    public UserInfo getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        synchronized (lock) {
            this.userInfo = userInfo;
        }
    }

    public void save() {
        synchronized (lock) {
            // Nothing is written while userInfo is null, so a stored value stays until logout
            // removes it.
            if (userInfo != null) {
                SharePreferenceUtils.getInstance().putString("user", DuobaoApp.sGson.toJson(userInfo));
            }
        }
    }

    public void logout() {
        synchronized (lock) {
            SharePreferenceUtils.getInstance().removeKey("user");
            userInfo = null;
            RxBus.getInstance().send(new LogoutEvent());
        }
    }
}
