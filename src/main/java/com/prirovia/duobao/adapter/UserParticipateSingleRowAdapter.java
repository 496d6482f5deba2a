/*
 * Shows one line per UserParticipateRecord: the participation time and the coloured number of
 * units bought. setData replaces the list, append adds only records not already contained, and
 * clear empties it in place; none of these calls notifyDataSetChanged. getView keeps a NormalCell
 * in each row view's tag, builds it only for a new view and rebinds it on every call.
 */
package com.prirovia.duobao.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.UserParticipateRecord;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class UserParticipateSingleRowAdapter extends BaseAdapter {

    private List<UserParticipateRecord> records;

    public UserParticipateSingleRowAdapter() {
    }

    public UserParticipateSingleRowAdapter(List<UserParticipateRecord> records) {
        this.records = records;
    }

    /**
     * Replaces the reference without notifying, so the caller refreshes the list afterwards.
     */
    public void setData(List<UserParticipateRecord> records) {
        this.records = records;
    }

    public void clear() {
        if (records != null) {
            records.clear();
        }
    }

    /**
     * The parameter shadows the field: this.records is the held list and records is the incoming
     * one. Items are skipped when contains() already finds them.
     */
    public void append(List<UserParticipateRecord> records) {
        if (records != null) {
            if (this.records == null) {
                this.records = records;
            } else {
                for (UserParticipateRecord userParticipateRecord : records) {
                    if (!this.records.contains(userParticipateRecord)) {
                        this.records.add(userParticipateRecord);
                    }
                }
            }
        }
    }


    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount, so it relies on being called only for positions
        // below getCount, which is 0 while records is null.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell baseCell = null;

        if (convertView == null) {
            // This cell takes no adapter reference, and no click listener is attached to the row.
            baseCell = new NormalCell();
            baseCell.performCreate(position, parent, getItem(position));
            convertView = baseCell.getCellView();
            convertView.setTag(baseCell);
        } else {
            baseCell = (BaseCell) convertView.getTag();
        }

        baseCell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    public static class NormalCell extends BaseCell {
        private TextView timeText;
        private TextView buyUnitText;

        private String buyUnitFormat;

        public NormalCell() {
        }

        @Override
        public void onCreate() {
            setCellView(R.layout.user_participate_single_row_item);

            timeText = (TextView) findViewById(R.id.time);
            buyUnitText = (TextView) findViewById(R.id.buy_unit);

            buyUnitFormat = getCellView().getResources().getString(R.string.buy_unit_c_format);
        }

        @Override
        public void onUpdate() {
            UserParticipateRecord m = (UserParticipateRecord) getItem();

            timeText.setText(TimeUtil.formatDateTime(m.time));

            // Only the unit count is wrapped in the colour tag before Html.fromHtml renders it.
            String buyUnit = String.format(buyUnitFormat, "<font color=#f85562>" + m.buy_unit + "</font>");
            buyUnitText.setText(Html.fromHtml(buyUnit));

        }
    }
}
