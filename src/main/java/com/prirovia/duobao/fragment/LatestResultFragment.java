/*
 * Shows a paged grid of the latest drawn lotteries loaded by a TabPresenter bound to TAB_INFO,
 * with pull-to-refresh, load-more on scroll and timed reloads. onResume clears the query and asks
 * the presenter to load, while onLoadMore sets a before cursor taken from the last page shown.
 * success passes each page to showLotteries, which resets or extends the adapter. When an item's
 * countdown ends, onFinish schedules a RefreshDataRunnable to reload after REFRESH_DELAY. init
 * runs from each onCreateView and must come before onResume, which uses its presenter.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.LatestResultGridAdapter;
import com.prirovia.duobao.model.Lotteries;
import com.prirovia.duobao.model.TabInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.TabPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.LoadMoreScrollListener.LoadMoreListener;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.CountDownTextView;
import com.prirovia.duobao.widget.CountDownTextView.CountDownListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LatestResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener, CountDownTextView.CountDownListener {
    private static final String TAG = LatestResultFragment.class.getSimpleName();
    public static final TabInfo TAB_INFO = new TabInfo("最新揭晓", "latest_complete", "latest_complete");

    private TabPresenter tabPresenter;
    private LatestResultGridAdapter adapter;
    private GridViewWithHeaderAndFooter gridView;
    private View rootView;
    private View loadMoreFooter;
    private LoadMoreScrollListener scrollListener;

    SwipeRefreshLayout swipeRefreshLayout;
    private Lotteries lotteries;

    private Handler handler;
    private RefreshDataRunnable refreshRunnable;

    /**
     * Must run after the views are found, since it binds listeners to swipeRefreshLayout and
     * gridView. Because it runs on every onCreateView, the handler, presenter and runnable are
     * replaced each time, and the old presenter is stopped.
     */
    private void init() {
        // The presenter and pending reload of an earlier view are dropped first.
        if (tabPresenter != null) {
            tabPresenter.onStop();
            handler.removeCallbacks(refreshRunnable);
        }
        handler = new Handler();
        tabPresenter = TabPresenter.newInstance(TAB_INFO);
        tabPresenter.setCallBack(this);
        refreshRunnable = new RefreshDataRunnable(tabPresenter);
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollListener = new LoadMoreScrollListener(null, this);
        gridView.setOnScrollListener(scrollListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so the footer is added only at first inflation; on reuse the
        // view is just detached from its old parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.layout_fragment_latest_result, container, false);
            swipeRefreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefresh);
            Resources res = swipeRefreshLayout.getResources();
            swipeRefreshLayout.setColorSchemeColors(res.getColor(R.color.swipe_color1), res.getColor(R.color.swipe_color2));
            gridView = ViewUtil.findViewById(rootView, R.id.latestResultGridView);
            // Inflated against gridView for its layout params but not attached; addFooterView
            // attaches it.
            loadMoreFooter = inflater.inflate(R.layout.layout_load_more_footer, gridView, false);
            gridView.addFooterView(loadMoreFooter);
        } else {
            ViewParent vp = rootView.getParent();
            if (vp != null) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(rootView);
            }
        }
        init();
        return rootView;
    }

    private void showLotteries(Lotteries lotteries) {
        this.lotteries = lotteries;
        ServerTime.getInstance().correctTime(this.lotteries.server_ts);
        // has_more sets both the scroll listener's load-more flag and the footer's visibility, so
        // the footer shows exactly while more pages may follow.
        scrollListener.setCanLoadMore(this.lotteries.has_more);
        loadMoreFooter.setVisibility(this.lotteries.has_more ? View.VISIBLE : View.GONE);
        // The first response creates the adapter and later ones reuse it. Page 0 clears old items
        // before appending, and any other page appends to them. For example, page 0 with 20 items
        // then page 1 with 20 leaves 40 rows.
        if (adapter == null) {
            adapter = new LatestResultGridAdapter(lotteries.lotteries);
            adapter.setCountDownListener(this);
            gridView.setAdapter(adapter);
        } else {
            if (lotteries.page == 0) {
                adapter.clear();
            }
            adapter.appendLottery(lotteries.lotteries);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeRefreshLayout.post(new LatestResultRefreshTask(this));
        // Clearing the query drops any before cursor left by load-more before the presenter's
        // onResume request.
        tabPresenter.setQueryUrl(null);
        tabPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending delayed reload is removed too, so the runnable cannot fire after the
        // fragment is destroyed.
        tabPresenter.onStop();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onRefresh() {
        tabPresenter.onResume();
    }

    @Override
    public void success(BasePresenter sender, Object data) {
        // The spinner is stopped for any sender, and the loading flag is reset so another
        // load-more can start.
        swipeRefreshLayout.setRefreshing(false);
        if (sender == tabPresenter) {
            scrollListener.setLoadingMore(false);
            Lotteries lotteries = (Lotteries) data;
            showLotteries(lotteries);
        }
    }

    @Override
    public void failed(BasePresenter sender) {
        swipeRefreshLayout.setRefreshing(false);
        if (sender == tabPresenter) {
            scrollListener.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // before comes from the most recently shown page; when it is 0 or less no new query is set
        // and the presenter loads with the query it already holds.
        if (lotteries.before > 0L) {
            StringBuffer buffer = new StringBuffer("before=");
            buffer.append(lotteries.before);
            tabPresenter.setQueryUrl(buffer.toString());
        }
        tabPresenter.loadData();
    }

    @Override
    public void onFinish(CountDownTextView view) {
        // Reloads are scheduled only while the fragment is visible. Removing the pending runnable
        // first collapses several countdowns ending together into one reload, 2000 ms after the
        // last one.
        if (isVisible()) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, RefreshDataRunnable.REFRESH_DELAY);
        }
    }

    /**
     * 刷新数据的runnable
     */
    public static class RefreshDataRunnable implements Runnable {
        /**
         * The presenter is fixed at construction, which is why init builds a new runnable whenever
         * it replaces tabPresenter.
         */
        final BasePresenter presenter;
        // 两次刷新时间的间隔, 2s
        public static final long REFRESH_DELAY = 2000;

        RefreshDataRunnable(BasePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            if (null != presenter) {
                presenter.onResume();
            }
        }
    }
}
