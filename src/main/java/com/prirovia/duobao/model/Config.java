/*
 * Client configuration from the server: tabs, category tabs, text assets and flags. initDefault
 * sets server_ts to the local clock and loads tabs from TabInfos.getDefault, keeping the current
 * tabs when that returns null. find looks up a text asset by its key.
 */
package com.prirovia.duobao.model;

import android.content.Context;

import java.util.List;

public class Config {

    public int err;
    public String err_msg;

    public long server_ts;
    public List<TabInfo> tabs;
    public List<TabInfo> category_tabs;
    public List<TextAssets> text_assets;
    public String audit_version;

    public boolean ruin;

    public void setTabInfo(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    public void initDefault(Context context) {
        server_ts = System.currentTimeMillis();
        TabInfos defaultTabInfos = TabInfos.getDefault(context);
        if (null != defaultTabInfos) {
            tabs = defaultTabInfos.tabs;
        }
    }

    public int announcement_id;

    /**
     * The text asset with this key, null if there is none.
     */
    public TextAssets find(String key) {
        if (text_assets != null) {
            for (TextAssets asset : text_assets) {
                // key must be non-null here, and the first match in list order wins.
                if (key.equals(asset.key)) {
                    return asset;
                }
            }
        }
        return null;
    }
}
