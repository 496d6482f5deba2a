package com.prirovia.duobao.app;

/**
 * 统计事件id
 */
public interface StatisticConstants extends Constants {
    /**
     * 闪屏广告展示
     */
    String eid_flash_ad_jump = "flash_AD_jump";

    /**
     * 闪屏广告点击
     */
    String eid_flash_ad_click = "flash_AD_click";

    /**
     * 地址列表页
     */
    String eid_address_showed = "address_showed";

    /**
     * 新增地址点击
     */
    String eid_address_add_click = "address_add_click";

    /**
     * 编辑地址点击
     */
    String eid_address_edit_click = "address_edit_click";

    /**
     * 商品详情页
     */
    String eid_goods_detail_showed = "goods_detail_showed";

    /**
     * 商品图文详情
     */
    String eid_goods_detail_info = "goods_detail_info";


    /**
     * 购物车按钮点击
     */
    String eid_goods_detail_shoppingcart_click = "goods_detail_shoppingcart_click";

    /**
     * 立即参与按钮点击
     */
    String eid_goods_detail_buy_click = "goods_detail_buy_click";

    /**
     * 足彩赛程+赔率页
     */
    String eid_soccer_showed = "soccer_showed";

    /**
     * 足彩投注记录页
     */
    String eid_soccer_order_showed = "soccer_order_showed";

    /**
     * 全部夺宝页
     */
    String eid_home_showed = "home_showed";

    /**
     * 免费夺宝页
     */
    String eid_free_showed = "free_showed";

    /**
     * 购物车页
     */
    String eid_shoppingcart_showed = "shoppingcart_showed";

    /**
     * 购物车一键积攒按钮点击
     */
    String eid_shoppingcart_takeall_click = "shoppingcart_takeall_click";

    /**
     * 消息页
     */
    String eid_message_showed = "message_showed";

    /**
     * 公告页
     */
    String eid_last_result_showed = "last_result_showed";

    /**
     * 列表大图
     */
    String eid_chart_showed = "chart_showed";

    /**
     * 最后揭晓结果页
     */
    String eid_calculate_showed = "calculate_showed";

    /**
     * 推广盟友页
     */
    String eid_promotion_showed = "promotion_showed";

    /**
     * 推广码入口点击
     */
    String eid_promotioncode_click = "promotioncode_click";

    /**
     * 充值页
     */
    String eid_recharge_showed = "recharge_showed";

    /**
     * 钻石规则页入口点击
     */
    String eid_diamond_rule_button_click = "diamond_rule_button_click";

    /**
     * 参与记录页
     */
    String eid_lucy_record_showed = "lucy_record_showed";

    /**
     * 充值记录页
     */
    String eid_recharge_record_showed = "recharge_record_showed";

    /**
     * 夺宝记录列表页
     */
    String eid_joined_record_showed = "joined_record_showed";

    /**
     * 中奖记录页
     */
    String eid_my_win_record_showed = "my_win_record_showed";

    /**
     * 免费币点击
     */
    String eid_free_button_click = "free_button_click";

    /**
     * 充值钻石点击
     */
    String eid_diamond_showed = "diamond_showed";

    /**
     * 买币页（创建订单页）
     */
    String eid_order_payment_showed = "order_payment_showed";

    /**
     * 支付成功页
     */
    String eid_payment_success_showed = "payment_success_showed";

    /**
     * 设置页
     */
    String eid_setting_showed = "setting_showed";

    /**
     * 二维码页
     */
    String eid_share_showed = "share_showed";


    /**
     * my signed contest list click
     */
    String eid_my_joined_record_showed = "my_joined_record_showed";

    /**
     * first category page (用户客户端后台分类展示次数)
     */
    String eid_category_showed = "home_category";

    /**
     * redpacket pop up showed
     */
    String eid_redpacket_showed = "redpacket_showed";

    /**
     * 新增点击 订单支付页（买币页）居中浮层 红包
     */
    String eid_order_payment_redpacket_click = "order_payment_redpacket_click";

    /**
     * 分享频道点击
     */
    String eid_share_click = "share_click";

    /**
     * discovery item click
     */
    String eid_discovery_item_click = "discovery_item_click";


    // main activity fragments

    /**
     * discovery
     */
    String eid_discovery_showed = "discovery_showed";

    /**
     * my
     */
    String eid_my_showed = "my_showed";

    /**
     * my v2
     */
    String eid_my_showed_v2 = "my_showed_v2";

    /**
     * user center
     */
    String eid_user_center_showed = "user_center_showed";

    /**
     * 购物车一键清空按钮点击
     */
    String eid_shoppingcart_delete_click = "shoppingcart_delete_click";

    /**
     * 结算页面点击一键购买按钮
     */
    String eid_shoppingcart_pay_click = "shoppingcart_pay_click";

    /**
     * 结算页面点击足彩竞猜按钮
     */
    String eid_shoppingcart_guess_click = "shoppingcart_guess_click";

    /**
     * category banner click
     */
    String eid_home_banner_click = "home_banner_click";

    /**
     * 首页公告frame
     */
    String eid_home_notice_click = "home_notice_click";

    /**
     * 首页购物车按钮
     */
    String eid_home_shoppingcart_click = "home_shoppingcart_click";

    /**
     * invite friends page
     */
    String eid_invite_showed = "invite_showed";

    /**
     * invite share button click
     */
    String eid_invite_share_click = "invite_share_click";

    /**
     * discovery joined click
     */
    String eid_join_group_click = "join_group_click";
}
