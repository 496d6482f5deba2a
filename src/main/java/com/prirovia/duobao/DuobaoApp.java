/*
 * Holds the app's process-wide state. onCreate stores the instance and context in statics, sets
 * the third-party app ids, then restores the saved session and the cart. Config is read through
 * getConfig, which falls back to a local default until updateConfig stores the server's copy;
 * updateConfig also corrects the shared server clock and saves the tab list. getCommonParam builds
 * the device parameters once and keeps them. The config and parameter accessors are synchronized
 * on the application, so callers on any thread get one instance.
 */
package com.prirovia.duobao;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.model.CommonParam;
import com.prirovia.duobao.model.Config;
import com.prirovia.duobao.model.TabInfos;
import com.prirovia.duobao.util.ServerTime;

import java.util.Objects;

import me.teldevex.thirdparty.ThirdPartyConstants;

/**
 * The application: shared Gson, the server config, and the parameters sent with every request.
 * Restores the saved session and cart at start.
 */
public class DuobaoApp extends Application {

    public static Gson sGson = new Gson();
    public static Context sContext;
    private static DuobaoApp instance;

    private Config config;
    private CommonParam commonParam;

    public static DuobaoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the session and cart load below, so getInstance and sContext are non-null
        // while that work runs.
        instance = this;
        sContext = this;
        ThirdPartyConstants.QQ_APPID = "duobao_qq";
        ThirdPartyConstants.WX_APPID = "duobao_wx";
        ThirdPartyConstants.WX_SECRETID = "duobao_wx_secret";
        ThirdPartyConstants.WX_STATE = "com.prirovia.duobao.wx_login";
        ThirdPartyConstants.WB_APPID = "duobao_wb";
        UserSession.getInstance().loadConfig();
        ShoppingCartManager.getInstance().init(this);
    }

    /**
     * The config from the server, or the local default until one arrives.
     */
    public synchronized Config getConfig() {
        if (config == null) {
            config = new Config();
            config.initDefault(this);
        }
        return config;
    }

    /**
     * Keeps the server's config, corrects the clock by its server_ts and caches its tabs.
     */
    public synchronized void updateConfig(Config config) {
        this.config = config;
        ServerTime.getInstance().correctTime(config.server_ts);
        TabInfos tabInfos = new TabInfos();
        tabInfos.tabs = config.tabs;
        tabInfos.save(this);
    }

    public synchronized CommonParam getCommonParam() {
        if (commonParam == null) {
            commonParam = new CommonParam();
            // ANDROID_ID can come back null, and Objects.toString turns that into an empty string.
            // These values are read only once, so x_screen keeps the width and height of the first
            // call, e.g. 1080x1920, even if the screen later rotates.
            commonParam.x_did = Objects.toString(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), "");
            commonParam.x_agent = "android_" + Build.VERSION.SDK_INT;
            commonParam.x_mod = Build.MODEL;
            commonParam.x_screen = getResources().getDisplayMetrics().widthPixels + "x"
                    + getResources().getDisplayMetrics().heightPixels;
        }
        return commonParam;
    }
}
