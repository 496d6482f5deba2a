/*
 * Handles the broadcast that carries a WeChat payment result for the top-up fragment. It always
 * dismisses progress first, then reads errCode, which defaults to -1 when absent, along with
 * extData. On success it shows a toast and posts the out_trade_no parsed from extData through the
 * confirm presenter. A code of -1 and a user cancel each show their own toast, and any other code
 * shows nothing.
 */
package com.prirovia.duobao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.WeChatPayResult;
import com.prirovia.duobao.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

class WeChatPayResultReceiver extends BroadcastReceiver {
    final TopupFragment topupFragment;

    WeChatPayResultReceiver(TopupFragment topupFragment) {
        this.topupFragment = topupFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        topupFragment.dismissProgress();

        int errCode = intent.getIntExtra("errCode", -1);
        String extra = intent.getStringExtra("extData");
        // Parsed before the code is checked, but its out_trade_no is used only in the success
        // branch.
        WeChatPayResult wxResult = new WeChatPayResult(extra);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showToast(topupFragment.getContext(), R.string.umbrella_payment_success);
            Map<String, String> params = new HashMap<>();
            params.put("platform", "wechat");
            params.put("out_trade_no", wxResult.out_trade_no);
            topupFragment.confirmPresenter.setPost(params);
            topupFragment.confirmPresenter.loadData();
        } else if (errCode == -1) {
            ToastUtil.showToast(topupFragment.getContext(), R.string.umbrella_payment_error);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showToast(topupFragment.getContext(), R.string.umbrella_payment_cancelled);
        }
    }
}
