/*
 * Shows one lottery's prize detail, with a paged list of everyone's participation records below
 * it. The Lottery arrives as Gson JSON in the arguments; without it the activity is finished,
 * prizeDetail stays null and the lifecycle methods return early. The detail presenter loads first.
 * Its first success after creation or refresh clears the list and starts the record presenter, so
 * records follow a fresh detail. Scrolling to the end asks for the next page by cursor, and when
 * the header's countdown ends a delayed runnable on the handler reloads the detail.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.AllParticipateRecordAdapter;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.ParticipateRecords;
import com.prirovia.duobao.model.PrizeDetail;
import com.prirovia.duobao.present.AllParticipateRecordPresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.PrizeDetailPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.LoadMoreScrollListener.LoadMoreListener;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.CountDownTextView;
import com.prirovia.duobao.widget.CountDownTextView.CountDownListener;
import com.prirovia.duobao.widget.PrizeDetailFooter;
import com.prirovia.duobao.widget.PrizeDetailHeader;

public class PrizeDetailFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener,
        CountDownTextView.CountDownListener {
    private static final String TAG = PrizeDetailFragment.class.getSimpleName();

    private ListView listView;
    private View loadMoreView;

    private PrizeDetailHeader header;
    private PrizeDetailFooter footer;
    private AllParticipateRecordAdapter recordAdapter;
    private LoadMoreScrollListener loadMoreListener;

    private Handler handler;
    /**
     * Wraps the detail presenter it refreshes, so it is made again in initViews after each new
     * detail presenter; it is removed from the handler before each repost and in onDestroy.
     */
    private LatestResultFragment.RefreshDataRunnable refreshRunnable;

    SwipeRefreshLayout refreshLayout;
    private PrizeDetail prizeDetail;
    private ParticipateRecords participateRecords;

    /**
     * True until the detail presenter's first success, and set true again by onRefresh; while
     * true, a detail success clears the records and starts the record presenter.
     */
    private boolean firstLoad = true;


    /**
     * A null lottery leaves the fragment with no arguments, which onCreate answers by finishing
     * the activity.
     */
    public static PrizeDetailFragment newInstance(Lottery lottery) {
        PrizeDetailFragment fragment = new PrizeDetailFragment();
        if (null != lottery) {
            String json = DuobaoApp.sGson.toJson(lottery);
            Bundle bundle = new Bundle();
            bundle.putString("_id", json);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private PrizeDetailPresenter prizeDetailPresenter;
    private AllParticipateRecordPresenter recordPresenter;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both missing arguments and empty JSON end in finishActivity with prizeDetail left null,
        // the check onResume, onDestroy and onCreateView rely on.
        String json = bundle == null ? null : bundle.getString("_id");
        if (!TextUtils.isEmpty(json)) {
            Lottery lottery = DuobaoApp.sGson.fromJson(json, Lottery.class);
            prizeDetail = new PrizeDetail();
            prizeDetail.lottery = lottery;
        } else {
            finishActivity();
        }
    }

    private void initViews() {
        // The presenters of an earlier view are stopped, since their replies are no longer read.
        if (prizeDetailPresenter != null) {
            prizeDetailPresenter.onStop();
            recordPresenter.onStop();
        }
        // Handler, presenters and scroll listener are made fresh on every onCreateView because the
        // cached rootView can be shown again; presenters from an earlier view are stopped just
        // above.
        handler = new Handler();
        prizeDetailPresenter = PrizeDetailPresenter.newInstance(prizeDetail.lottery.id);
        prizeDetailPresenter.setCallBack(this);
        refreshRunnable = new LatestResultFragment.RefreshDataRunnable(prizeDetailPresenter);
        recordPresenter = AllParticipateRecordPresenter.newInstance(prizeDetail.lottery.id);
        recordPresenter.setCallBack(this);
        // The spinner stays until the first success or failed callback clears it.
        refreshLayout.setRefreshing(true);
        header.setLottery(prizeDetail.lottery);
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);
    }

    private void showPrizeDetail(PrizeDetail prizeDetail) {
        // The server's detail replaces the one built from the arguments, and both footer and
        // header are redrawn from its lottery.
        this.prizeDetail = prizeDetail;
        footer.setData(this.prizeDetail.lottery);
        header.setLottery(this.prizeDetail.lottery);
    }

    private void showParticipateRecords(ParticipateRecords records) {
        participateRecords = records;
        // has_more decides both whether scrolling can request another page and whether the loading
        // footer row shows.
        loadMoreListener.setCanLoadMore(participateRecords.has_more);
        loadMoreView.setVisibility(participateRecords.has_more ? View.VISIBLE : View.GONE);
        // The first page creates and attaches the adapter; later pages are appended, so the list
        // grows page by page until a clear.
        if (null == recordAdapter) {
            recordAdapter = new AllParticipateRecordAdapter(participateRecords.records);
            listView.setAdapter(recordAdapter);
        } else {
            recordAdapter.append(participateRecords.records);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a lottery the screen is closing and has no view.
        if (prizeDetail == null) {
            return;
        }
        // The refresh task is posted to the layout's message queue rather than run inline, and the
        // detail presenter's onResume is called on every resume.
        refreshLayout.post(new PrizeDetailRefreshTask(this));
        prizeDetailPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prizeDetail == null) {
            return;
        }
        // Pending countdown refreshes are dropped first so none fires after the presenters are
        // stopped.
        handler.removeCallbacks(refreshRunnable);
        recordPresenter.onStop();
        prizeDetailPresenter.onStop();
        header.onDestroy();
        footer.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (prizeDetail == null) {
            return null;
        }
        // The view is inflated once and kept; later calls detach it from its old parent, since a
        // view can have only one parent, and only initViews runs again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_prize_detail, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(this);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.category_tab_text),
                    resources.getColor(R.color.primary));
            listView = ViewUtil.findViewById(rootView, R.id.listView);
            // The header is the list's first row and reports the end of its countdown to onFinish;
            // the load-more view is the last row.
            header = new PrizeDetailHeader(inflater, listView);
            header.setOnCountDownListener(this);
            listView.addHeaderView(header.getView());
            loadMoreView = inflater.inflate(R.layout.layout_load_more, listView, false);
            listView.addFooterView(loadMoreView);
            footer = new PrizeDetailFooter(getActivity());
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
    public void success(BasePresenter presenter, Object data) {
        // Either presenter's reply, success or failure, ends the pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
        if (prizeDetailPresenter == presenter) {
            showPrizeDetail((PrizeDetail) data);
            // Only the first detail reply clears old records and starts the record presenter;
            // later detail replies, such as countdown refreshes, leave the list alone.
            if (firstLoad) {
                if(recordAdapter!=null){
                    recordAdapter.clear();
                }
                recordPresenter.onResume();
                firstLoad = false;
            }
        } else if (recordPresenter == presenter) {
            showParticipateRecords((ParticipateRecords) data);
            // Clearing the loading flag lets the next scroll to the end request another page.
            loadMoreListener.setLoadingMore(false);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        if (prizeDetailPresenter == presenter) {
            // Without the detail the screen has nothing to show, so the activity closes; a failed
            // record page only clears the loading flag.
            finishActivity();
        } else if (recordPresenter == presenter) {
            loadMoreListener.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // With firstLoad set, records cleared, the cursor query reset and the record presenter
        // stopped, records load again only from the detail success that follows.
        prizeDetailPresenter.onResume();
        firstLoad = true;
        if(recordAdapter!=null){
            recordAdapter.clear();
        }
        recordPresenter.setQueryUrl(null);
        recordPresenter.onStop();
    }

    @Override
    public void onLoadMore() {
        // The first page has no cursor; after it, before marks where the next page starts, e.g.
        // before 1200 gives the query "before=1200". A before of zero or less keeps the query
        // already set.
        if (participateRecords.before > 0) {
            StringBuffer sb = new StringBuffer("before=");
            sb.append(participateRecords.before);
            recordPresenter.setQueryUrl(sb.toString());
        }
        recordPresenter.loadData();
    }

    @Override
    public void onFinish(CountDownTextView textView) {
        // Only a visible fragment schedules a refresh; removing first keeps a single pending run
        // if onFinish is called again before the delay ends.
        if (isVisible()) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, LatestResultFragment.RefreshDataRunnable.REFRESH_DELAY);
        }
    }
}
