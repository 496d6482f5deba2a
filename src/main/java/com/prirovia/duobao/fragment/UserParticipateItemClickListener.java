/*
 * Item click handler that opens the participation number detail screen. It passes a copy of the
 * fragment's lottery that holds only the clicked record.
 */
package com.prirovia.duobao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.app.UserParticipateNumberDetailActivity;
import com.prirovia.duobao.model.UserParticipateLottery;
import com.prirovia.duobao.model.UserParticipateRecord;

import java.util.ArrayList;

class UserParticipateItemClickListener implements AdapterView.OnItemClickListener {

    final UserParticipateFragment fragment;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    UserParticipateItemClickListener(final UserParticipateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The clicked row's record is taken from the fragment's adapter at the given position.
        final UserParticipateRecord record = (UserParticipateRecord) this.fragment.adapter.getItem(position);
        // Serializing to JSON and parsing it back gives a separate object, so the edits below
        // leave the fragment's lottery as it was.
        final String json = DuobaoApp.sGson.toJson(this.fragment.lottery);
        final UserParticipateLottery lottery = DuobaoApp.sGson.fromJson(json, UserParticipateLottery.class);
        // The copy keeps only the clicked record and takes that record's total. For example, a
        // record with buy_unit 5 gives total_buy_unit 5.
        lottery.lottery.participate_records = new ArrayList<>(1);
        lottery.lottery.participate_records.add(record);
        lottery.lottery.total_buy_unit = record.buy_unit;
        UserParticipateNumberDetailActivity.launch(this.fragment.getContext(), lottery);
    }
}
