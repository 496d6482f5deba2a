/*
 * Lists the user's participation records, one row per Lottery from the list held by
 * BaseLottoryAdapter. getView builds a NormalCell only when it gets no recycled view, stores the
 * cell as the view's tag and attaches a row click listener. On every call it then rebinds the cell
 * to the current item through performUpdate. The cell shows the prize image, name, number and
 * units bought, then shows one of three status panels chosen by the lottery's status.
 * NormalCell.onClick opens the prize detail screen for that lottery, while the detail link and
 * action views get their own listeners.
 */
package com.prirovia.duobao.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class ParticipateRecordAdapter extends BaseLottoryAdapter {

    /**
     * Optional user, set by the two-argument constructor or by setUer and otherwise left null.
     */
    User user;

    public ParticipateRecordAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    public ParticipateRecordAdapter(List<Lottery> lotteries, User user) {
        this.lotteries = lotteries;
        this.user = user;
    }

    /**
     * Swaps the user without calling notifyDataSetChanged, so rows already on screen are not
     * redrawn by this call.
     */
    public void setUer(User user) {
        this.user = user;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BaseCell cell = null;
        // A null convertView means there is no view to recycle: create the cell, build its view
        // through performCreate, and keep the cell in the tag so later recycles reuse its
        // looked-up child views.
        if (convertView == null) {
            cell = new NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new ParticipateRecordClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            // Recycled row: reuse its cell instead of inflating again; the click listener set at
            // creation stays on the view.
            cell = (BaseCell) convertView.getTag();
        }
        // Runs for both new and recycled rows, so every displayed row is bound to the item at this
        // position.
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    /**
     * Row cell whose child views and format strings are looked up once in onCreate and reused by
     * every onUpdate.
     */
    public static class NormalCell extends BaseCell {
        private ImageView image;
        private TextView name;
        private TextView number;
        private View detailView;

        private TextView buyUnitText;

        private View openStatusView;
        private ProgressBar progressBar;
        private TextView totalText;
        private TextView leftText;
        private View actionView;

        private View pendingStatusView;
        private View shareView;

        private View winStatusView;
        private TextView winnerText;
        private TextView winBuyUnitText;
        private View winActionView;

        private String numberFormat;
        private String buyUnitFormat;
        private String totalFormat;
        private String leftFormat;

        private String winnerFormat;
        private String winBuyUnitFormat;

        final ParticipateRecordAdapter adapter;
        public NormalCell(ParticipateRecordAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onCreate() {
            // Sets the row layout before the lookups below, which read from the cell's view and
            // its resources.
            setCellView(R.layout.participate_record_item2);

            final Resources res = getCellView().getResources();

            image = (ImageView) findViewById(R.id.image);
            name = (TextView) findViewById(R.id.name);
            number = (TextView) findViewById(R.id.number);

            detailView = findViewById(R.id.detail);

            buyUnitText = (TextView) findViewById(R.id.buy_unit);
            // Format strings are read once here rather than on every bind.
            numberFormat = res.getString(R.string.number_format);
            buyUnitFormat = res.getString(R.string.buy_unit_2_format0);

            openStatusView = findViewById(R.id.open_status);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            totalText = (TextView) findViewById(R.id.total);
            leftText = (TextView) findViewById(R.id.left);
            actionView = findViewById(R.id.action);

            totalFormat = res.getString(R.string.total_format);
            leftFormat = res.getString(R.string.left_format);

            pendingStatusView = findViewById(R.id.pending_status);
            shareView = findViewById(R.id.share);

            winStatusView = findViewById(R.id.win_status);
            winnerText = (TextView) findViewById(R.id.winner);
            winBuyUnitText = (TextView) findViewById(R.id.buy_unit2);
            winActionView = findViewById(R.id.action2);

            winnerFormat = res.getString(R.string.winnner_format);
            winBuyUnitFormat = res.getString(R.string.buy_unit_c_format);

            // 任何时间点均可以点击details
            detailView.setOnClickListener(new ParticipateDetailClickListener(this));

            // One listener instance, built around this cell, is shared by the open-state action,
            // the announced-state action and the share view.
            ParticipateCellClickListener actionClickListener = new ParticipateCellClickListener(this);

            actionView.setOnClickListener(actionClickListener);
            winActionView.setOnClickListener(actionClickListener);
            shareView.setOnClickListener(actionClickListener);
        }

        @Override
        public void onUpdate() {
            // Runs on each bind, so every item-dependent view, including the visibility of all
            // three panels, is set here.
            Lottery m = (Lottery) getItem();

            // Loads the first prize image, showing the placeholder while loading and also on
            // failure; DiskCacheStrategy.ALL makes Glide keep both the source and the resized
            // image on disk.
            Glide.with(image.getContext()).load(m.prize.imgs.get(0)).
                    placeholder(R.drawable.prized_placeholder_1).error(R.drawable.prized_placeholder_1).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(image);

            // Only the count is wrapped in a font tag before Html.fromHtml, so only the number is
            // coloured; with a format like "bought %s" and total_buy_unit 5 the text becomes
            // "bought <font color=#f85562>5</font>".
            String buyUnitString = String.format(buyUnitFormat, "<font color=#f85562>" + m.user_participate.total_buy_unit + "</font>");
            buyUnitText.setText(Html.fromHtml(buyUnitString));
            name.setText(m.prize.name);
            number.setText(String.format(numberFormat, m.id));

            // Each known status makes exactly one panel visible and hides the other two.
            if (m.status == Lottery.STATUS_ING) { // 正在开奖
                openStatusView.setVisibility(View.VISIBLE);
                pendingStatusView.setVisibility(View.GONE);
                winStatusView.setVisibility(View.GONE);

                totalText.setText(String.format(totalFormat, m.total));

                String left = String.format(leftFormat, "<font color=#f85562>" + m.getLeft() + "</font>");
                leftText.setText(Html.fromHtml(left));

                // The bar's max is the total and its progress is the current count, so total 100
                // with current 40 fills 40 percent.
                progressBar.setMax(m.total);
                progressBar.setProgress(m.current);
            } else if (m.status == Lottery.STATUS_ANNOUNCING) { // 已满待开奖
                openStatusView.setVisibility(View.GONE);
                pendingStatusView.setVisibility(View.VISIBLE);
                winStatusView.setVisibility(View.GONE);
            } else if (m.status == Lottery.STATUS_ANNOUNCED) { // 已揭晓
                openStatusView.setVisibility(View.GONE);
                pendingStatusView.setVisibility(View.GONE);
                winStatusView.setVisibility(View.VISIBLE);

                String winner = String.format(winnerFormat, "<font color=#00a1e0>" + m.win.winner.name + "</font>");
                winnerText.setText(Html.fromHtml(winner));
                String winBuyunit = String.format(winBuyUnitFormat, "<font color=#f85562>" + m.win.buy_unit + "</font>");
                winBuyUnitText.setText(Html.fromHtml(winBuyunit));
            }

        }

        @Override
        public void onClick() {
            // Lets BaseCell run its own click handling first, then opens PrizeDetailActivity with
            // the whole Lottery of this row.
            super.onClick();
            Lottery m = (Lottery) getItem();
            PrizeDetailActivity.launch(getContext(), m);
        }
    }
}
