/*
 * Shows one user's participation records for one lottery, with the lottery itself in a header
 * above the list. Both uid and lid are required arguments; without either, or when the server
 * returns an error or no lottery, the activity is finished. The first resume starts the load,
 * pull-to-refresh clears the list and starts over, and scrolling to the end requests the next
 * page. Each page is appended through the same adapter.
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
import android.view.ViewParent;
import android.widget.ListView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.UserParticipateSingleRowAdapter;
import com.prirovia.duobao.model.UserParticipateLottery;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.UserParticipatePresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.LoadMoreScrollListener.LoadMoreListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.UserParticipateDetailHeader;

public class UserParticipateFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {
    /**
     * Argument key for the lottery id; the user id is stored under "_id".
     */
    public static final String KEY_LID = "_lid";
    private String uid;
    private String lid;

    /**
     * An empty uid or lid gives no arguments, which onCreate treats as invalid.
     */
    public static UserParticipateFragment newInstance(String uid, String lid) {
        UserParticipateFragment fragment = new UserParticipateFragment();
        do {
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(lid)) {
                break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("_id", uid);
            bundle.putString(KEY_LID, lid);
            fragment.setArguments(bundle);
        } while (false);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays true unless the arguments exist and both uid and lid are non-empty; the checks
        // stop at the first failure.
        boolean invalid = true;
        do {
            Bundle bundle = getArguments();
            if (null == bundle) {
                break;
            }
            uid = bundle.getString("_id");
            if (TextUtils.isEmpty(uid)) {
                break;
            }

            lid = bundle.getString(KEY_LID);
            if (TextUtils.isEmpty(lid)) {
                break;
            }
            invalid = false;
        } while (false);
        if (invalid) {
            finishActivity();
        }
    }

    private UserParticipatePresenter presenter;

    private ListView listView;
    private UserParticipateDetailHeader detailHeader;
    SwipeRefreshLayout refreshLayout;
    private LoadMoreScrollListener loadMoreListener;
    private View footerView;
    /**
     * Set false by the first onResume, so the initial load runs only once; later resumes do not
     * reload.
     */
    private boolean firstLoad = true;
    UserParticipateSingleRowAdapter adapter;
    UserParticipateLottery lottery;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once; later calls detach it from its old parent and reuse it, and
        // initViews rebinds it.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_user_participate, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.refreshLayout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.category_tab_text),
                    resources.getColor(R.color.primary));
            listView = ViewUtil.findViewById(rootView, R.id.listView);
            detailHeader = ViewUtil.findViewById(rootView, R.id.listHeader);
            footerView = inflater.inflate(R.layout.layout_load_more, listView, false);
            listView.addFooterView(footerView);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh task is posted to the layout's queue, and the adapter is emptied and the
        // query reset so the first page replaces any old rows.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.post(new UserParticipateRefreshTask(this));
            if (null != adapter) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            presenter.setQueryUrl(null);
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    private void initViews() {
        // uid and lid go into the query string; for example, uid "7" and lid "42" give
        // "uid=7&lid=42". Runs on every onCreateView, so the presenter is recreated each time and
        // the old one stopped.
        if (presenter != null) {
            presenter.onStop();
        }
        presenter = UserParticipatePresenter.newInstance(String.format(
                "https://api.prizeshop.example/api/lottery/user_participate_records?uid=%s&lid=%s", uid, lid));
        presenter.setCallBack(this);
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new UserParticipateItemClickListener(this));
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        refreshLayout.setRefreshing(false);
        // Replies from a presenter already replaced in initViews no longer match this.presenter
        // and are ignored.
        if (this.presenter == presenter) {
            loadMoreListener.setLoadingMore(false);
            showLottery((UserParticipateLottery) data);
        }
    }

    private void showLottery(UserParticipateLottery lottery) {
        this.lottery = lottery;
        do {
            // A non-zero err shows the server's message and closes the screen, and so does a reply
            // without lottery data.
            if (lottery.err != 0) {
                ToastUtil.showToast(getActivity(), lottery.err_msg);
                finishActivity();
                break;
            }
            if (null == lottery.lottery) {
                ToastUtil.showToast(getActivity(), getString(R.string.tip_incorrect_lottery_info));
                finishActivity();
                break;
            }

            detailHeader.setLottery(lottery.lottery);
            // has_more decides both whether another page can be requested and whether the loading
            // footer shows.
            loadMoreListener.setCanLoadMore(lottery.has_more);
            footerView.setVisibility(lottery.has_more ? View.VISIBLE : View.GONE);
            // The first page creates the adapter; later pages append, so rows pile up until
            // onRefresh or the first resume clears them.
            if (null == adapter) {
                adapter = new UserParticipateSingleRowAdapter(lottery.lottery.participate_records);
                listView.setAdapter(adapter);
            } else {
                adapter.append(lottery.lottery.participate_records);
                adapter.notifyDataSetChanged();
            }
        } while (false);
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        // A failure on any page closes the screen, not just on the first.
        if (this.presenter == presenter) {
            loadMoreListener.setLoadingMore(false);
            finishActivity();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the query and clearing the rows makes the reply that follows the new first
        // page.
        presenter.setQueryUrl(null);
        presenter.onResume();
        if (null != adapter) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // The scroll listener's loading flag is cleared again in success or failed, which allows
        // the next request.
        presenter.loadData();
    }
}
