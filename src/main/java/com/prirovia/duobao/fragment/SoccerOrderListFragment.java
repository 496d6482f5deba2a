/*
 * Lists the user's soccer guess orders using the same layout and paging flow as the open-match
 * list. onCreateView builds or reuses the view, then initPresenter makes a new scroll listener and
 * a SoccerOrderPresenter, set with no query. onResume and pull-to-refresh call the presenter's
 * onResume, reaching the list end calls loadData, and replies come back through success or failed.
 * showOrders reads the orders field into a SoccerOrderAdapter, replacing rows on page 0 and
 * appending otherwise.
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

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.SoccerListAdapter;
import com.prirovia.duobao.adapter.SoccerOrderAdapter;
import com.prirovia.duobao.model.TeamMatch;
import com.prirovia.duobao.model.TeamMatchs;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.SoccerOrderPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

public class SoccerOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SoccerListAdapter.OnOddClickListener, BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {

    private View rootView;
    private ListView listView;
    private SoccerOrderAdapter orderAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreScrollListener loadMoreListener;
    private SoccerOrderPresenter orderPresenter;
    private View loadingFooter;
    private ApplySoccerGuessDialogFragment guessDialog;

    public static SoccerOrderListFragment newInstance() {
        return new SoccerOrderListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing view is reused and detached from its old parent, since a view with a parent
        // cannot be added elsewhere.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.soccer_guess, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefreshLayout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary), resources.getColor
                    (R.color.colorPrimaryDark));
            refreshLayout.setOnRefreshListener(this);
            listView = ViewUtil.findViewById(rootView, R.id.list);
            // Inflated against listView only for layout params, then added once as the loading
            // footer.
            loadingFooter = inflater.inflate(R.layout.loading, listView, false);
            listView.addFooterView(loadingFooter);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Called on every onCreateView, so each one swaps in a fresh scroll listener and
        // presenter.
        initPresenter();
        return rootView;
    }

    private void initPresenter() {
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);
        orderPresenter = SoccerOrderPresenter.newInstance();
        orderPresenter.setCallBack(this);
    }

    /**
     * A non-zero err toasts err_msg and calls onLoadError; otherwise has_more decides whether more
     * pages load and whether the footer is visible, and page 0 clears existing orders before
     * appending.
     */
    private void showOrders(TeamMatchs data) {
        if (data.err != 0) {
            ToastUtil.showToast(getActivity(), data.err_msg);
            onLoadError();
        } else {
            loadMoreListener.setCanLoadMore(data.has_more);
            loadingFooter.setVisibility(data.has_more ? View.VISIBLE : View.GONE);
            if (orderAdapter == null) {
                orderAdapter = new SoccerOrderAdapter(data.orders, this);
                listView.setAdapter(orderAdapter);
            } else {
                if (data.page == 0) {
                    orderAdapter.clear();
                }
                orderAdapter.append(data.orders);
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the spinner is set after the layout's current pass.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        orderPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderPresenter != null) {
            orderPresenter.onStop();
        }
    }

    @Override
    public void onRefresh() {
        orderPresenter.onResume();
    }

    @Override
    public void success(BasePresenter presenter, Object object) {
        // The spinner stops for any reply, but only an orderPresenter reply resets loading-more
        // and updates the list.
        refreshLayout.setRefreshing(false);
        if (presenter == orderPresenter) {
            loadMoreListener.setLoadingMore(false);
            showOrders((TeamMatchs) object);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        if (presenter == orderPresenter) {
            loadMoreListener.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (orderPresenter != null) {
            orderPresenter.loadData();
        }
    }

    @Override
    public void onOddClick(TeamMatch match, int index) {
        if (guessDialog != null) {
            guessDialog.dismiss();
        }
        guessDialog = ApplySoccerGuessDialogFragment.newInstance(match);
        guessDialog.show(getActivity().getSupportFragmentManager(), ApplySoccerGuessDialogFragment.class.getSimpleName());
        guessDialog.setCancelable(false);
    }

    @Override
    protected String getPageName() {
        return "soccer_order_showed";
    }
}
