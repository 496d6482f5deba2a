/*
 * Lists top-up history, each row showing a TopupRecord's formatted time, source, amount and status
 * text. append adds records, skipping those already present, and clear empties the list. getView
 * creates a NormalCell only for a new row view, keeps it in the tag and rebinds it on every call.
 * Neither append nor clear calls notifyDataSetChanged, so rows redraw only after the caller
 * notifies the list.
 */
package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.TopupRecord;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class TopupRecordAdapter extends BaseAdapter {

    private List<TopupRecord> records;

    public TopupRecordAdapter(List<TopupRecord> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    /**
     * Empties the held list in place; since the constructor keeps the caller's list reference,
     * that list is emptied too.
     */
    public void clear() {
        if (records!= null) {
            records.clear();
        }
    }

    /**
     * Adds each incoming record that contains() does not find, so duplicates are judged by
     * TopupRecord's equals; holding [a, b] and appending [b, c] gives [a, b, c].
     */
    public void append(List<TopupRecord> topupRecords) {
        if (topupRecords!= null) {
            if (records == null) {
                // With no list yet, the incoming list itself is adopted, so later appends and
                // clears modify the caller's list.
                records = topupRecords;
            } else {
                for (TopupRecord record : topupRecords) {
                    if (!records.contains(record)) {
                        records.add(record);
                    }
                }
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            cell = new NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            // No click listener is attached; these rows only display data.
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    public static class NormalCell extends BaseCell {

        private TextView timeText;
        private TextView sourceText;
        private TextView amountText;
        private TextView statusText;

        private String amountFormat;

        final TopupRecordAdapter adapter;
        public NormalCell(TopupRecordAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onCreate() {
            setCellView(R.layout.topup_record_item);

            timeText = (TextView) findViewById(R.id.record_time);
            sourceText = (TextView) findViewById(R.id.name);
            amountText = (TextView) findViewById(R.id.amount);
            statusText = (TextView) findViewById(R.id.status);

            amountFormat = getCellView().getResources().getString(R.string.yuan_p_format);
        }

        @Override
        public void onUpdate() {
            TopupRecord m = (TopupRecord) getItem();
            timeText.setText(TimeUtil.formatDateTime(m.time));
            sourceText.setText(m.source_text);
            // The amount is passed straight to the yuan format string read once in onCreate.
            amountText.setText(String.format(amountFormat, m.amount));
            statusText.setText(m.status_text);
        }
    }
}
