/*
 * Opens the participation detail screen for the clicked record. It passes the id of the user held
 * by the cell's adapter and the id of the cell's item, which must be a Lottery.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.app.UserParticipateDetailActivity;
import com.prirovia.duobao.model.Lottery;

class ParticipateDetailClickListener implements View.OnClickListener {

    final ParticipateRecordAdapter.NormalCell cell;

    ParticipateDetailClickListener(ParticipateRecordAdapter.NormalCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        Lottery lottery = (Lottery)cell.getItem();
        UserParticipateDetailActivity.launch(v.getContext(), cell.adapter.user.id, lottery.id);
    }
}
