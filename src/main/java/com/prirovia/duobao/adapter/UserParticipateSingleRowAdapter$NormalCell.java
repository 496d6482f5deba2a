package com.prirovia.duobao.adapter;

import android.text.Html;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.UserParticipateRecord;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

/**
 * Row with the participation time and the number of units bought, the number highlighted in red.
 */
public class UserParticipateSingleRowAdapter$NormalCell extends BaseCell {
    private TextView timeText;
    private TextView buyUnitText;

    private String buyUnitFormat;

    public UserParticipateSingleRowAdapter$NormalCell() {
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

        timeText.setText(TimeUtil.format0(m.time));

        // The format is filled with an HTML fragment, so the result is shown through
        // Html.fromHtml.
        String buyUnit = String.format(buyUnitFormat, "<font color=#f85562>" + m.buy_unit + "</font>");
        buyUnitText.setText(Html.fromHtml(buyUnit));

    }
}
