/*
 * Lists lotteries as LuckyCell rows on recycled views. getView makes the cell and its click
 * listener only for a new view and rebinds on every call. Each row shows the prize name, the id,
 * the image and a highlighted unit count. The cell hides the layout's detail, status and action
 * views, which this list never fills.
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
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * A user's won lotteries: prize, round and units bought. A tap opens the prize.
 */
public class LuckyRecordAdapter extends BaseLottoryAdapter {

    public LuckyRecordAdapter(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell;
        if (convertView == null) {
            cell = new LuckyCell();
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new LuckyRecordClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    static class LuckyCell extends BaseCell {
        private ImageView image;
        private TextView name;
        private TextView number;
        private TextView buyUnit;

        @Override
        public void onCreate() {
            setCellView(R.layout.win_record_item);
            image = findViewById(R.id.image);
            name = findViewById(R.id.name);
            number = findViewById(R.id.number);
            buyUnit = findViewById(R.id.buy_unit);
            // Hidden once at creation; onUpdate never shows them again, so a reused row also stays
            // without them.
            findViewById(R.id.detail).setVisibility(View.GONE);
            findViewById(R.id.prize_status).setVisibility(View.GONE);
            findViewById(R.id.prize_action).setVisibility(View.GONE);
        }

        @Override
        public void onUpdate() {
            Lottery lottery = (Lottery) getItem();
            Resources res = getCellView().getResources();
            name.setText(lottery.prize.name);
            number.setText(String.format(res.getString(R.string.number_format), lottery.id));
            // Units come from the win when there is one, else from the lottery's total, e.g. with
            // no win and total_buy_unit 12 the row shows 12.
            long units = lottery.win != null ? lottery.win.buy_unit : lottery.total_buy_unit;
            buyUnit.setText(Html.fromHtml(String.format(res.getString(R.string.buy_unit_2_format0),
                    "<font color=#f85562>" + units + "</font>")));
            // Takes the first image, or null when there are none; a null image ends on
            // prized_placeholder_1 through the error image.
            String img = lottery.prize.imgs == null || lottery.prize.imgs.isEmpty() ? null : lottery.prize.imgs.get(0);
            Glide.with(getContext()).load(img).placeholder(R.drawable.prized_placeholder_1)
                    .error(R.drawable.prized_placeholder_1).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        }

        @Override
        public void onClick() {
            PrizeDetailActivity.launch(getContext(), (Lottery) getItem());
        }
    }
}
