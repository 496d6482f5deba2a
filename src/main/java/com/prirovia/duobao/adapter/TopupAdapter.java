package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * List adapter for payment methods; selection state lives in the TopupType items themselves.
 */
public class TopupAdapter extends BaseAdapter {

    final List<TopupAdapter$TopupType> items;
    public TopupAdapter(List<TopupAdapter$TopupType> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            cell = new TopupAdapter$NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new TopupClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }
}
