package com.prirovia.duobao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Titles and fragments are paired by index. getCount follows titles.length, so fragments needs at
 * least that many entries.
 */
public final class RecordTabsFragment$RecordTabsViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private ArrayList<Fragment> fragments;

    public RecordTabsFragment$RecordTabsViewPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
