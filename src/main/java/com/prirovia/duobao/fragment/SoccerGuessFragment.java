/*
 * Lists open soccer matches page by page with pull-to-refresh and scroll-to-load-more, and opens a
 * guess dialog when an odd is tapped. Each onCreateView builds or reuses the view, then
 * initPresenter makes a new scroll listener and a SoccerListPresenter queried with "tab=open".
 * onResume and onRefresh call the presenter's onResume, while scrolling near the end calls
 * loadData; replies return through success or failed, which clear the refresh and loading-more
 * flags. showMatches replaces the list on page 0 and appends later pages.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.SoccerListAdapter;
import com.prirovia.duobao.app.SoccerGuessOrderActivity;
import com.prirovia.duobao.model.TeamMatch;
import com.prirovia.duobao.model.TeamMatchs;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.SoccerListPresenter;
import com.prirovia.duobao.util.LoadMoreScrollListener;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

public class SoccerGuessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SoccerListAdapter.OnOddClickListener, BasePresenter.Callback, LoadMoreScrollListener.LoadMoreListener {

    private View rootView;
    private ListView listView;
    private SoccerListAdapter matchAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreScrollListener loadMoreListener;
    private SoccerListPresenter soccerPresenter;
    private View loadingFooter;
    private ApplySoccerGuessDialogFragment guessDialog;

    public static SoccerGuessFragment newInstance() {
        return new SoccerGuessFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called with the order menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.soccer_guess, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_order) {
            // The order menu item opens the order screen and consumes the click.
            SoccerGuessOrderActivity.launch(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing view is reused and only detached from its previous parent, since a view
        // cannot be added while it still has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.soccer_guess, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefreshLayout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary), resources.getColor
                    (R.color.colorPrimaryDark));
            refreshLayout.setOnRefreshListener(this);
            listView = ViewUtil.findViewById(rootView, R.id.list);
            // Inflated against listView for layout params but not attached, then added once as the
            // list footer.
            loadingFooter = inflater.inflate(R.layout.loading, listView, false);
            listView.addFooterView(loadingFooter);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Runs on every onCreateView, including view reuse, so the scroll listener and presenter
        // are replaced each time.
        initPresenter();
        return rootView;
    }

    private void initPresenter() {
        loadMoreListener = new LoadMoreScrollListener(null, this);
        listView.setOnScrollListener(loadMoreListener);
        soccerPresenter = SoccerListPresenter.newInstance();
        soccerPresenter.setCallBack(this);
        soccerPresenter.setQueryUrl("tab=open");
    }

    /**
     * A non-zero err shows err_msg and calls onLoadError. Otherwise has_more sets both load-more
     * and footer visibility; after a 10-match page 0 and a 10-match page 1 the list has 20 rows,
     * and a refresh returning page 0 clears it back to 10.
     */
    private void showMatches(TeamMatchs matchs) {
        if (matchs.err != 0) {
            ToastUtil.showToast(getActivity(), matchs.err_msg);
            onLoadError();
        } else {
            loadMoreListener.setCanLoadMore(matchs.has_more);
            loadingFooter.setVisibility(matchs.has_more ? View.VISIBLE : View.GONE);
            if (matchAdapter == null) {
                matchAdapter = new SoccerListAdapter(matchs.matches, this);
                listView.setAdapter(matchAdapter);
            } else {
                if (matchs.page == 0) {
                    matchAdapter.clear();
                }
                matchAdapter.append(matchs.matches);
                matchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the layout's queue so the spinner is set after the current pass rather than
        // inside onResume.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        soccerPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soccerPresenter != null) {
            soccerPresenter.onStop();
        }
    }

    @Override
    public void onRefresh() {
        soccerPresenter.onResume();
    }

    @Override
    public void success(BasePresenter presenter, Object object) {
        // Both callbacks stop the spinner for any presenter, but only a soccerPresenter reply
        // clears the loading-more flag and touches the list.
        refreshLayout.setRefreshing(false);
        if (presenter == soccerPresenter) {
            loadMoreListener.setLoadingMore(false);
            showMatches((TeamMatchs) object);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
        if (presenter == soccerPresenter) {
            loadMoreListener.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (soccerPresenter != null) {
            soccerPresenter.loadData();
        }
    }

    /**
     * Dismisses the previous dialog so only one is shown, then opens a non-cancelable dialog for
     * the tapped match.
     */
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
        return "soccer_showed";
    }
}
