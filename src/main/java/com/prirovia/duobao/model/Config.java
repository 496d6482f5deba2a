package com.prirovia.duobao.model;

import android.content.Context;

import java.util.List;

/**
 * App configuration from the server, with a local default through initDefault.
 */
public class Config {

    public int err;
    public String err_msg;

    public long server_ts;
    public List<TabInfo> tabs;
    public String audit_version;

    public boolean ruin;

    public void setTabInfo(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    /**
     * Uses the device clock and the cached or bundled tabs; tabs stay unchanged if those cannot be
     * loaded.
     */
    public void initDefault(Context context) {
        server_ts = System.currentTimeMillis();
        TabInfos defaultTabInfos = TabInfos.getDefault(context);
        if (null != defaultTabInfos) {
            tabs = defaultTabInfos.tabs;
        }
    }

    public int announcement_id;
}
