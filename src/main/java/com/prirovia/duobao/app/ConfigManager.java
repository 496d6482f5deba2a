/*
 * Gives out one shared ConfigManager through getInstance and reads the distribution channel from
 * the app's manifest meta-data on each call, with nothing cached.
 */
package com.prirovia.duobao.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.prirovia.duobao.DuobaoApp;

/**
 * Build-time settings of this install.
 */
public class ConfigManager {

    ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.configManager;
    }

    /**
     * The distribution channel from the manifest's UMENG_CHANNEL meta-data, "official" when none.
     */
    public String getChannel() {
        DuobaoApp app = DuobaoApp.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both fall through to the default below;
            // a failure to find the package is only printed, not thrown.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }
}
