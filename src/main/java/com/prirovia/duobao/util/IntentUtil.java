/*
 * Routes a link by its scheme: http and https open the in-app WebViewActivity with the address as
 * the "_id" extra, and any other scheme becomes an ACTION_VIEW intent, used only if some activity
 * resolves it. Both paths end in start, which adds the new-task flag for contexts that are not
 * activities and turns a missing activity into false.
 */
package com.prirovia.duobao.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirovia.duobao.app.WebViewActivity;

/**
 * Opens links: web pages in WebViewActivity, others in whatever app handles them.
 */
public class IntentUtil {

    /**
     * The QQ group of the app's users.
     */
    static final String QQ_GROUP_URI = "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=";
    static final String QQ_GROUP_ID = "0";

    /**
     * Opens the link; false when nothing can.
     */
    public static boolean load(Uri uri, Context context) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("_id", uri.toString());
            return start(context, intent);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking first means an unhandled scheme returns false without trying to start anything.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        return start(context, intent);
    }

    public static boolean load(String uri, Context context) {
        // Null or empty text returns false before parsing; anything else is parsed and takes the
        // same path as the Uri overload.
        return !TextUtils.isEmpty(uri) && load(Uri.parse(uri), context);
    }

    public static void joinQQGroup(Context context) {
        load(QQ_GROUP_URI + QQ_GROUP_ID, context);
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
