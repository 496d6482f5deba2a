/*
 * List adapter that shows each DiamondExcharge as a DiamondExchargeCell, reusing recycled rows
 * through the cell stored in the view's tag.
 */
package com.prirovia.duobao.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirovia.duobao.model.DiamondExcharge;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

final class DiamondExchargeAdapter extends BaseAdapter {
    List<DiamondExcharge> dataList;

    DiamondExchargeAdapter(List<DiamondExcharge> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BaseCell cell;
        if (view == null) {
            cell = new DiamondExchargeCell();
            cell.performCreate(position, parent, getItem(position));
            view = cell.getCellView();
            // The tag links a recycled row back to its cell, so later calls skip performCreate and
            // only rebind.
            view.setTag(cell);
        } else {
            cell = (BaseCell) view.getTag();
        }
        // Runs for new and recycled rows alike, so a fresh cell gets performCreate and then
        // performUpdate with the same item.
        cell.performUpdate(position, parent, getItem(position));
        return view;
    }
}
