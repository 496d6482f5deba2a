/*
 * Holds device and session values that go with requests and turns them into a string map.
 * convert2Map adds each field only when it is non-empty. It refreshes the token from the logged-in
 * user first and stamps the server-corrected time, so every map it returns contains x_ts.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.util.ServerTime;

import java.util.HashMap;
import java.util.Map;

public class CommonParam {
    public String x_did;
    public String x_agent;
    public long x_ts;
    public String x_token;
    public String x_mac;
    public String x_screen;
    public String x_mod;
    public String x_network;

    public Map<String, String> convert2Map() {
        Map<String, String> commonParam = new HashMap<String, String>();
        if (!TextUtils.isEmpty(x_did))
            commonParam.put("x_did", x_did);
        if (!TextUtils.isEmpty(x_agent))
            commonParam.put("x_agent", x_agent);
        // When a user is logged in, the session token replaces x_token on this object, not only in
        // the returned map.
        if (UserSession.getInstance().isLogin())
            x_token = UserSession.getInstance().getUser().token;
        if (!TextUtils.isEmpty(x_token))
            commonParam.put("x_token", x_token);
        if (!TextUtils.isEmpty(x_network))
            commonParam.put("x_network", x_network);
        if (!TextUtils.isEmpty(x_mod))
            commonParam.put("x_mod", x_mod);
        if (!TextUtils.isEmpty(x_screen))
            commonParam.put("x_screen", x_screen);
        if (!TextUtils.isEmpty(x_mac))
            commonParam.put("x_mac", x_mac);
        // x_ts on the object is overwritten on every call as well.
        x_ts = ServerTime.getInstance().getCorrectTime();
        commonParam.put("x_ts", "" + x_ts);
        return commonParam;
    }
}
