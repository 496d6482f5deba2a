/*
 * Shows a grid of lotteries under a row of category tabs that come from the app config. setupTabs
 * makes one TabPresenter per tab, in the same order as the tab labels, so a tab index is also a
 * presenter index. Resuming, pulling to refresh and clicking a tab all start the presenter at
 * currentTab, and its answer comes back through success or failed. success clears the spinner and,
 * only for the current tab's presenter, passes the data to showLotteries for the grid.
 * onCreateView must run before onResume, onRefresh or a tab click, because presenters is only set
 * there.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.MainpageGridAdapter;
import com.prirovia.duobao.model.Lotteries;
import com.prirovia.duobao.model.TabInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.TabPresenter;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.SlidingTabStrip;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类页面
 *
 */
public class CategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback,
        SlidingTabStrip.ITabOnClickListener {
    /**
     * Kept across view recreation: a later onCreateView detaches and returns this same view
     * instead of inflating again.
     */
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private GridViewWithHeaderAndFooter gridView;
    private MainpageGridAdapter adapter;
    /**
     * One presenter per configured tab, indexed like the tab labels; rebuilt on every setupTabs
     * call.
     */
    private List<TabPresenter> presenters;
    /**
     * Index into presenters of the selected tab. It starts at 0; with no configured tab there is
     * nothing to load.
     */
    private int currentTab = 0;
    private SlidingTabStrip tabStrip;

    /**
     * Arguments are an empty Bundle; the tabs come from the app config rather than from arguments.
     */
    public static CategoryFragment newInstance() {
        Bundle bundle = new Bundle();
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Corrects the shared server clock from the response timestamp, then builds the adapter on the
     * first result and only swaps its data and notifies on later ones.
     */
    private void showLotteries(Lotteries lotteries) {
        ServerTime.getInstance().correctTime(lotteries.server_ts);
        if (adapter == null) {
            adapter = new MainpageGridAdapter(lotteries.lotteries);
            gridView.setAdapter(adapter);
        } else {
            adapter.setData(lotteries.lotteries);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list means the config had no tabs, so there is no presenter to start and no
        // spinner is shown.
        if (presenters.isEmpty()) {
            return;
        }
        // Queued through post, so the spinner is switched on in a later pass of the UI thread
        // rather than during onResume itself.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // The answer arrives in success or failed, which both turn the spinner off again.
        presenters.get(currentTab).onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because presenters is only assigned in setupTabs, which runs from
        // onCreateView.
        if (presenters != null) {
            for (TabPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.onStop();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // On the first call this inflates the layout and finds its views; on later calls the kept
        // view is removed from its old parent so the container can add it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.category, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefreshLayout);
            refreshLayout.setOnRefreshListener(this);
            Resources res = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(res.getColor(R.color.colorPrimary),
                    res.getColor(R.color.colorPrimaryDark));
            gridView = ViewUtil.findViewById(rootView, R.id.gridView);
            tabStrip = ViewUtil.findViewById(rootView, R.id.slidingTabStrip);
        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ViewGroup parent = (ViewGroup) p;
                parent.removeView(rootView);
            }
        }

        // Runs on every call, so the tab labels and presenters are rebuilt each time the view is
        // created.
        setupTabs();
        return rootView;
    }

    private void setupTabs() {
        Resources resources = getResources();
        tabStrip.setSelectedTabTextColor(resources.getColor(R.color.text_color_0));
        tabStrip.setTextColor(resources.getColor(R.color.text_color_3));

        tabStrip.setTabBackground(R.color.transparent);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setDividerPadding(0);
        tabStrip.setDividerColor(0);
        tabStrip.setShouldExpand(true);
        tabStrip.setITabOnClickListener(this);
        List<TabInfo> tabs = DuobaoApp.getInstance().getConfig().category_tabs;
        // A null tab list skips the labels and makes no presenter.
        if (tabs != null) {
            int size = tabs.size();
            String[] values = new String[size];
            for (int i = 0; i < size; i++) {
                values[i] = tabs.get(i).name;
            }
            tabStrip.setTabsData(values);
        }

        // A null list counts as zero tabs, which leaves presenters empty but not null.
        int size = tabs == null ? 0 : tabs.size();
        presenters = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each presenter reports back to this fragment, which tells tabs apart by comparing
            // the presenter against presenters.get(currentTab).
            TabPresenter presenter = TabPresenter.newInstance(tabs.get(i));
            presenter.setCallBack(this);
            presenters.add(presenter);
        }
    }

    @Override
    public void onRefresh() {
        // With no presenter nothing would ever answer, so the spinner is stopped here.
        if (presenters.isEmpty()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        presenters.get(currentTab).onResume();
    }

    @Override
    public void onTabClickListener(final int index) {
        // Stops the old tab's presenter before switching; for example, with tab 0 shown, a click
        // on tab 2 stops presenter 0, sets currentTab to 2 and starts presenter 2. The index must
        // be within presenters.
        presenters.get(currentTab).onStop();
        currentTab = index;
        refreshLayout.setRefreshing(true);
        presenters.get(index).onResume();
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        // The spinner is cleared for any presenter, but the data is shown only if it came from the
        // tab that is currently selected.
        refreshLayout.setRefreshing(false);
        if (presenter == presenters.get(currentTab)) {
            Lotteries lotteries = (Lotteries) data;
            showLotteries(lotteries);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        // Shows the network error toast for a failure from any presenter, not only the current
        // one.
        ToastUtil.showToast(this.getContext(), R.string.err_network);
    }

    @Override
    protected String getPageName() {
        return "home_category";
    }
}
