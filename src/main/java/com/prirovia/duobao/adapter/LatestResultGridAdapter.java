/*
 * Shows the latest-result grid, with one ResultCell per recycled view. On each bind the cell first
 * stops any running countdown, then picks a branch. An announced lottery with a win and a winner
 * shows the winner, the lucky number and the reveal time. Any other lottery shows a countdown to
 * reveal_time on the corrected server clock, or the revealing text once no time is left. The
 * adapter's countDownListener is handed to each countdown at bind time, which is why ResultCell is
 * an inner class.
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
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;
import com.prirovia.duobao.widget.CountDownTextView;

import java.util.List;

/**
 * The latest results: a lottery being revealed counts down to its reveal time, a revealed one
 * shows its winner and lucky number. A tap opens the prize.
 */
public class LatestResultGridAdapter extends BaseLottoryAdapter {

    private CountDownTextView.CountDownListener countDownListener;

    public LatestResultGridAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    /**
     * Told when any shown countdown ends.
     */
    public void setCountDownListener(CountDownTextView.CountDownListener listener) {
        // Only cells bound after this call get the new listener; rows already shown keep the old
        // one until they are rebound.
        this.countDownListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell;
        if (convertView == null) {
            cell = new ResultCell();
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            // The listener and tag are set once per row view; a reused view is only rebound below.
            convertView.setOnClickListener(new LatestResultGridClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    class ResultCell extends BaseCell {
        private ImageView image;
        private TextView name;
        private TextView number;
        private CountDownTextView countDown;
        private View winStatus;
        private TextView winner;
        private TextView luckyNum;
        private TextView revealTime;

        @Override
        public void onCreate() {
            setCellView(R.layout.cell_latest_result);
            image = findViewById(R.id.image);
            name = findViewById(R.id.name);
            number = findViewById(R.id.number);
            countDown = findViewById(R.id.count_down);
            winStatus = findViewById(R.id.win_status);
            winner = findViewById(R.id.winner);
            luckyNum = findViewById(R.id.lucky_num);
            revealTime = findViewById(R.id.reveal_time);
        }

        @Override
        public void onUpdate() {
            Lottery lottery = (Lottery) getItem();
            Resources res = getCellView().getResources();
            name.setText(lottery.prize.name);
            number.setText(String.format(res.getString(R.string.tv_lottery_id_format), lottery.id));
            // Takes the prize's first image, or null when there are none, which Glide then shows
            // as image_default.
            String img = lottery.prize.imgs == null || lottery.prize.imgs.isEmpty() ? null : lottery.prize.imgs.get(0);
            Glide.with(getContext()).load(img).placeholder(R.drawable.image_default)
                    .error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);

            // Stops any timer left from the lottery this reused row showed before, so it can't
            // keep counting or report an end for the wrong item.
            countDown.cancle();
            // All three must be present; an announced lottery that lacks its win data falls
            // through to the countdown branch.
            if (lottery.status == Lottery.STATUS_ANNOUNCED && lottery.win != null && lottery.win.winner != null) {
                countDown.setVisibility(View.GONE);
                winStatus.setVisibility(View.VISIBLE);
                winner.setText(Html.fromHtml(String.format(res.getString(R.string.tv_winner_format),
                        "<font color=#00a1e0>" + lottery.win.winner.name + "</font>")));
                luckyNum.setText(Html.fromHtml(String.format(res.getString(R.string.lucky_num_format),
                        "<font color=#f85562>" + lottery.win.lucky_num + "</font>")));
                revealTime.setText(String.format(res.getString(R.string.tv_winner_time_format),
                        TimeUtil.formatDateTime(lottery.reveal_time)));
            } else {
                winStatus.setVisibility(View.GONE);
                countDown.setVisibility(View.VISIBLE);
                countDown.setCountDownListener(countDownListener);
                long left = ServerTime.getInstance().getLeftTime(lottery.reveal_time);
                // When left is zero or less, the row shows the revealing text and starts no timer.
                if (left <= 0) {
                    countDown.setText(R.string.revealing);
                } else {
                    countDown.start(left, CountDownTextView.DEAULT_COUNT_DOWN_INTERVAL_MILLS);
                }
            }
        }

        @Override
        public void onClick() {
            PrizeDetailActivity.launch(getContext(), (Lottery) getItem());
        }
    }
}
