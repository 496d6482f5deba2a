/*
 * Carries a banner's jump target, which is an item id or a web link. parseUrl fills the
 * placeholders in the link with the device id and agent from the app's common parameters, and with
 * the logged-in user's id and token. When nobody is logged in, the id and token are empty strings;
 * an empty link is returned as it is.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.app.UserSession;

public class BannerArgs {
    public final static String KEY_TOKEN = "{x_token}";
    public final static String KEY_UID = "{x_uid}";
    public final static String KEY_DID = "{x_did}";
    public final static String KEY_AGENT = "{x_agent}";
    /**
     * 商品id(type=lottery)
     */
    public String id;
    /**
     * 链接(type= web)
     */
    public String url;

    /**
     * 转换活动跳转url
     *
     * @return 活动的url
     */
    public String parseUrl() {
        String parseUrl = url;
        if (!TextUtils.isEmpty(url)) {
            String uid = "";
            String token = "";
            String did = DuobaoApp.getInstance().getCommonParam().x_did;
            String agent = DuobaoApp.getInstance().getCommonParam().x_agent;
            User user = UserSession.getInstance().getUser();
            if (user != null) {
                uid = user.id;
                token = user.token;
            }
            // Each placeholder is replaced literally wherever it occurs, so a link with no
            // placeholders comes back unchanged.
            parseUrl = url.replace(KEY_AGENT, agent).replace(KEY_TOKEN, token)
                    .replace(KEY_UID, uid).replace(KEY_DID, did);
        }
        return parseUrl;
    }
}
