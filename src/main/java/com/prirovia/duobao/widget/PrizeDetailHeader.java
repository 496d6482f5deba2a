/*
 * Builds and fills the header of a prize detail screen from an inflated layout: a banner pager
 * with an indicator, the name, totals and progress, participation state, an announcement countdown
 * and a winner block. The constructor inflates the layout without attaching it, caches views and
 * format strings, and then wires the click listeners and a countdown wrapper; getView hands the
 * root to the caller to attach. setLottery stores a lottery, and when it has a prize, update
 * refreshes the text and then runs the banner, winner, countdown and participation binders in
 * turn. Each binder shows or hides its section from the lottery's status and data. The countdown's
 * finish listener can be supplied later through the wrapper, onDestroy detaches it and stops the
 * timer, and clearViews removes the root from its parent.
 */
package com.prirovia.duobao.widget;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.BannerPagerAdapter;
import com.prirovia.duobao.model.Banner;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PrizeDetailHeader {
    private ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    IndicatorView indicator;

    private TextView revealType;
    private TextView prizeName;

    private ProgressBar progressBar;

    private TextView totalText;
    private TextView leftText;
    private TextView lotteryId;

    private View infoButton;
    private View detailButton;
    private TextView noteText;

    private View notParticipatedView;
    private View participatedView;
    private View countDownContainer;
    private CountDownTextView countDownText;
    private View shareButton;

    private View winnerView;
    private RoundedImageView winnerAvatar;
    private TextView winnerName;
    private TextView winnerLotteryId;
    private TextView winnerBuyUnit;
    private TextView winTime;
    private TextView luckyNumber;

    private View actionButton;

    Lottery lottery;

    /**
     * Registered once on the countdown view; the real listener is swapped inside this wrapper, so
     * the view's registration never changes.
     */
    private CountDownListenerWrapper countDownListener;

    /**
     * Read once in the constructor and later filled by String.format with the lottery's values.
     */
    private String totalFormat;
    private String leftFormat;
    private String buyUnitFormat;
    private String winnerFormat;
    private String lotteryIdFormat;
    private String timeFormat;

    private View root;

    /**
     * Inflating with attachToRoot false lets the parent supply layout params only. bindListeners
     * must run last, because it uses the views found above.
     */
    public PrizeDetailHeader(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        root = inflater.inflate(R.layout.layout_prize_detail_header, parent, false);
        bannerPager = ViewUtil.findViewById(root, R.id.banner_pager);

        pageChangeListener = new PageChangeListener(this);
        bannerPager.addOnPageChangeListener(pageChangeListener);

        indicator = ViewUtil.findViewById(root, R.id.indicator);

        revealType = ViewUtil.findViewById(root, R.id.tv_reveal_type);
        prizeName = ViewUtil.findViewById(root, R.id.tv_prize_name);
        progressBar = ViewUtil.findViewById(root, R.id.pb);

        totalText = ViewUtil.findViewById(root, R.id.tv_total);
        leftText = ViewUtil.findViewById(root, R.id.tv_left);
        lotteryId = ViewUtil.findViewById(root, R.id.tv_lottery_id);

        infoButton = ViewUtil.findViewById(root, R.id.btn_info);
        detailButton = ViewUtil.findViewById(root, R.id.btn_detail);
        noteText = ViewUtil.findViewById(root, R.id.tv_note);

        notParticipatedView = ViewUtil.findViewById(root, R.id.view_not_participated);
        participatedView = ViewUtil.findViewById(root, R.id.view_participated);
        countDownContainer = ViewUtil.findViewById(root, R.id.view_count_down);
        countDownText = ViewUtil.findViewById(root, R.id.tv_count_down);
        shareButton = ViewUtil.findViewById(root, R.id.btn_share);

        winnerView = ViewUtil.findViewById(root, R.id.view_winner);
        winnerAvatar = ViewUtil.findViewById(root, R.id.iv_avatar);
        winnerName = ViewUtil.findViewById(root, R.id.tv_winner_name);
        winnerLotteryId = ViewUtil.findViewById(root, R.id.tv_winner_lottery_id);
        winnerBuyUnit = ViewUtil.findViewById(root, R.id.tv_buy_unit);
        winTime = ViewUtil.findViewById(root, R.id.tv_time);
        luckyNumber = ViewUtil.findViewById(root, R.id.tv_lucky_no);

        actionButton = ViewUtil.findViewById(root, R.id.btn_actions);

        Resources resources = root.getResources();
        totalFormat = resources.getString(R.string.tv_total_format);
        leftFormat = resources.getString(R.string.tv_left_format);
        buyUnitFormat = resources.getString(R.string.tv_buy_unit_format);
        winnerFormat = resources.getString(R.string.tv_winner_format);
        lotteryIdFormat = resources.getString(R.string.tv_lottery_id_format);
        timeFormat = resources.getString(R.string.tv_winner_time_format);

        bindListeners();
    }

    public View getView() {
        return root;
    }

    public void setLottery(Lottery lottery) {
        this.lottery = lottery;
        if (this.lottery == null || this.lottery.prize == null) {
            return;
        }
        update();
    }

    /**
     * Valid only after construction, since the wrapper is created in bindListeners. It may be
     * called before or after a countdown starts, and passing null makes finishing a no-op.
     */
    public void setOnCountDownListener(CountDownTextView.CountDownListener listener) {
        countDownListener.setListener(listener);
    }

    /**
     * Creates one Banner per image string and reuses the adapter made on the first call. For
     * example, 3 images give 3 banners, an indicator count of 3, and a visible indicator.
     */
    private void bindBanners() {
        if (lottery.prize != null && lottery.prize.imgs != null) {
            if (bannerAdapter == null) {
                bannerAdapter = new BannerPagerAdapter();
                bannerPager.setAdapter(bannerAdapter);
            }

            List<Banner> banners = new ArrayList<>(lottery.prize.imgs.size());
            for (String image : lottery.prize.imgs) {
                Banner banner = new Banner();
                banner.image = image;
                banners.add(banner);
            }

            bannerAdapter.setData(banners);
            bannerAdapter.notifyDataSetChanged();
            indicator.setCount(bannerAdapter.getCount());
        }

        // The indicator is hidden for exactly one page. Any other count, including zero or no
        // adapter yet, shows it.
        if (bannerAdapter != null && bannerAdapter.getCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The block appears only for an announced lottery that has both win data and a winner; in
     * every other case it is hidden and left unfilled.
     */
    private void bindWinner() {
        if (lottery.win == null || lottery.win.winner == null || lottery.status != Lottery.STATUS_ANNOUNCED) {
            winnerView.setVisibility(View.GONE);
            return;
        }

        winnerView.setVisibility(View.VISIBLE);
        // The name is wrapped in a colored font tag before it goes into the format, so after HTML
        // parsing only the name is colored.
        String html = String.format(winnerFormat, "<font color=#00a1e0>" + lottery.win.winner.name + "</font>");
        winnerName.setText(Html.fromHtml(html));
        Glide.with(winnerAvatar.getContext()).load(lottery.win.winner.avatar)
                .placeholder(R.drawable.ic_no_porttrait)
                .error(R.drawable.ic_no_porttrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(winnerAvatar);
        winnerLotteryId.setText(String.format(lotteryIdFormat, lottery.id));
        // The buy unit is colored the same way, in its own color.
        String buyUnitHtml = String.format(buyUnitFormat, "<font color=#f85562>" + lottery.win.buy_unit + "</font>");
        winnerBuyUnit.setText(Html.fromHtml(buyUnitHtml));
        winTime.setText(String.format(timeFormat, TimeUtil.formatDateTime(lottery.win.time)));
        luckyNumber.setText(lottery.win.lucky_num);
    }

    /**
     * Only the announcing status shows the countdown. A remaining time of zero or less shows the
     * revealing text instead of starting a timer. Any other status hides the container and cancels
     * the timer, so a countdown from an earlier update stops running.
     */
    private void bindCountDown() {
        if (lottery.status == Lottery.STATUS_ANNOUNCING) {
            countDownContainer.setVisibility(View.VISIBLE);
            // The remaining time to the reveal is measured by the shared ServerTime instance
            // rather than computed here.
            long countdown = ServerTime.getInstance().getLeftTime(lottery.reveal_time);
            if (countdown <= 0) {
                countDownText.setText(R.string.revealing);
            } else {
                countDownText.start(countdown, CountDownTextView.DEAULT_COUNT_DOWN_INTERVAL_MILLS);
            }
        } else {
            countDownContainer.setVisibility(View.GONE);
            countDownText.cancle();
        }
    }

    private void bindListeners() {
        // The action and share buttons share one listener instance.
        ActionClickListener clickListener = new ActionClickListener(this);
        actionButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

        // Starts with no target, so finishing does nothing until setOnCountDownListener supplies
        // one.
        countDownListener = new CountDownListenerWrapper(null);
        countDownText.setCountDownListener(countDownListener);

        detailButton.setOnClickListener(new DetailClickListener(this));
        participatedView.setOnClickListener(new ParticipatedClickListener(this));
        infoButton.setOnClickListener(new InfoClickListener(this));
    }

    private void bindParticipation() {
        if (lottery.participated) {
            participatedView.setVisibility(View.VISIBLE);
            notParticipatedView.setVisibility(View.GONE);
        } else {
            participatedView.setVisibility(View.GONE);
            notParticipatedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both the lottery and its prize to be non-null; setLottery checks this before calling.
     */
    public void update() {
        long total = lottery.total;
        long current = lottery.current;
        long left = lottery.getLeft();
        String name = lottery.prize.name;
        String totalString = String.format(totalFormat, total);
        String leftString = String.format(leftFormat, left);

        prizeName.setText(name);
        totalText.setText(totalString);
        leftText.setText(leftString);
        // The progress bar shows current against total, so a total of 100 with 40 current fills it
        // 40 percent; both values are cast from long to int.
        progressBar.setMax((int) total);
        progressBar.setProgress((int)current);
        lotteryId.setText(lottery.id);

        // Only a reveal type of 1 shows the label; any other value hides it.
        if (lottery.prize.reveal_type == 1) {
            revealType.setVisibility(View.VISIBLE);
        } else {
            revealType.setVisibility(View.GONE);
        }

        // The binders run after the common text is set, and each reads the same stored lottery.
        bindBanners();
        bindWinner();
        bindCountDown();
        bindParticipation();
    }

    /**
     * After this, getView returns null and a second call does nothing. Any failure while removing
     * the view is swallowed.
     */
    public void clearViews() {
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                try {
                    parent.removeView(root);
                } catch (Exception e) {
                    // This is allowed to occur
                }
            }
            root = null;
        }
    }

    public void onResume() {
    }

    /**
     * Uses the countdown view cached in the constructor, so it still works after clearViews has
     * cleared root.
     */
    public void onDestroy() {
        countDownText.setCountDownListener(null);
        countDownText.cancle();
    }

    /**
     * delay listener supply.
     */
    public static class CountDownListenerWrapper implements CountDownTextView.CountDownListener {
        /**
         * May be null at any time; onFinish checks it on each call, so it can be replaced while a
         * countdown is running.
         */
        CountDownTextView.CountDownListener listener;

        CountDownListenerWrapper(CountDownTextView.CountDownListener listener) {
            this.listener = listener;
        }

        void setListener(CountDownTextView.CountDownListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish(CountDownTextView view) {
            if (listener != null) {
                listener.onFinish(view);
            }
        }
    }

}
