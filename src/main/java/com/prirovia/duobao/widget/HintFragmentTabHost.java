/*
 * Keeps one FragmentTab per tab and switches tabs in a single transaction: every other attached
 * fragment is detached, and the chosen one is added on its first show or attached again later.
 * setup must run before addTab, because addTab uses the fragment manager and the TabPanel that
 * setup creates. A TabPanel tap calls setCurrentTab and then reports the current tab to the
 * listener.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of fragments over a bottom TabPanel: each tab's fragment is made on first show, then
 * attached and detached in the container as the tabs change.
 */
public class HintFragmentTabHost extends LinearLayout implements TabPanel.OnItemClickListener {

    public interface OnTabClickListener {
        void OnTabClick(String tabId, Fragment fragment);
    }

    private final List<FragmentTab> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private TabPanel tabPanel;
    private FragmentTab current;
    private OnTabClickListener onTabClickListener;

    public HintFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setup(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        tabPanel = new TabPanel(getContext());
        tabPanel.setOnItemClickListener(this);
        addView(tabPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(TabPanel.TabBarItem item, Class<?> fragmentClass, Bundle args) {
        FragmentTab tab = new FragmentTab(item.tag, fragmentClass, args);
        // Picks up a fragment the manager already holds under this tag, such as one restored after
        // recreation, so show attaches it instead of adding a second one.
        tab.fragment = fragmentManager.findFragmentByTag(item.tag);
        tabs.add(tab);
        tabPanel.addItem(item);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Shows the tab with this tag; an unknown tag does nothing.
     */
    public void setCurrentTab(String tag) {
        for (FragmentTab tab : tabs) {
            if (tab.tag.equals(tag)) {
                // If tags repeat, the first matching tab is shown.
                show(tab);
                return;
            }
        }
    }

    private void show(FragmentTab tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (FragmentTab other : tabs) {
            // Fragments that were never made, or are already detached, are skipped.
            if (other != tab && other.fragment != null && !other.fragment.isDetached()) {
                transaction.detach(other.fragment);
            }
        }
        if (tab.fragment == null) {
            tab.fragment = Fragment.instantiate(getContext(), tab.fragmentClass.getName(), tab.args);
            transaction.add(containerId, tab.fragment, tab.tag);
        } else {
            transaction.attach(tab.fragment);
        }
        // commitAllowingStateLoss lets the switch happen even after state is saved; the cost is
        // that the switch is lost if the host is later restored.
        transaction.commitAllowingStateLoss();
        current = tab;
        tabPanel.select(tab.tag);
    }

    @Override
    public void onItemClick(String tag) {
        setCurrentTab(tag);
        // If the tag matched no tab, current still names the previously shown tab, and that is the
        // tab reported.
        if (onTabClickListener != null && current != null) {
            onTabClickListener.OnTabClick(current.tag, current.fragment);
        }
    }
}
