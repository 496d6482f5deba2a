/*
 * Shows participation records one at a time, formatting each with the user's name and buy unit,
 * and slides each new line up over the old one. ticker calls showNextRecord and reposts itself, so
 * a single pending callback drives the rotation. onAttachedToWindow starts it,
 * onDetachedFromWindow removes it and clears scheduled, and setData restarts the wait.
 * ViewSwitcher asks makeView for its two slides, and each tick fills the hidden slide before
 * switching.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.ParticipateRecord;

import java.util.List;

/**
 * Rotates through records, showing one every 5 seconds with push-up animations; the timer runs
 * only while attached to a window.
 */
public class MarqueeReportSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Read on each tick; setData replaces the whole list without copying it.
     */
    public List<ParticipateRecord> records;

    /**
     * The next record to show; it wraps to 0 once it reaches the list size.
     */
    private int index = 0;
    /**
     * True while attached to a window, which is when a tick is pending or running.
     */
    private boolean scheduled = false;
    private Handler handler = new Handler();
    private Runnable ticker = new Runnable() {

        @Override
        public void run() {
            showNextRecord();
            handler.postDelayed(this, 5000);
        }
    };


    public MarqueeReportSwitcher(Context context) {
        super(context);
        initView();
    }

    public MarqueeReportSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private String buyFormat;

    @Override
    public View makeView() {
        return new MarqueeReportItemView(getContext());
    }

    private void initView() {
        buyFormat = getResources().getString(R.string.buy_marquee);

        // setFactory makes the switcher call makeView for its child slides, so it must come before
        // any showNext.
        setFactory(this);
        setInAnimation(getContext(), R.anim.push_up_in);
        setOutAnimation(getContext(), R.anim.push_up_out);
    }

    public void setData(List<ParticipateRecord> records) {
        this.records = records;

        // Removing first keeps a single pending tick, so repeated setData calls do not speed up
        // rotation. Detached, no tick is posted: attaching starts it.
        this.handler.removeCallbacks(this.ticker);
        if (scheduled) {
            this.handler.postDelayed(this.ticker, 5000);
        }
    }

    private void setData(ParticipateRecord record) {
        // getNextView returns the hidden slide, which is filled before showNext animates it in.
        MarqueeReportItemView itemView = (MarqueeReportItemView) getNextView();
        itemView.setText(String.format(buyFormat, record.user.name, record.buy_unit));
        itemView.setImage(record.user.avatar);

        // Makes the switcher visible when the first record is shown.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        this.showNext();
    }

    private void showNextRecord() {
        if (records == null || records.isEmpty()) return;

        // Wraps here rather than after the increment, so a shorter list from setData restarts at
        // 0; index 5 with a new 3-record list shows record 0.
        index = index >= records.size() ? 0 : index;
        setData(records.get(index));
        index++;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(ticker);
        scheduled = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The first tick comes 5 seconds after attaching, not immediately.
        if (!scheduled) {
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, 5000);
        }
        scheduled = true;
    }
}
