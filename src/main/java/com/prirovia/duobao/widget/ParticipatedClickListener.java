/*
 * Looks up the signed-in user in UserSession at click time and launches
 * UserParticipateDetailActivity for that user's id and the id of the header's lottery.
 */
package com.prirovia.duobao.widget;

import android.view.View;

import com.prirovia.duobao.app.UserParticipateDetailActivity;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.model.User;

/**
 * Opens the signed-in user's orders in the header's round.
 */
class ParticipatedClickListener implements View.OnClickListener {
    final PrizeDetailHeader header;

    ParticipatedClickListener(PrizeDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        User user = UserSession.getInstance().getUser();
        // Nothing happens if no one is signed in or the header has no lottery yet.
        if (header.lottery != null && user != null) {
            UserParticipateDetailActivity.launch(v.getContext(), user.id, header.lottery.id);
        }
    }
}
