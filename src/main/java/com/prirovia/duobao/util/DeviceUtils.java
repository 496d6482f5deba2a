/*
 * Reads the app's own package info from the package manager to report its version name.
 */
package com.prirovia.duobao.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /**
     * The app's versionName, "" if unknown.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager does not know the app's own package name.
            return "";
        }
    }
}
