/*
 * Timer task that forwards each tick to its TimerHelper's processor.
 */
package com.prirovia.duobao.util;

import java.util.TimerTask;

/**
 * 用来定期调用TimerHelper.processor.process()
 *
 */
class TimerHelperTask extends TimerTask{
    final TimerHelper helper;
    TimerHelperTask(TimerHelper helper){
        this.helper = helper;
    }
    @Override
    public void run() {
        // isRunning takes the helper's lock, so a tick that fires just after stopTimer sees false
        // and skips the call.
        if (helper.processor == null || !helper.isRunning())
            return;
        helper.processor.process();
    }
}
