/*
 * Tab click handler for MainActivity that sets the screen title for the clicked tab and stores the
 * tab id in currentTab.
 */
package com.prirovia.duobao.app;

import android.support.v4.app.Fragment;

import com.prirovia.duobao.R;
import com.prirovia.duobao.widget.HintFragmentTabHost;

class TabClickListener implements HintFragmentTabHost.OnTabClickListener {
    final MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnTabClick(String tabId, Fragment fragment) {
        // 改变标题
        int title = R.string.dashboard_title_category;
        // Any tab id other than TAB_LATEST or TAB_MINE keeps the category title, including an
        // unknown or null id.
        if (MainActivity.TAB_LATEST.equals(tabId)) {
            title = R.string.dashboard_title_home;
        } else if (MainActivity.TAB_MINE.equals(tabId)) {
            title = R.string.dashboard_tab_mine;
        }
        activity.setTitle(title);
        // 记录tab
        activity.currentTab = tabId;
    }
}
