package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.widget.BaseCell;

/**
 * A list adapter whose rows are cells: one cell is made per row view and rebound on reuse.
 */
abstract class CellListAdapter<T> extends BaseListAdapter<T> {

    abstract BaseCell createCell();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell;
        if (convertView == null) {
            cell = createCell();
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }
}
