package com.prirovia.duobao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirovia.duobao.DuobaoApp;

/**
 * String values in one preferences file.
 */
public class SharePreferenceUtils {

    private static SharePreferenceUtils instance;
    private static SharePreferenceUtils fastInstance;

    private final SharedPreferences preferences;

    public SharePreferenceUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The app's main preferences file.
     */
    public static synchronized SharePreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharePreferenceUtils(DuobaoApp.getInstance(), "duobao");
        }
        return instance;
    }

    /**
     * The file that caches server settings.
     */
    public static synchronized SharePreferenceUtils getFastInstance() {
        if (fastInstance == null) {
            fastInstance = new SharePreferenceUtils(DuobaoApp.getInstance(), "duobao_cache");
        }
        return fastInstance;
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
