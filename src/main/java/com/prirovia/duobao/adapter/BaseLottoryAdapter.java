package com.prirovia.duobao.adapter;

import android.widget.BaseAdapter;

import com.prirovia.duobao.model.Lottery;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the adapters over a list of lotteries; a null list reads as empty.
 */
public abstract class BaseLottoryAdapter extends BaseAdapter {

    protected List<Lottery> lotteries;

    @Override
    public int getCount() {
        return lotteries != null ? lotteries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lotteries != null ? lotteries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<Lottery> data) {
        lotteries = data;
        notifyDataSetChanged();
    }

    public void clear() {
        if (lotteries != null) {
            lotteries.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the lotteries not shown yet (by id), after the shown ones.
     */
    public void appendLottery(List<Lottery> data) {
        if (data == null) {
            return;
        }
        if (lotteries == null) {
            lotteries = new ArrayList<>();
        }
        for (Lottery lottery : data) {
            if (!lotteries.contains(lottery)) {
                lotteries.add(lottery);
            }
        }
        notifyDataSetChanged();
    }
}
