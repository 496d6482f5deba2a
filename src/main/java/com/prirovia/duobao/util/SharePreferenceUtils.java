/*
 * Wraps one private SharedPreferences file by name. The two factories open "duobao" and
 * "duobao_cache" on the application context, and each call builds a new wrapper.
 */
package com.prirovia.duobao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirovia.duobao.DuobaoApp;

/**
 * String values in one preferences file.
 */
public class SharePreferenceUtils {

    private final SharedPreferences preferences;

    public SharePreferenceUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The app's main preferences file.
     */
    public static SharePreferenceUtils getInstance() {
        return new SharePreferenceUtils(DuobaoApp.getInstance(), "duobao");
    }

    /**
     * The file that caches server settings.
     */
    public static SharePreferenceUtils getFastInstance() {
        return new SharePreferenceUtils(DuobaoApp.getInstance(), "duobao_cache");
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, so later reads see the value at once but the
        // call does not wait for the write.
        preferences.edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
