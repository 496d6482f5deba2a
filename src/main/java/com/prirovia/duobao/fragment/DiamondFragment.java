/*
 * Lists the user's gem records with pull-to-refresh and a load-more footer. onCreateView inflates
 * once, and initViews hooks the refresh and scroll listeners and makes a new DiamondPresenter.
 * onResume and onRefresh call presenter.onResume, while onLoadMore calls loadData. Each successful
 * Diamonds result updates the gem count, the load-more state, the footer and the list, and a
 * failed load finishes the host activity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.DiamondAdapter;
import com.prirovia.duobao.model.Diamonds;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.DiamondPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

public class DiamondFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {
    private View rootView, exchangeView;
    private TextView gemCountText, ruleText;
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View footerView;
    private LoadMoreScrollListener loadMoreListener;
    /**
     * Last result without an error; it is package-private.
     */
    Diamonds diamonds;
    private DiamondPresenter presenter;
    private DiamondAdapter adapter;

    public static DiamondFragment newInstance() {
        return new DiamondFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_diamond, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.diamond_swipe_layout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.swipe_color_1),
                    resources.getColor(R.color.swipe_color_2));
            listView = ViewUtil.findViewById(rootView, R.id.diamond_list_view);
            // The footer is inflated against listView for its layout params but not attached. It
            // is added before any adapter is set, which older ListView versions require.
            footerView = inflater.inflate(R.layout.list_view_indicator, listView, false);
            listView.addFooterView(footerView);

            gemCountText = ViewUtil.findViewById(rootView, R.id.apply_order_total);
            ruleText = ViewUtil.findViewById(rootView, R.id.my_diamond_rule);
            exchangeView = ViewUtil.findViewById(rootView, R.id.diamond_exchange);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        initViews();

        return rootView;
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);

        // A fresh presenter is made on each view creation.
        presenter = DiamondPresenter.newInstance();
        presenter.setCallBack(this);

        exchangeView.setOnClickListener(new DiamondExchangeClickListener(this));
    }

    private void bindDiamonds(Diamonds diamonds) {
        // An error result only shows its message; the list, count and paging state keep their
        // earlier values.
        if (diamonds.err != 0) {
            ToastUtil.showToast(getContext(), diamonds.err_msg);
        } else {
            this.diamonds = diamonds;
            // Adding "" turns the number into text; a bare int passed to setText would be read as
            // a string resource id.
            gemCountText.setText(diamonds.user_gems + "");

            // The footer shows only while has_more is true, and the scroll listener is told the
            // same.
            loadMoreListener.setCanLoadMore(diamonds.has_more);
            footerView.setVisibility(diamonds.has_more ? View.VISIBLE : View.GONE);

            // The first result creates the adapter from its records. Later results append, but
            // page 0 clears first, so a refresh after pages 0 and 1 resets the list to that page.
            if (null == adapter) {
                adapter = new DiamondAdapter(diamonds.gem_records);
                listView.setAdapter(adapter);
            } else {
                if (diamonds.page == 0) {
                    adapter.clear();
                }
                adapter.append(diamonds.gem_records);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // DiamondRefreshTask is posted so it runs once refreshLayout is on the UI thread's queue,
        // and the presenter is resumed each time the page shows.
        refreshLayout.post(new DiamondRefreshTask(this));
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    public void success(BasePresenter presenter, Object object) {
        // The refresh indicator is cleared for a result from any presenter.
        refreshLayout.setRefreshing(false);
        if (presenter == this.presenter) {
            loadMoreListener.setLoadingMore(false);
            bindDiamonds((Diamonds)object);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        // On failure the indicator is cleared and the activity is finished.
        refreshLayout.setRefreshing(false);
        loadMoreListener.setLoadingMore(false);
        finishActivity();
    }

    @Override
    public void onRefresh() {
        // A pull to refresh makes the same presenter call as onResume.
        presenter.onResume();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }
}
