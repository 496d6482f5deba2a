package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class ParticipateRecordAdapter extends BaseLottoryAdapter {

    User user;

    public ParticipateRecordAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    public ParticipateRecordAdapter(List<Lottery> lotteries, User user) {
        this.lotteries = lotteries;
        this.user = user;
    }

    public void setUer(User user) {
        this.user = user;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            cell = new ParticipateRecordAdapter$NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new ParticipateRecordClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        // Runs on every call, including just after creation, so a recycled row always shows the
        // item at this position.
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }
}
