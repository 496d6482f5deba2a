package com.prirovia.duobao.adapter;

import com.prirovia.duobao.model.LuckyMoney;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * Rows of LuckyMoney items, each drawn by a LuckyMoneyCell.
 */
public class LuckMoneyAdapter extends CellListAdapter<LuckyMoney> {

    public LuckMoneyAdapter(List<LuckyMoney> items) {
        this.items = items;
    }

    @Override
    BaseCell createCell() {
        return new LuckyMoneyCell(this);
    }
}
