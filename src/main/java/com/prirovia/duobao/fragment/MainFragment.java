/*
 * Makes the banner and marquee presenters once in onCreate and a new TabPresenter for the selected
 * tab on each load. All of them report to this fragment, which routes each reply by comparing the
 * presenter with its fields. Every resume and pull-to-refresh reloads banners, marquees and the
 * current tab, while tapping a tab reloads only the tab. The spinner is tied to the tab request
 * alone, so only its result stops it.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.MainpageGridAdapter;
import com.prirovia.duobao.model.Announcements;
import com.prirovia.duobao.model.Banners;
import com.prirovia.duobao.model.Config;
import com.prirovia.duobao.model.Lotteries;
import com.prirovia.duobao.model.Marquees;
import com.prirovia.duobao.model.TabInfo;
import com.prirovia.duobao.present.BannerPresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.MarqueePresenter;
import com.prirovia.duobao.present.SystemAnnouncementPresenter;
import com.prirovia.duobao.present.TabPresenter;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.MainPageHeader;
import com.prirovia.duobao.widget.SlidingTabStrip;

import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * The main page: banners, the strip of the config's tabs and the latest winners above the grid
 * of the selected tab's lotteries. The "_id" argument names the tab (its key) to show first. The
 * config's announcement, if any, is shown once.
 */
public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BasePresenter.Callback, SlidingTabStrip.ITabOnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private MainPageHeader header;
    private MainpageGridAdapter adapter;
    private List<TabInfo> tabs;
    private int currentTab;
    private BannerPresenter bannerPresenter;
    private MarqueePresenter marqueePresenter;
    private TabPresenter tabPresenter;
    private SystemAnnouncementPresenter announcementPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerPresenter = BannerPresenter.newInstance();
        bannerPresenter.setCallBack(this);
        marqueePresenter = MarqueePresenter.newInstance();
        marqueePresenter.setCallBack(this);
        Config config = DuobaoApp.getInstance().getConfig();
        // An id of zero or less means no announcement, and the presenter stays null, which
        // onDestroy and success allow for. The request is sent once per fragment instance, not on
        // refresh.
        if (config.announcement_id > 0) {
            announcementPresenter = SystemAnnouncementPresenter.newInstance(config.announcement_id);
            announcementPresenter.setCallBack(this);
            announcementPresenter.loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        refreshLayout = ViewUtil.findViewById(rootView, R.id.refreshLayout);
        Resources res = rootView.getResources();
        refreshLayout.setColorSchemeColors(res.getColor(R.color.colorPrimary), res.getColor(R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
        GridViewWithHeaderAndFooter gridView = ViewUtil.findViewById(rootView, R.id.gridView);
        header = new MainPageHeader(inflater, gridView);
        header.setTabOnClickListener(this);
        gridView.addHeaderView(header.getView());
        adapter = new MainpageGridAdapter(null);
        gridView.setAdapter(adapter);

        tabs = DuobaoApp.getInstance().getConfig().tabs;
        // With no arguments the key is null, and TextUtils.equals then matches only a tab whose
        // key is also null.
        String key = getArguments() == null ? null : getArguments().getString("_id");
        // The loop does not stop at a match, so with duplicate keys the last one wins. With no
        // match, currentTab keeps its prior value, which is 0 for a new fragment; for example, key
        // "b" over keys a, b, c selects index 1.
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            if (TextUtils.equals(key, tabs.get(i).key)) {
                currentTab = i;
            }
        }
        header.setTabInfos(tabs).commit();
        ViewUtil.<SlidingTabStrip>findViewById(header.getView(), R.id.sliding_tab_strip).select(currentTab);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onRefresh runs on every resume, returning to this screen reloads all three
        // sections and shows the spinner.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabPresenter is null until the first refresh, and announcementPresenter is null when
        // there was no announcement, hence the null check.
        for (BasePresenter presenter : new BasePresenter[]{bannerPresenter, marqueePresenter, tabPresenter, announcementPresenter}) {
            if (presenter != null) {
                presenter.onStop();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Banners and marquees reload by resuming their long-lived presenters, while the tab gets
        // a new presenter in loadTab.
        bannerPresenter.onResume();
        marqueePresenter.onResume();
        loadTab();
    }

    private void loadTab() {
        // The old tab presenter is stopped first; if it still answers, success ignores it because
        // it no longer equals tabPresenter.
        if (tabPresenter != null) {
            tabPresenter.onStop();
        }
        // A missing or empty tab list passes null as the tab. Here the callback is handed to
        // newInstance instead of through setCallBack.
        tabPresenter = TabPresenter.newInstance(tabs == null || tabs.isEmpty() ? null : tabs.get(currentTab), this);
        tabPresenter.onResume();
    }

    @Override
    public void onTabClickListener(int index) {
        currentTab = index;
        refreshLayout.setRefreshing(true);
        loadTab();
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        if (presenter == tabPresenter) {
            refreshLayout.setRefreshing(false);
            Lotteries lotteries = (Lotteries) data;
            // Each tab reply corrects the shared server clock from its server_ts before its
            // lotteries replace the grid.
            ServerTime.getInstance().correctTime(lotteries.server_ts);
            adapter.setData(lotteries.lotteries);
        } else if (presenter == bannerPresenter) {
            header.setBanners(((Banners) data).banners).commit();
        } else if (presenter == marqueePresenter) {
            header.setLatestWinner(((Marquees) data).wins);
        } else if (presenter == announcementPresenter) {
            Announcements announcements = (Announcements) data;
            // isAdded guards getFragmentManager, because the reply can arrive after the fragment
            // has left its activity.
            if (announcements.err == 0 && announcements.announcement != null && isAdded()) {
                SystemAnnoucementDialogFragment.newInstance(announcements.announcement.content)
                        .show(getFragmentManager(), "announcement");
            }
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        // Banner, marquee and announcement failures are ignored; only a tab failure toasts, since
        // it is the request holding the spinner.
        if (presenter == tabPresenter) {
            refreshLayout.setRefreshing(false);
            ToastUtil.showToast(getContext(), R.string.err_network);
        }
    }
}
