/*
 * Lists the lotteries the user has won. Each row shows the prize image, name, lottery number,
 * units bought and a delivery status label looked up from a string array. getView builds a
 * NormalCell only for a new row view, keeps it in the tag, attaches a WinRecordClickListener, and
 * rebinds the cell on every call. The detail link and the action view get their own listeners in
 * onCreate. NormalCell.onClick opens the win record detail screen by lottery id.
 */
package com.prirovia.duobao.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.WinRecordDetailActivity;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.Win;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class WinRecordAdapter extends BaseLottoryAdapter {

    public WinRecordAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            cell = new NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new WinRecordClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    public static class NormalCell extends BaseCell {
        private ImageView image;
        private TextView name;
        private TextView number;
        private View detailView;

        private TextView buyUnitText;

        private TextView statusText;
        private View actionView;

        private String numberFormat;
        private String totalFormat;
        private String statusFormat;

        /**
         * Status labels indexed directly by Win status value, loaded once from
         * R.array.win_statuses.
         */
        private String[] statusNames;

        final WinRecordAdapter adapter;
        public NormalCell(WinRecordAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onCreate() {
            setCellView(R.layout.win_record_item);

            image = (ImageView) findViewById(R.id.image);
            name = (TextView) findViewById(R.id.name);
            number = (TextView) findViewById(R.id.number);

            detailView = findViewById(R.id.detail);

            buyUnitText = (TextView) findViewById(R.id.buy_unit);
            statusText = (TextView) findViewById(R.id.prize_status);
            actionView = findViewById(R.id.prize_action);

            Resources res = getCellView().getResources();
            statusFormat = res.getString(R.string.status_format);
            numberFormat = res.getString(R.string.number_format);
            // Despite its name, totalFormat holds the buy-unit format and is used for the
            // units-bought line.
            totalFormat = res.getString(R.string.buy_unit_2_format0);

            statusNames = res.getStringArray(R.array.win_statuses);

            detailView.setOnClickListener(new WinRecordDetailClickListener(this));

            actionView.setOnClickListener(new WinRecordCellClickListener(this));
        }

        @Override
        public void onUpdate() {
            // The status code below reads m.win, so each lottery in this list is expected to carry
            // a win.
            Lottery m = (Lottery) getItem();

            Glide.with(image.getContext()).load(m.prize.imgs.get(0)).
                    placeholder(R.drawable.prized_placeholder_1).error(R.drawable.prized_placeholder_1).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(image);

            String total = String.format(totalFormat, "<font color=#f85562>" + m.user_participate.total_buy_unit + "</font>");
            buyUnitText.setText(Html.fromHtml(total));

            name.setText(m.prize.name);
            number.setText(String.format(numberFormat, m.id));

            // Only the four known statuses index statusNames, each using its own value as the
            // index, so the array needs an entry at each of those values. Any other status gets an
            // empty label instead of an array lookup.
            Win win = m.win;
            String statusName = null;
            if (win.status == Win.STATUS_ADDRESS_CONFIRM) {
                statusName = statusNames[win.status];
            } else if (win.status == Win.STATUS_NO_ADDRESS) {
                statusName = statusNames[win.status];
            } else if (win.status == Win.STATUS_COMPLETED) {
                statusName = statusNames[win.status];
            } else if (win.status == Win.STATUS_SENDING) {
                statusName = statusNames[win.status];
            } else {
                statusName = "";
            }
            // The chosen label, possibly empty, is coloured and placed into the status format
            // through Html.fromHtml.
            String status = String.format(statusFormat, "<font color=#f85562>" + statusName + "</font>");
            statusText.setText(Html.fromHtml(status));

        }

        @Override
        public void onClick() {
            // Runs BaseCell's click handling first, then launches the detail screen with only the
            // lottery id, unlike the participate list, which passes the whole Lottery.
            super.onClick();
            Lottery m = (Lottery) getItem();

            WinRecordDetailActivity.launch(getContext(), m.id);
        }
    }
}
