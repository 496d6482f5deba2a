/*
 * TextView that runs a count-down through a CountDownTextTimer it owns. start cancels any earlier
 * timer, then makes a new one with the given length and tick, the listener set beforehand and this
 * view, and starts it. cancle stops the current timer.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {

	public interface CountDownListener {
		void onFinish(CountDownTextView view);
	}
	
	/**
	 * Tick used when start is given an interval of 0 or less.
	 */
	public final static long DEAULT_COUNT_DOWN_INTERVAL_MILLS = 83;	//ms

	private CountDownListener countDownListener;
	private CountDownTextTimer countDownTimer;

	public CountDownTextView(Context context) {
		super(context);
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setCountDownListener(CountDownListener listener) {
		this.countDownListener = listener;
	}

	/**
	 * Example: start(10000, 0) builds a 10000 ms timer ticking every 83 ms.
	 */
	public void start(long millisInFuture, long interval) {
		
		// Cancelled first so two timers never drive this view at once.
		if (countDownTimer != null) countDownTimer.cancel();
		
		long tick = interval <= 0 ? DEAULT_COUNT_DOWN_INTERVAL_MILLS : interval;
		countDownTimer = new CountDownTextTimer(millisInFuture, tick);
		countDownTimer.setListener(countDownListener);
		countDownTimer.setView( this);
		countDownTimer.start();
	}
	
	/**
	 * Safe to call before start; with no timer it does nothing.
	 */
	public void cancle() {
		if (countDownTimer != null) countDownTimer.cancel();
	}

}
