/*
 * A Runnable that calls switcher.update() and then reposts itself on switcher.handler every 3000
 * ms, repeating once first posted.
 */
package com.prirovia.duobao.widget;

class MarqueeTicker implements Runnable {
    final MarqueeTextSwitcher switcher;
    MarqueeTicker(MarqueeTextSwitcher switcher) {
        this.switcher = switcher;
    }
    @Override
    public void run() {
        switcher.update();
        switcher.handler.postDelayed(this, 3000);
    }
}
