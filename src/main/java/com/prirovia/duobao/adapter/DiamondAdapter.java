package com.prirovia.duobao.adapter;

import com.prirovia.duobao.model.Diamond;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * Rows of Diamond items, each drawn by a DiamondCell.
 */
public class DiamondAdapter extends CellListAdapter<Diamond> {

    public DiamondAdapter(List<Diamond> items) {
        this.items = items;
    }

    @Override
    BaseCell createCell() {
        return new DiamondCell(this);
    }
}
