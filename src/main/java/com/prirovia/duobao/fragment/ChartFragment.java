/*
 * Shows a trend chart for one lottery, which is passed to the fragment as Gson JSON under the
 * "_id" argument. onAttach parses the lottery, onCreateView builds the list with its header and
 * loading footer, and bindViews creates a TrendsPresenter for the lottery's prize_id. Results
 * reach showTrends through success: page 0 fills the header and replaces the list, and later pages
 * are appended. Scrolling near the end calls onLoadMore, which asks the presenter for the next
 * page, and has_more decides whether more loading is allowed.
 */
package com.prirovia.duobao.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.ChartAdapter;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.Trends;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.TrendsPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.ChartHeaderView;

public class ChartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {


    /**
     * Set in onAttach; when it is null, onCreateView returns no view and the presenter is never
     * made.
     */
    private Lottery lottery;
    private ImageView imageView;
    private TextView titleView;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Replaced on each bindViews call; callbacks are acted on only when they come from the current
     * instance.
     */
    private TrendsPresenter presenter;
    private View rootView;

    private LoadMoreScrollListener loadMoreListener;

    private View footerView;
    private ChartAdapter adapter;
    /**
     * The most recent page received, kept by showTrends.
     */
    private Trends trends;

    private ChartHeaderView headerView;

    /**
     * The lottery travels as JSON under the key "_id", and onAttach reads it back with the same
     * Gson instance.
     */
    public static ChartFragment newInstance(Lottery lottery) {
        Bundle args = new Bundle();
        args.putString("_id", DuobaoApp.sGson.toJson(lottery));
        return newInstance(args);
    }

    /**
     * The Bundle must already hold the lottery JSON under "_id", or onAttach treats the lottery as
     * missing.
     */
    public static ChartFragment newInstance(Bundle args) {
        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString("_id");
            lottery = DuobaoApp.sGson.fromJson(json, Lottery.class);
        }
        // Missing arguments or JSON that parses to null leave lottery null: the screen closes and
        // no view is made.
        if (lottery == null) {
            showLoadError();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // No lottery means nothing to show; because no views are bound, presenter stays null.
        if (lottery == null) {
            return null;
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chart, container, false);
            imageView = ViewUtil.findViewById(rootView, R.id.image);
            titleView = ViewUtil.findViewById(rootView, R.id.title);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefreshLayout);
            Resources res = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(res.getColor(R.color.colorPrimary),
                    res.getColor(R.color.colorPrimaryDark));
            listView = ViewUtil.findViewById(rootView, R.id.list);
            // Loading row shown under the list only while the last page reported has_more.
            footerView = inflater.inflate(R.layout.loading, listView, false);
            headerView = new ChartHeaderView(inflater, listView);
            listView.addFooterView(footerView);
            listView.addHeaderView(headerView.getView());
        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ViewGroup parent = (ViewGroup) p;
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, so a new presenter and scroll listener are made each time.
        bindViews();
        return rootView;
    }

    private void bindViews() {
        // The previous presenter is stopped before it is replaced.
        if (presenter != null) {
            presenter.onStop();
        }
        presenter = TrendsPresenter.newInstance(lottery.prize_id);
        presenter.setCallBack(this);

        // A fresh listener each time; it calls onLoadMore, and success or failed resets its
        // loading flag.
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);
        refreshLayout.setOnRefreshListener(this);
        titleView.setText(lottery.prize.name);
        // Uses the first prize image, so prize.imgs must hold at least one entry.
        Glide.with(this).load(lottery.prize.imgs.get(0)).
                placeholder(R.drawable.image_default).
                error(R.drawable.image_default).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(imageView);
    }


    /**
     * A nonzero err shows the server message and the load error. Otherwise page 0 sets the header
     * and clears the list, and later pages append; for example, page 0 with has_more true fills
     * the header and shows the footer, then page 1 adds its rows below.
     */
    private void showTrends(Trends trends) {
        this.trends = trends;
        if (this.trends.err != 0) {
            ToastUtil.showToast(getActivity(), trends.err_msg);
            showLoadError();
        } else {
            if (trends.page == 0) {
                headerView.setData(lottery, this.trends.trends);
            }
            loadMoreListener.setCanLoadMore(trends.has_more);
            footerView.setVisibility(trends.has_more ? View.VISIBLE : View.GONE);
            // The first result creates the adapter from its own list; later results clear the
            // adapter only on page 0 before appending.
            if (adapter == null) {
                adapter = new ChartAdapter(this.trends.trends);
                listView.setAdapter(adapter);
            } else {
                if (trends.page == 0) {
                    adapter.clear();
                }
                adapter.append(this.trends.trends);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onCreateView returned early because the lottery was missing.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onStop();
        }
        if (headerView != null) {
            headerView.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return "chart_showed";
    }

    @Override
    public void onRefresh() {
        // Pull to refresh makes the same presenter call as resuming the screen.
        presenter.onResume();
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        // The spinner is cleared for any callback, but the loading flag and the data are handled
        // only for the current presenter.
        refreshLayout.setRefreshing(false);
        if (presenter == this.presenter) {
            loadMoreListener.setLoadingMore(false);
            showTrends((Trends) data);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        if (presenter == this.presenter) {
            loadMoreListener.setLoadingMore(false);
            showLoadError();
        }
    }

    @Override
    public void onLoadMore() {
        // The next page comes back through success, which resets the loading flag and appends the
        // rows.
        presenter.loadData();
    }
}
