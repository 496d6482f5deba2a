/*
 * Fetches the detail of one lottery by GET, appending lotteryId to the lottery path. When no id is
 * supplied, setArguments picks one of a fixed set of ids at random, so loadData always has an id
 * to append.
 */
package com.prirovia.duobao.present;

import android.os.Bundle;

import com.prirovia.duobao.http.OkHttpClientManager;

import java.util.Random;

public class PrizeDetailPresenter extends BasePresenter {

    private static final String logTag = PrizeDetailPresenter.class.getSimpleName();
    /**
     * Fallback ids; a random index from 0 to 2 selects one when no id arrives.
     */
    private static final String[] defaultIds = new String[]{"10001", "10002", "10003"};

    private String lotteryId;

    public static PrizeDetailPresenter newInstance(String lotteryId) {

        PrizeDetailPresenter presenter = new PrizeDetailPresenter();

        Bundle bundle = new Bundle();
        bundle.putString("_id", lotteryId);
        presenter.setArguments(bundle);

        return presenter;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {

            lotteryId = args.getString("_id");
        }
        // Checked outside the Bundle test, so setArguments(null) on a fresh presenter also picks a
        // fallback id, while an id already held is kept.
        if (lotteryId == null) {

            lotteryId = defaultIds[new Random().nextInt(defaultIds.length)];
        }
    }

    @Override
    public void loadData() {

        if (call != null) {

            call.cancel();
        }

        call = OkHttpClientManager.get("https://api.prizeapp.example/api/lottery/" + lotteryId, new PrizeDetailCallback(this));
    }
}
