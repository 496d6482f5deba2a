package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class PreviousAnnouncementAdapter extends BaseLottoryAdapter {

    public PreviousAnnouncementAdapter() {
    }

    public PreviousAnnouncementAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    /**
     * Same recycling pattern: the cell is created once per view and rebound on every call.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            cell = new PreviousAnnouncementAdapter$NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new PreviousAnnouncementClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }
}
