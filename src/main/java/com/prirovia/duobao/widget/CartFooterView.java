/*
 * A controller for the cart's footer bar that binds to views already in a host layout instead of
 * being a View itself. The constructor wires the pay button and loads two format strings once.
 * onCartChange reads the item count and total cost from ShoppingCartManager and redraws the total
 * text; it has to be called after each cart change for the text to stay current.
 */
package com.prirovia.duobao.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.app.ApplyShoppingCartActivity;
import com.prirovia.duobao.app.LoginActivity;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class CartFooterView {

    private Activity activity;

    private View     payButton;
    private TextView totalView;

    private String totalFormat;
    private String diamondFormat;

    public CartFooterView(View hostView, Activity activity) {
        this.activity = activity;

        payButton = ViewUtil.findViewById(hostView, R.id.pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();

                // A logged-out user is sent to login, and the pay event is not recorded.
                if (!UserSession.getInstance().isLogin()) {
                    // 如果用户还未登录, 那么提示登录
                    LoginActivity.launch(context);
                    return;
                }

                MobclickAgent.onEvent(context, "shoppingcart_pay_click");

                // 跳转到申请购物车信息的界面
                ApplyShoppingCartActivity.launch(context);
            }
        });

        totalView = ViewUtil.findViewById(hostView, R.id.total);

        totalFormat   = this.activity.getString(R.string.shopping_cart_total_fmt);
        diamondFormat = this.activity.getString(R.string.diamond_excharge_dbb_is);
    }

    public void onCartChange() {
        int count = ShoppingCartManager.getInstance().getCount();
        int total = ShoppingCartManager.getInstance().getTotalCost();
        // The total is wrapped in a font tag and placed into the diamond format, and that result
        // goes into the total format along with the count. Html.fromHtml then renders the colour:
        // a count of 3 and a total of 150 put a coloured 150 inside both formats.
        String moneyText = String.format(diamondFormat, "<font color=#f85562>" + total + "</font>");
        String content   = String.format(totalFormat, count, moneyText);
        totalView.setText(Html.fromHtml(content));
    }
}
