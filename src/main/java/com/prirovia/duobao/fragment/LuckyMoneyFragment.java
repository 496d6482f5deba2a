/*
 * Lists the user's red envelopes, taken either from a JSON list passed in the arguments or fetched
 * by a LuckyMoneyPresenter whose URL is filtered by type. onCreate reads the type, the pick flag
 * and the optional cached list. onCreateView reuses the root view but makes a new presenter each
 * time. onResume shows the cached list or starts a load. success hands responses to showMoneys to
 * replace the adapter, while a failed load closes the activity.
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

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.LuckMoneyAdapter;
import com.prirovia.duobao.model.LuckyMoneys;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.LuckyMoneyPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

public class LuckyMoneyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback {
    /**
     * Only these two values add a t query parameter; any other type, such as the default 0,
     * requests the unfiltered list.
     */
    public static final int TYPE_VALIDITY = 1;
    public static final int TYPE_USED = 2;

    private View rootView;

    SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    LuckMoneyAdapter adapter;
    private int type;
    private boolean returnData;
    public static final String KEY_LUCKYMONEY_LIST = "key_list";
    public static final String KEY_RETURN_DATA = "return_data";
    private LuckyMoneyPresenter presenter;
    private LuckyMoneys cachedMoneys;

    public static LuckyMoneyFragment newInstance(int type) {
        return newInstance(type, false);
    }

    public static LuckyMoneyFragment newInstance(int type, boolean pick) {
        return newInstance(type, pick, null);
    }

    /**
     * The type goes under "_id"; a null json is still stored, and onCreate treats it as having no
     * cached list.
     */
    public static LuckyMoneyFragment newInstance(int type, boolean pick, String json) {
        LuckyMoneyFragment fragment = new LuckyMoneyFragment();
        Bundle args = new Bundle();
        args.putInt("_id", type);
        args.putBoolean(KEY_RETURN_DATA, pick);
        args.putString(KEY_LUCKYMONEY_LIST, json);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            this.type = args.getInt("_id");
            this.returnData = args.getBoolean(KEY_RETURN_DATA);
            String json = args.getString(KEY_LUCKYMONEY_LIST);
            if (!TextUtils.isEmpty(json)) {
                cachedMoneys = DuobaoApp.sGson.fromJson(json, LuckyMoneys.class);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The swipe listener and colors are set only at first inflation; a reused root view is
        // just detached from its old parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.layout_fragment_luckymoney, container, false);
            swipeRefresh = ViewUtil.findViewById(rootView, R.id.swipeRefresh);
            swipeRefresh.setOnRefreshListener(this);
            Resources res = swipeRefresh.getResources();
            swipeRefresh.setColorSchemeColors(res.getColor(R.color.swipe_color1), res.getColor(R.color.swipe_color2));
            listView = ViewUtil.findViewById(rootView, R.id.luckymoneyListView);
        } else {
            ViewParent vp = rootView.getParent();
            if (null != vp) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(rootView);
            }
        }
        setupPresenter();
        return rootView;
    }

    private void setupPresenter() {
        String url = "https://api.shop.example/api/my/red_envelop";
        // For example, TYPE_USED makes the URL end in "?t=2", while other values leave it without
        // a query.
        if (type == TYPE_USED || type == TYPE_VALIDITY) {
            url = url + "?t=" + type;
        }
        presenter = LuckyMoneyPresenter.newInstance(url);
        presenter.setCallBack(this);
        // In pick mode, row clicks go to LuckyMoneyItemClickListener; otherwise no item click
        // listener is set here.
        if (returnData) { //返回红包数据
            listView.setOnItemClickListener(new LuckyMoneyItemClickListener(this));
        }
    }

    private void showMoneys(LuckyMoneys moneys) {
        // A non-zero err shows err_msg and keeps the rows already on screen.
        if (moneys.err != 0) {
            ToastUtil.showToast(getContext(), moneys.err_msg);
        } else {
            // A null or empty list leaves the previous adapter and rows in place; otherwise the
            // old adapter is cleared and replaced by one built on the new list.
            if (null != moneys.red_envelops && moneys.red_envelops.size() != 0) {
                if (adapter != null) {
                    adapter.clear();
                    adapter = null;
                }
                adapter = new LuckMoneyAdapter(moneys.red_envelops);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cached list is shown without any request, and since cachedMoneys is never cleared,
        // every resume shows it again.
        if (null != cachedMoneys) {
            showMoneys(this.cachedMoneys);
        } else {
            swipeRefresh.post(new LuckyMoneyRefreshTask(this));
            presenter.onResume();
        }
    }

    @Override
    public void success(BasePresenter sender, Object data) {
        swipeRefresh.setRefreshing(false);
        if (sender == presenter) {
            LuckyMoneys moneys = (LuckyMoneys) data;
            showMoneys(moneys);
        }
    }

    @Override
    public void failed(BasePresenter sender) {
        swipeRefresh.setRefreshing(false);
        // Any failed load closes the hosting activity instead of leaving an empty list.
        finishActivity();
    }

    @Override
    public void onRefresh() {
        presenter.onResume();
    }
}
