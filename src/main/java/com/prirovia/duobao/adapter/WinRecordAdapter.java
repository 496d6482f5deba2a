package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * Adapter for won lotteries. Clicks are handled by WinRecordClickListener, which is attached once
 * when the row view is made.
 */
public class WinRecordAdapter extends BaseLottoryAdapter {

    public WinRecordAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            cell = new WinRecordAdapter$NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new WinRecordClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }
}
