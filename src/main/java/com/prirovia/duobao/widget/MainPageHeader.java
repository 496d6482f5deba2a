/*
 * Builds and fills the header of the main page: a banner pager with an indicator row, a strip of
 * tabs and a switcher of recent winners. The constructor inflates the layout and sets up the pager
 * listener and the tab strip look. Setters only store data and return this for chaining; commit
 * then binds banners and tab names to the views. Pager scrolling feeds the indicator, and tab
 * clicks go through a forwarder whose listener can be set after construction.
 */
package com.prirovia.duobao.widget;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.BannerPagerAdapter;
import com.prirovia.duobao.model.Banner;
import com.prirovia.duobao.model.Marquee;
import com.prirovia.duobao.model.TabInfo;
import com.prirovia.duobao.util.ViewUtil;

import java.util.List;

public class MainPageHeader {

	private ViewPager viewPager;
	private SlidingTabStrip tabStrip;
	/**
	 * Package-visible so the inner page listener can move it as the pager scrolls.
	 */
	IndicatorView indicatorView;
	private MarqueeTextSwitcher marqueeSwitcher;
	private View rootView;
	
	// adapter
	private BannerPagerAdapter bannerAdapter;
	/**
	 * Kept in a field so the same instance stays attached to the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	private TabClickForwarder tabClickListener;

	// data
	private List<TabInfo> tabInfos;
	private List<Banner> banners;
	
	int position;
	
	/**
	 * Inflated without attaching, so the caller adds getView() to its parent.
	 */
	public MainPageHeader(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		
		rootView = inflater.inflate(2130968654, parent, false);
		
		viewPager = ViewUtil.findViewById(rootView, R.id.view_pager);
		pageChangeListener = new HeaderPageChangeListener();
		viewPager.addOnPageChangeListener(pageChangeListener);
		
		tabStrip = ViewUtil.findViewById(rootView, R.id.sliding_tab_strip);
		// The tab strip gets the forwarder now; setTabOnClickListener later only changes the
		// listener inside it.
		tabClickListener = new TabClickForwarder(this, null);
		
		Resources r = rootView.getResources();
		
		tabStrip.setITabOnClickListener(tabClickListener);
		tabStrip.setSelectedTabTextColor(r.getColor(2131492934));
		tabStrip.setTextColor(r.getColor(2131492937));
		tabStrip.setTabBackground(2131492941);
		
		// Underline, indicator and divider are switched off by zero sizes and color, and tabs
		// expand to fill the width.
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorHeight(0);
		tabStrip.setDividerPadding(0);
		tabStrip.setDividerColor(0);
		tabStrip.setShouldExpand(true);
		
		indicatorView = ViewUtil.findViewById(rootView, R.id.main_banner_indicator);
		
		marqueeSwitcher = ViewUtil.findViewById(rootView, R.id.marquee_switcher);
		
	}
	
	/**
	 * Sent to the switcher at once, unlike tabs and banners, which wait for commit.
	 */
	public MainPageHeader setLatestWinner(List<Marquee> marquees) {
		
		marqueeSwitcher.setData(marquees);
		
		return this;
	}
	
	public MainPageHeader setTabInfos(List<TabInfo> tabInfos) {
		
		this.tabInfos = tabInfos;
		return this;
	}
	
	/**
	 * Nothing is shown until commit.
	 */
	public MainPageHeader setBanners(List<Banner> banners) {
		
		this.banners = banners;
		return this;
	}
	
	public void onResume() {
	
	}
	
	public void onDestroy() {
		
	}
	
	/**
	 * After this getView returns null; calling it twice does nothing more.
	 */
	public void clearViews() {
		if (rootView != null ) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// Any exception while removing is ignored so clearing always finishes.
				try {
					parent.removeView(rootView);
				} catch (Exception ignore) {}
			}
			rootView = null;
		}
	}
	
	public View getView() {
		return rootView;
	}
	
	/**
	 * Works only after construction, which makes the forwarder.
	 */
	public void setTabOnClickListener(SlidingTabStrip.ITabOnClickListener listener) {
		tabClickListener.listener = listener;
	}
	
	/**
	 * Binds data given since the last commit; a list left null leaves its views as they were.
	 */
	public void commit() {
		bindData();
	}
	
	private void bindData() {
		
		// A new adapter is made for each commit, and the old one is cleared first.
		if (banners != null ) {
			if (bannerAdapter != null ) bannerAdapter.clear();
			bannerAdapter = new BannerPagerAdapter();
			bannerAdapter.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerAdapter.setData(banners);
			viewPager.setAdapter(bannerAdapter);
			// The indicator shows one icon per banner page, as the adapter counts them.
			indicatorView.setCount(bannerAdapter.getCount());
		}
		
		// Each tab's name field becomes the text of one tab, in list order.
		if (tabInfos != null ) {
			int size = tabInfos.size();
			String[] tabs = new String[size];
			for (int i = 0; i < size; i++ ) {
				tabs[i] = tabInfos.get(i).name;
			}
			tabStrip.setTabsData(tabs);
		}
		
	}
	
	/**
	 * Feeds page scroll progress to the indicator; the other two events do nothing.
	 */
	private class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * positionOffset runs from 0 toward 1 as the next page slides in, moving the indicator's
		 * focused copy with it.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			indicatorView.setPos(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
		}
	}

}
