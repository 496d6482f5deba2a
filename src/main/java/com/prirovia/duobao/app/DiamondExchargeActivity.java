/*
 * Shows the user's gem count, passed in by the launcher, above a fixed list of three exchange
 * offers, and posts the chosen offer's gem amount through ExchargeDiamondPresenter. A progress
 * dialog shows while the request runs. The reply either toasts the server's error or subtracts the
 * exchanged gems from the count kept here and redraws it. The count is never reloaded from the
 * server on this screen.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.BaseResponse;
import com.prirovia.duobao.model.DiamondExcharge;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.ExchargeDiamondPresenter;
import com.prirovia.duobao.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exchanges the user's diamonds (gems) for coins of balance, ten gems a coin.
 */
public class DiamondExchargeActivity extends BaseActivity implements BasePresenter.Callback {

    private int userGems;
    private TextView gemsText;
    private DiamondExcharge pending;
    private ExchargeDiamondPresenter presenter;

    public static void launch(Context context, int userGems) {
        // The gem count travels under the "_id" extra, and onCreate reads it back with 0 when it
        // is absent.
        context.startActivity(new Intent(context, DiamondExchargeActivity.class).putExtra("_id", userGems));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_excharge);
        setupToolbar(R.string.diamond_excharge_v2);
        userGems = getIntent().getIntExtra("_id", 0);
        gemsText = (TextView) findViewById(R.id.gems);
        showGems();
        List<DiamondExcharge> offers = new ArrayList<>();
        offers.add(new DiamondExcharge(1, 10, R.color.tab_background));
        offers.add(new DiamondExcharge(10, 100, R.color.umbrella_swipe_color_gold));
        offers.add(new DiamondExcharge(100, 1000, R.color.swipe_color_1));
        ((ListView) findViewById(R.id.list)).setAdapter(new DiamondExchargeAdapter(offers));
        presenter = ExchargeDiamondPresenter.newInstance();
        presenter.setCallBack(this);
    }

    private void showGems() {
        gemsText.setText(getString(R.string.diamond) + ": " + userGems);
    }

    /**
     * pending remembers the offer so that success can subtract its diamond amount; for example, an
     * offer of 10 diamonds taken from a count of 35 leaves 25.
     */
    void exchangeDiamond(DiamondExcharge excharge) {
        Map<String, String> params = new HashMap<>();
        params.put("gems", String.valueOf(excharge.diamond));
        pending = excharge;
        presenter.setPost(params);
        showProgressDialog(null, getString(R.string.umbrella_text_submitting));
        presenter.loadData();
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        dismissProgressDialog();
        BaseResponse response = (BaseResponse) data;
        // A non-zero err leaves userGems untouched and shows the server's message; only err 0
        // counts as done.
        if (response.err != 0) {
            ToastUtil.showToast(this, response.err_msg);
        } else {
            userGems -= pending.diamond;
            showGems();
            ToastUtil.showToast(this, R.string.umbrella_text_success);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        dismissProgressDialog();
        ToastUtil.showToast(this, R.string.err_network);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the newInstance call in onCreate: the presenter is stopped when the
        // activity is destroyed.
        presenter.onStop();
    }
}
