package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirovia.duobao.model.TopupType;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * List adapter for payment methods, the app's own (TopupAdapter$TopupType) or the server's
 * gateways (model.TopupType); selection state lives in the items themselves.
 */
public class TopupAdapter extends BaseAdapter {

    List<?> items;
    public TopupAdapter(List<?> items) {
        this.items = items;
    }

    public void setData(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clear() {
        items = null;
        notifyDataSetChanged();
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
            cell = getItem(position) instanceof TopupType ? new GatewayCell(this) : new TopupAdapter$NormalCell(this);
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
