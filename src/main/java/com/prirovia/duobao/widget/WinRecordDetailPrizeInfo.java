/*
 * Binds a won Lottery's prize details to an existing view tree rather than being a view itself.
 * The constructor looks up the child views under root, loads the format strings and installs a
 * PrizeInfoClickListener on root. setData stores the lottery and fills in the details. It loads
 * the first prize image with Glide and sets the name, id, total, winning units, win time and lucky
 * number, colouring the last two numbers through font tags and Html.fromHtml.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.TimeUtil;

/**
 * < 中奖的详情页面的奖品信息 >
 */
public class WinRecordDetailPrizeInfo {

    /**
     * Package-visible and assigned only by setData; null until data arrives.
     */
    Lottery lottery;

    private View root;

    private ImageView prizeImage;
    private TextView prizeNameView;
    private TextView idView;
    private TextView totalView;
    private TextView buyUnitView;
    private TextView luckyNumView;
    private TextView timeView;

    private String idFormat;
    private String totalFormat;
    private String buyUnitFormat;
    private String luckyNumFormat;
    private String timeFormat;

    public WinRecordDetailPrizeInfo(View root) {
        this.root = root;
        Resources resources = this.root.getResources();

        prizeImage = findView(R.id.image);
        prizeNameView = findView(R.id.title);
        totalView = findView(R.id.total);
        idView = findView(R.id.id);
        luckyNumView = findView(R.id.lucky_num);
        buyUnitView = findView(R.id.total_buy);
        timeView = findView(R.id.time);

        idFormat = resources.getString(R.string.format_id);
        buyUnitFormat = resources.getString(R.string.format_buy_unit);
        totalFormat = resources.getString(R.string.format_total);
        luckyNumFormat = resources.getString(R.string.format_lucky_num);
        timeFormat = resources.getString(R.string.format_reveal_time);

        // The listener is given this object before any data is set, so lottery can still be null
        // if root is clicked early.
        this.root.setOnClickListener(new PrizeInfoClickListener(this));
    }

    public void setData(Lottery lottery) {
        // Null input is ignored and the previous data stays shown.
        if(lottery == null) {
            return;
        }
        this.lottery = lottery;
        Context context = prizeImage.getContext();
        // prize.imgs must hold at least one entry; the same placeholder covers loading and
        // failure, and DiskCacheStrategy.ALL caches both source and transformed images.
        Glide.with(context)
                .load(lottery.prize.imgs.get(0))
                .placeholder(R.drawable.def_prize_image_item)
                .error(R.drawable.def_prize_image_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(prizeImage);
        // Example: buy_unit 3 becomes <font color=#f85562>3</font>, which is inserted into
        // buyUnitFormat and parsed to coloured text.
        String buyUnit = "<font color=#f85562>" + lottery.win.buy_unit + "</font>";
        buyUnit = String.format(buyUnitFormat, buyUnit);
        buyUnitView.setText(Html.fromHtml(buyUnit));
        prizeNameView.setText(lottery.prize.name);
        idView.setText(String.format(idFormat, lottery.id));
        totalView.setText(String.format(totalFormat, lottery.total));
        timeView.setText(String.format(timeFormat, TimeUtil.formatDateTime(lottery.win.time)));
        String luckyNum = "<font color=#f85562>" + lottery.win.lucky_num + "</font>";
        luckyNum = String.format(luckyNumFormat, luckyNum);
        luckyNumView.setText(Html.fromHtml(luckyNum));
    }

    /**
     * Generic so each field gets its view type without a cast; a mismatched layout type fails with
     * ClassCastException at the assignment.
     */
    private <T extends View> T findView(int id) {
        return root.findViewById(id);
    }

}
