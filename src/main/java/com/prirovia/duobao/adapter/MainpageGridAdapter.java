/*
 * Draws ongoing lotteries as LotteryCell tiles on recycled views. getView creates the cell,
 * listener and tag only for a new view and rebinds on every call. A tile sets its progress bar
 * from total and current, shows the reveal-type icon only when the prize has one, and loads the
 * first prize image.
 */
package com.prirovia.duobao.adapter;

import android.text.TextUtils;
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
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * The main page's grid of ongoing lotteries: image, name, progress and reveal-type label. A tap
 * opens the prize.
 */
public class MainpageGridAdapter extends BaseLottoryAdapter {

    public MainpageGridAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell;
        if (convertView == null) {
            cell = new LotteryCell();
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new MainpageGridClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    static class LotteryCell extends BaseCell {
        private TextView title;
        private ImageView label;
        private ImageView image;
        private ProgressBar progress;

        @Override
        public void onCreate() {
            setCellView(R.layout.cell_recommend);
            title = findViewById(R.id.title);
            label = findViewById(R.id.label);
            image = findViewById(R.id.image);
            progress = findViewById(R.id.progress);
        }

        @Override
        public void onUpdate() {
            Lottery lottery = (Lottery) getItem();
            title.setText(lottery.prize.name);
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // With an old max of 50, setting a progress of 80 first would show 50 of 100 instead
            // of 80.
            progress.setMax(lottery.total);
            progress.setProgress(lottery.current);
            // A null or empty icon hides the label. Otherwise the icon is loaded with no
            // placeholder or error image.
            if (TextUtils.isEmpty(lottery.prize.reveal_type_icon)) {
                label.setVisibility(View.GONE);
            } else {
                label.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(lottery.prize.reveal_type_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(label);
            }
            // Takes the first image, or null when there are none; a null image ends on
            // image_default.
            String img = lottery.prize.imgs == null || lottery.prize.imgs.isEmpty() ? null : lottery.prize.imgs.get(0);
            Glide.with(getContext()).load(img).placeholder(R.drawable.image_default)
                    .error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        }

        @Override
        public void onClick() {
            PrizeDetailActivity.launch(getContext(), (Lottery) getItem());
        }
    }
}
