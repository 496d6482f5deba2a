/*
 * Base for lists that a presenter fills one page at a time. onCreateView wires the swipe layout,
 * the scroll listener and the presenter, and this fragment is the presenter's callback. onResume
 * posts the subclass's refresh task and then calls presenter.onResume. Each reply reaches success,
 * which hands it to bindPage and sets canLoadMore from its answer. On failed, the indicators stop
 * and a network toast is shown.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

/**
 * A list loaded page by page: pull to refresh reloads the first page, scrolling to the end loads
 * the next while the server says there are more.
 */
abstract class PagedListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {

    SwipeRefreshLayout refreshLayout;
    ListView listView;
    private LoadMoreScrollListener loadMoreListener;
    BasePresenter presenter;

    abstract BasePresenter createPresenter();

    /**
     * Shows the reply, the first page replacing what is shown; true when more pages follow.
     */
    abstract boolean bindPage(Object data);

    /**
     * The task that shows the refresh indicator once laid out.
     */
    abstract Runnable createRefreshTask();

    int getLayout() {
        return R.layout.fragment_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        refreshLayout = ViewUtil.findViewById(rootView, R.id.refreshLayout);
        Resources res = rootView.getResources();
        refreshLayout.setColorSchemeColors(res.getColor(R.color.colorPrimary), res.getColor(R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
        listView = ViewUtil.findViewById(rootView, R.id.list);
        // The listener reports back through onLoadMore on this fragment, which asks the presenter
        // for more data.
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);
        presenter = createPresenter();
        // onResume, onRefresh and onLoadMore all call the presenter without a null check, so it
        // must be set here first.
        presenter.setCallBack(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued on the view rather than run at once, so the subclass task runs after the current
        // layout pass.
        refreshLayout.post(createRefreshTask());
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, since the presenter is only created there.
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        refreshLayout.setRefreshing(false);
        loadMoreListener.setLoadingMore(false);
        // Both loading flags are cleared first. canLoadMore then takes bindPage's answer, which is
        // false once the last page is shown.
        loadMoreListener.setCanLoadMore(bindPage(data));
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        loadMoreListener.setLoadingMore(false);
        // canLoadMore is not touched here, so it keeps the value from the last successful page.
        ToastUtil.showToast(getContext(), R.string.err_network);
    }

    @Override
    public void onRefresh() {
        presenter.onResume();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }

    /**
     * Shows a server error; true when there was one.
     */
    boolean showError(int err, String errMsg) {
        // Zero means no error. For example, err 0 returns false with no toast, while any other
        // value shows errMsg and returns true.
        if (err != 0) {
            ToastUtil.showToast(getContext(), errMsg);
            return true;
        }
        return false;
    }
}
