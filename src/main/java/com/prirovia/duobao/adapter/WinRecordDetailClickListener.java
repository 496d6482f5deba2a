/*
 * Opens the participation detail screen for a won record. It uses the id of the logged-in session
 * user rather than a user taken from the adapter, together with the id of the cell's Lottery item.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.app.UserParticipateDetailActivity;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.model.Lottery;

class WinRecordDetailClickListener implements View.OnClickListener {

    final WinRecordAdapter.NormalCell cell;

    WinRecordDetailClickListener(WinRecordAdapter.NormalCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        Lottery lottery = (Lottery)cell.getItem();
        UserParticipateDetailActivity.launch(v.getContext(), UserSession.getInstance().getUser().id, lottery.id);
    }
}
