/*
 * Tab list that is stored and restored as JSON. getDefault parses the saved tab_info preference
 * and falls back to the default_cfg asset text. save writes this object as JSON under the same
 * key, but only when tabs is non-null.
 */
package com.prirovia.duobao.model;

import android.content.Context;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.util.SharePreferenceUtils;
import com.prirovia.duobao.util.StringUtil;

import java.io.IOException;
import java.util.List;

public class TabInfos {

    public int err;
    public String err_msg;

    public List<TabInfo> tabs;

    public static TabInfos getDefault(Context context) {
        TabInfos defaultTabInfo = null;
        String defalutCfg = null;
        try {
            // The asset is read first, so a failure to read it returns null even when a saved
            // value exists.
            defalutCfg = StringUtil
                    .readStream(context.getAssets().open("default_cfg"));

            String tabInfoCache = SharePreferenceUtils.getFastInstance()
                    .getString("tab_info", defalutCfg);

            defaultTabInfo = DuobaoApp.sGson.fromJson(tabInfoCache,
                    TabInfos.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return defaultTabInfo;
    }

    public void save(Context context) {
        if (null != tabs) {
            String json = DuobaoApp.sGson.toJson(this);
            SharePreferenceUtils.getFastInstance().putString("tab_info", json);
        }
    }
}
