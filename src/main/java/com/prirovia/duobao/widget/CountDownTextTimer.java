/*
 * Drives a CountDownTextView from an Android CountDownTimer. On each tick it writes the remaining
 * time, formatted by TimeUtil.formatCountDown, into the view. On finish it hands the view, or
 * null, to the listener. The view and listener are held only through WeakReferences, so a running
 * timer does not keep them alive, and setView and setListener clear the old reference before
 * replacing it.
 */
package com.prirovia.duobao.widget;

import android.os.CountDownTimer;

import com.prirovia.duobao.util.TimeUtil;

import java.lang.ref.WeakReference;

/**
 * < 用于CountDownTextView的计时器 >
 */
class CountDownTextTimer extends CountDownTimer{

    private WeakReference<CountDownTextView> view;
    private WeakReference<CountDownTextView.CountDownListener> listener;

    /**
     * Leaves view unset, so onTick does nothing until setView is called.
     */
    public CountDownTextTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTextTimer(long millisInFuture, long countDownInterval, CountDownTextView view) {
        super(millisInFuture, countDownInterval);
        this.view = new WeakReference<>(view);
    }
    void setView(CountDownTextView view){
        if(this.view != null) {
            this.view.clear();
        }
        this.view = new WeakReference<>(view);
    }
    void setListener(CountDownTextView.CountDownListener listener) {
        if(this.listener != null) {
            this.listener.clear();
        }
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(view != null) {
            CountDownTextView textView = view.get();
            if(textView != null) {
                textView.setText(TimeUtil.formatCountDown(millisUntilFinished));
            }
        }
    }

    @Override
    public void onFinish() {
        if(listener != null) {
            CountDownTextView.CountDownListener countDownListener = listener.get();
            // Stays null when no view was set or it has been collected, and the listener is still
            // called with that null.
            CountDownTextView textView = null;
            if(view != null) {
                textView = view.get();
            }
            if(countDownListener != null){
                countDownListener.onFinish(textView);
            }
        }
    }
}
