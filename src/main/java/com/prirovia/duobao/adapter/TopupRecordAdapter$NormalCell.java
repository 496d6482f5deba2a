package com.prirovia.duobao.adapter;

import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.TopupRecord;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

/**
 * Row for one top-up record: time, source, amount and status text.
 */
public class TopupRecordAdapter$NormalCell extends BaseCell {

    private TextView timeText;
    private TextView sourceText;
    private TextView amountText;
    private TextView statusText;

    private String amountFormat;

    final TopupRecordAdapter adapter;
    public TopupRecordAdapter$NormalCell(TopupRecordAdapter adapter) {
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
        timeText.setText(TimeUtil.format0(m.time));
        sourceText.setText(m.source_text);
        // The amount is passed to the format unchanged, so the format specifier must fit its type.
        amountText.setText(String.format(amountFormat, m.amount));
        statusText.setText(m.status_text);
    }
}
