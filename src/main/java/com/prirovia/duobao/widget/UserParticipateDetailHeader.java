/*
 * A header view that shows one Lottery's prize name, id and total units bought, plus its reveal
 * time and lucky number once announced. init inflates view_user_participate_detail_header into
 * this layout and caches the child views and four format strings. setLottery stores the lottery
 * and redraws. Bought units and the lucky number are wrapped in a coloured font tag before
 * formatting and rendered with Html.fromHtml, so those format strings must accept a String
 * argument.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.util.ViewUtil;

/**
 * < 用户参与详情页面头部视图 >
 */
public class UserParticipateDetailHeader extends LinearLayout {

    private static final String logTag = UserParticipateDetailHeader.class.getSimpleName();

    private TextView prizeNameView;
    private TextView idView;
    private TextView revealTimeView;
    private TextView luckyNumView;
    private TextView totalBuyView;

    private Lottery lottery;

    /**
     * Set to this in init; all child lookups and resource reads go through it.
     */
    private View root;

    private String idFormat;
    private String revealTimeFormat;
    private String totalBuyFormat;
    private String luckyNumFormat;

    public UserParticipateDetailHeader(Context context) {
        super(context);
        init();
    }

    public UserParticipateDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserParticipateDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public UserParticipateDetailHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToRoot true makes the inflated children direct descendants of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_participate_detail_header, this, true);
        root = this;
        prizeNameView = ViewUtil.findViewById(root, R.id.title);
        idView = ViewUtil.findViewById(root,R.id.id);
        revealTimeView = ViewUtil.findViewById(root, R.id.reveal_time);
        luckyNumView = ViewUtil.findViewById(root, R.id.lucky_num);
        totalBuyView = ViewUtil.findViewById(root, R.id.total_buy);

        Resources resources = root.getResources();
        idFormat = resources.getString(R.string.format_id);
        revealTimeFormat = resources.getString(R.string.format_reveal_time);
        totalBuyFormat = resources.getString(R.string.format_total_buy);
        luckyNumFormat = resources.getString(R.string.format_lucky_num);
    }

    public void setLottery(Lottery lottery) {
        this.lottery = lottery;
        updateViews();
    }

    private void updateViews() {
        // A null lottery is logged and leaves the views showing their previous content.
        if(lottery == null) {
            Log.e(logTag, "Are you kidding me? Lottery is null!!!");
            return;
        }
        prizeNameView.setText(lottery.prize.name);
        idView.setText(String.format(idFormat, lottery.id));

        // Example: total_buy_unit 5 puts <font color=#f85562>5</font> at the format's placeholder,
        // and that string is then parsed into styled text.
        String totalBuyTxt = String.format(totalBuyFormat, "<font color=#f85562>" + lottery.total_buy_unit + "</font>");
        totalBuyView.setText(Html.fromHtml(totalBuyTxt));
        // Only announced lotteries read reveal_time and win, so lottery.win must be non-null in
        // that case.
        if (lottery.status == Lottery.STATUS_ANNOUNCED) {
            revealTimeView.setVisibility(VISIBLE);
            luckyNumView.setVisibility(VISIBLE);
            revealTimeView.setText(String.format(revealTimeFormat, TimeUtil.formatDateTime(lottery.reveal_time)));
            String luckyNumStr = String.format(luckyNumFormat, "<font color=#f85562>" + lottery.win.lucky_num + "</font>");
            luckyNumView.setText(Html.fromHtml(luckyNumStr));
        } else {
            // INVISIBLE rather than GONE keeps the space these rows take, so the header's height
            // does not change between statuses.
            revealTimeView.setVisibility(INVISIBLE);
            luckyNumView.setVisibility(INVISIBLE);
        }
    }

}
