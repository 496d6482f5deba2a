/*
 * Calls an ITimerProcessor once after a delay, or over and over at a fixed period, on a daemon
 * Timer thread. startTimer first stops any earlier run and then schedules a new TimerHelperTask,
 * which calls the processor only while isRunning is true. Start, stop and isRunning share the
 * running flag under the object's lock.
 */
package com.prirovia.duobao.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer帮助类，定时循环执行方法
 *
 */
public class TimerHelper {
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Read by TimerHelperTask before each call, so stopTimer also stops a tick that is already
     * due.
     */
    private boolean running = false;
    private long delay;
    private long period;

    /**
     * Left package-visible so TimerHelperTask can reach it; a null processor makes each tick do
     * nothing.
     */
    ITimerProcessor processor;

    /**
     * With no period the field stays 0, so startTimer schedules one run only.
     */
    public TimerHelper(ITimerProcessor processor,long delay){
        this.processor = processor;
        this.delay = delay;
    }

    public TimerHelper(ITimerProcessor processor,long deleay,long period){
        this.processor = processor;
        this.delay = deleay;
        this.period = period;
    }

    /**
     * 启动定时器
     */
    public synchronized void startTimer(){
        // A cancelled Timer or TimerTask cannot be scheduled again, so each start makes fresh
        // ones.
        stopTimer();
        // Daemon thread, so a timer still running does not keep the JVM alive.
        timer = new Timer(true);
        timerTask = new TimerHelperTask(this);
        // A period above 0 means a repeat with that many milliseconds between runs; 0 or less
        // means one run after delay.
        if (period > 0)
            timer.schedule(timerTask,delay,period);
        else
            timer.schedule(timerTask,delay);
        running = true;
    }

    /**
     * 停止定时器
     */
    public synchronized void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        running = false;
    }

    /**
     * 判断定时器是否在运行
     * @return true为运行中
     */
    public synchronized boolean isRunning(){
        return running;
    }
}
