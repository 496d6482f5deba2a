/*
 * Builds the default share title and text. getDefault fills the promo code slot with the logged-in
 * user's id, or leaves it empty when nobody is logged in. It then puts that piece into the
 * placeholder of the main text.
 */
package com.prirovia.duobao.model;

import com.prirovia.duobao.app.UserSession;

public class ShareModel {

    public String title;
    public String content;
    
    public static ShareModel getDefault() {
        ShareModel shareModel = new ShareModel();
        shareModel.title = "哇！看到好东西，必须拿出来分享！";
        String shareSuffix = "独家红包优惠码：%s，";
        String shareFrontfix = "乐享商城，一家不错的众筹购物平台，iPhone1元秒，爱车0元开回家！%s详情可点击 http://www.shop.example/";
        boolean isLogin=com.prirovia.duobao.app.UserSession.getInstance().isLogin();
        
        if (isLogin) {
            shareSuffix = String.format(shareSuffix, com.prirovia.duobao.app.UserSession.getInstance().getUser().id);
        }else{
            shareSuffix="";
        }
        shareModel.content = String.format(shareFrontfix, shareSuffix);
        return shareModel;
    }
}
