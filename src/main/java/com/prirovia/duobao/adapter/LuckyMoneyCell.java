/*
 * Renders one LuckyMoney entry. onCreate sets the cell view, keeps six text views and loads two
 * format strings from resources once. onUpdate then reads the current item and picks a status
 * label. It fills in the value, the formatted start and end times, the name and the description.
 */
package com.prirovia.duobao.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.LuckyMoney;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

class LuckyMoneyCell extends BaseCell {

    final LuckMoneyAdapter adapter;

    private TextView statusView;
    private TextView valueView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView nameView;
    private TextView descriptionView;

    private String startTimeFormat;
    private String endTimeFormat;

    LuckyMoneyCell(LuckMoneyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate() {
        setCellView(2130968633);

        statusView = (TextView)findViewById(R.id.lucky_money_status);
        valueView = (TextView)findViewById(R.id.gems);
        startTimeView = (TextView)findViewById(R.id.lucky_money_start_time);
        endTimeView = (TextView)findViewById(R.id.lucky_money_end_time);
        nameView = (TextView)findViewById(R.id.title);
        descriptionView = (TextView)findViewById(R.id.lucky_money_description);

        Resources res = getCellView().getResources();
        // Both formats are read once here, so each onUpdate only applies String.format, with the
        // formatted date time as the single argument.
        startTimeFormat = res.getString(2131099858);
        endTimeFormat = res.getString(2131099732);
    }

    @Override
    public void onUpdate() {
        LuckyMoney luckyMoney = (LuckyMoney)getItem();

        // Used status is checked first, so a used entry shows the used label even when it has also
        // expired.
        if (luckyMoney.status == LuckyMoney.STATUS_USED) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(2131099853);
        } else if (luckyMoney.end_time - ServerTime.getInstance().getCorrectTime() <= 0) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(2131099733);
        } else {
            // GONE rather than INVISIBLE, so an entry that is still active takes no space for the
            // label.
            statusView.setVisibility(View.GONE);
        }

        valueView.setText(String.valueOf(luckyMoney.value));
        startTimeView.setText(String.format(startTimeFormat, TimeUtil.formatDateTime(luckyMoney.start_time)));
        endTimeView.setText(String.format(endTimeFormat, TimeUtil.formatDateTime(luckyMoney.end_time)));

        nameView.setText(luckyMoney.name);
        descriptionView.setText(luckyMoney.description);
    }
}
