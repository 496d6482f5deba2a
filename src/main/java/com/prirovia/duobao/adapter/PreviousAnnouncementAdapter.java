/*
 * Lists past lottery results, one row per Lottery, each showing the winner's avatar, name and id,
 * the units bought, the lucky number, and the lottery number with its reveal time. getView builds
 * a NormalCell and stores it in the view's tag only when no recycled view is supplied. On every
 * call performUpdate binds the current item. Each new row view gets a
 * PreviousAnnouncementClickListener built with its cell.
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
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class PreviousAnnouncementAdapter extends BaseLottoryAdapter {

    /**
     * Assigns no list, so the inherited lotteries field keeps whatever BaseLottoryAdapter gives it
     * until set elsewhere.
     */
    public PreviousAnnouncementAdapter() {
    }

    public PreviousAnnouncementAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        BaseCell cell = null;
        // New row: the cell is created and its view built once, then kept in the tag for reuse.
        if (convertView == null) {
            cell = new NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new PreviousAnnouncementClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        // Rebinds on every call, so a recycled view shows the item now at this position.
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    public static class NormalCell extends BaseCell {

        private ImageView avatar;
        private TextView winnerText;
        private TextView buyUnitText;
        private TextView winnerIdText;
        private TextView luckyNumText;
        private TextView revealTimeText;

        private String winnerFormat;
        private String buyUnitFormat;
        private String luckyNumFormat;
        private String winnerIdFormat;
        private String revealTimeFormat;

        final PreviousAnnouncementAdapter adapter;
        /**
         * Protected, so it can be built from this package and from subclasses.
         */
        protected NormalCell(PreviousAnnouncementAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onCreate() {
            setCellView(R.layout.previous_announcement_item);

            revealTimeText = (TextView) findViewById(R.id.reveal_time);

            avatar = (ImageView) findViewById(R.id.avatar);
            winnerText = (TextView) findViewById(R.id.winner);
            winnerIdText = (TextView) findViewById(R.id.winner_id);
            luckyNumText = (TextView) findViewById(R.id.lucky_num);
            buyUnitText = (TextView) findViewById(R.id.buy_unit);

            // All five format strings are read once per cell, not per bind.
            Resources res = getCellView().getResources();
            winnerFormat = res.getString(R.string.winnner_format);
            buyUnitFormat = res.getString(R.string.buy_unit_2_format0);
            luckyNumFormat = res.getString(R.string.lucky_num_format);
            winnerIdFormat = res.getString(R.string.winner_id_format);
            revealTimeFormat = res.getString(R.string.reveal_time_format);
        }

        @Override
        public void onUpdate() {
            // Every field shown below is read through m.win, so each lottery in this list is
            // expected to carry a win with a winner.
            Lottery m = (Lottery) getItem();

            String buyunit = String.format(buyUnitFormat, "<font color=#f85562>" + m.win.buy_unit + "</font>");
            buyUnitText.setText(Html.fromHtml(buyunit));

            String winner = String.format(winnerFormat, "<font color=#00a1e0>" + m.win.winner.name + "</font>");
            winnerText.setText(Html.fromHtml(winner));

            // Only the lucky number is coloured, using the same font-tag-then-Html.fromHtml
            // approach as the units line.
            String luckyNum = String.format(luckyNumFormat, "<font color=#f85562>" + m.win.lucky_num + "</font>");
            luckyNumText.setText(Html.fromHtml(luckyNum));

            // The winner id is plain text and is not passed through Html.fromHtml.
            String winnerId = String.format(winnerIdFormat, m.win.winner.id);
            winnerIdText.setText(winnerId);

            // The format takes two arguments in order: the lottery id first, then the reveal time
            // rendered by TimeUtil.formatDateTime.
            String revealTime = String.format(revealTimeFormat, m.id, TimeUtil.formatDateTime(m.reveal_time));
            revealTimeText.setText(revealTime);


            // The avatar falls back to the default avatar image both while loading and on load
            // failure.
            Glide.with(avatar.getContext()).load(m.win.winner.avatar).
                    placeholder(R.drawable.avatar_default_image).error(R.drawable.avatar_default_image).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(avatar);

        }
    }
}
