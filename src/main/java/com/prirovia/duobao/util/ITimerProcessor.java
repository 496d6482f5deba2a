package com.prirovia.duobao.util;

/**
 * The work a TimerHelper runs on each tick, on the timer's thread.
 */
public interface ITimerProcessor {
    void process();
}
