/*
 * One click listener for the header's buttons. It reads the header's lottery at click time,
 * ignores clicks while no lottery is loaded, and picks the action by the clicked view's id.
 */
package com.prirovia.duobao.widget;

import android.view.View;

import com.prirovia.duobao.R;
import com.prirovia.duobao.app.UserParticipateDetailActivity;
import com.prirovia.duobao.model.ShareModel;
import com.prirovia.duobao.util.ShareUtil;

/**
 * The header's share button shares the app; the winner's action opens the winner's numbers in
 * this round.
 */
class ActionClickListener implements View.OnClickListener {
    final PrizeDetailHeader header;

    ActionClickListener(PrizeDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.lottery == null) {
            return;
        }
        // Any view other than btn_share is taken as the winner action, which only acts once the
        // round has a win with a winner.
        if (v.getId() == R.id.btn_share) {
            ShareUtil.share(ShareModel.getDefault(), v.getContext(), header.lottery.prize.name);
        } else if (header.lottery.win != null && header.lottery.win.winner != null) {
            UserParticipateDetailActivity.launch(v.getContext(), header.lottery.win.winner.id, header.lottery.id);
        }
    }
}
