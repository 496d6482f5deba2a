/*
 * Screen listing top-up records, with pull-to-refresh and paging. onResume and onRefresh clear the
 * presenter's query URL and restart it, and onLoadMore asks it to load again. The presenter
 * answers through success or failed. success feeds showRecords, which builds the adapter once and
 * afterwards clears it on page 0 and appends. The scroll listener's canLoadMore and loadingMore
 * flags are updated from each reply, so paging stops when has_more is false.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.TopupRecordAdapter;
import com.prirovia.duobao.model.TopupRecords;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.TopupRecordPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

public class TopupRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View footerView;
    private View retryView;
    private TopupRecordPresenter presenter;
    private TopupRecordAdapter adapter;
    protected LoadMoreScrollListener scrollListener;

    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, TopupRecordActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_topup_record);

        setupToolbar(R.string.title_topup_record);
        initViews();
    }

    private void initViews() {
        refreshLayout = ViewUtil.findViewById(this, R.id.topup_refresh);
        Resources resources = refreshLayout.getResources();
        refreshLayout.setColorSchemeColors(resources.getColor(R.color.color1), resources.getColor(R.color.color2));
        listView = ViewUtil.findViewById(this, R.id.list_view);
        // The footer is inflated against the list but not attached, so it gets the list's layout
        // params; it is shown only while more pages exist.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_list_footer, listView, false);
        listView.addFooterView(footerView);
        presenter = TopupRecordPresenter.newInstance();
        // The presenter reports back to this activity's success and failed methods.
        presenter.setCallBack(this);
        scrollListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this);

        retryView = ViewUtil.findViewById(this, R.id.retry_container);
        // A click on the retry area is handled by TopupRecordLaunchListener.
        retryView.setOnClickListener(new TopupRecordLaunchListener(this));
    }

    private void showRecords(TopupRecords records) {
        // A nonzero err shows err_msg and closes the screen instead of listing anything.
        if (records.err != 0) {
            ToastUtil.showToast(this, records.err_msg);
            finish();
        } else {
            scrollListener.setCanLoadMore(records.has_more);
            footerView.setVisibility(records.has_more ? View.VISIBLE : View.GONE);
            // The first reply builds the adapter from its records; every later reply reuses that
            // adapter.
            if (adapter == null) {
                adapter = new TopupRecordAdapter(records.records);
                listView.setAdapter(adapter);
            } else {
                // Page 0 replaces the shown rows; any other page, for example 2, adds its rows
                // after those already shown.
                if (records.page == 0) {
                    adapter.clear();
                }
                adapter.append(records.records);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TopupRecordRefreshRunnable is posted to the refresh layout, so it runs after this
        // callback returns.
        refreshLayout.post(new TopupRecordRefreshRunnable(this));
        // These are the same two calls as onRefresh, so each return to the screen reloads the list
        // the way a pull does.
        presenter.setQueryUrl(null);
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    public void success(BasePresenter basePresenter, Object data) {
        // The spinner stops on every reply, even one that comes from another presenter.
        refreshLayout.setRefreshing(false);
        if (basePresenter == presenter) {
            showRecords((TopupRecords) data);
            // loadingMore is cleared after the rows are shown, so the scroll listener may ask for
            // another page.
            scrollListener.setLoadingMore(false);
        }
    }

    @Override
    public void failed(BasePresenter basePresenter) {
        refreshLayout.setRefreshing(false);
        if (basePresenter == presenter) {
            scrollListener.setLoadingMore(false);
            // A failed load closes the screen rather than showing the retry area.
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // Each load-more request from the scroll listener calls loadData with the presenter's
        // current query state.
        presenter.loadData();
    }

    @Override
    public void onRefresh() {
        presenter.setQueryUrl(null);
        presenter.onResume();
    }
}
