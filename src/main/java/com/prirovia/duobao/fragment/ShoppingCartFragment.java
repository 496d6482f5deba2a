/*
 * Shows the cart kept by ShoppingCartManager, switching between a list of cart items and an empty
 * page that loads recommendations. onResume and pull-to-refresh both call refreshCart(true), which
 * copies the manager's items into the adapter and asks LotteryInfoPresenter for details by prize
 * id. A successful reply is passed through showCartItems, so the manager is updated before the
 * list is redrawn. An RxBus subscription, made in onCreateView and cancelled in onDestroy,
 * switches to the empty page when a ShoppingCartEvent arrives and the cart count is zero. The
 * checkout footer is refreshed after every refreshCart and every adapter change callback, and the
 * manager's save() runs on each onStop.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.ShoppingCartAdapter;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.model.Lotteries;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.LotteryInfoPresenter;
import com.prirovia.duobao.present.RecommendYouLikePresenter;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.rx.ShoppingCartEvent;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.CartEmptyView;
import com.prirovia.duobao.widget.CartFooterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** 购物车模块*/
public class ShoppingCartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ShoppingCartAdapter.OnCartChangeListener, BasePresenter.Callback {

    /**
     * Kept across onCreateView calls so the inflated hierarchy and its listeners are built only
     * once per fragment instance.
     */
    private View rootView;
    private ListView listView;
    private ShoppingCartAdapter cartAdapter;
    /**
     * Blank 50dp list footer, added at most once by addFooterSpacer.
     */
    private View footerSpacer;
    private SwipeRefreshLayout refreshLayout;

    // 内容区与空白页
    private View contentContainer;
    private CartEmptyView emptyView;

    // 点选结算等视图
    private CartFooterView footerView;

    // 商品信息列表
    private LotteryInfoPresenter lotteryInfoPresenter;
    // 推荐商品 presenter
    private RecommendYouLikePresenter recommendPresenter;

    /**
     * Stops any earlier recommendation presenter before making a new one; because success matches
     * callers by identity with recommendPresenter, a late reply from the replaced presenter is
     * ignored instead of reaching the empty view.
     */
    private void loadRecommendations() {
        if (recommendPresenter != null) {
            recommendPresenter.onStop();
        }
        recommendPresenter = RecommendYouLikePresenter.newInstance();
        recommendPresenter.setCallBack(this);
        recommendPresenter.loadData();
    }

    private void addFooterSpacer() {
        // Skipped when detached from an activity, which leaves footerSpacer null so a later call
        // could still add it.
        if (footerSpacer == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AbsListView.LayoutParams layoutParams = null;
                footerSpacer = new View(activity);
                int height = Utils.dip2px(activity, 50.0F);
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams
                        .MATCH_PARENT, height);
                footerSpacer.setLayoutParams(layoutParams);
                listView.addFooterView(footerSpacer);
            }
        }
    }

    /**
     * Builds "ids=" followed by each prize_id and a comma, then drops the last character; for
     * prize ids 3 and 7 the buffer is "ids=3,7," and the query becomes "ids=3,7". refreshCart
     * calls this only with a non-empty collection, since an empty one would cut "ids=" to "ids".
     */
    private void loadLotteryInfo(Collection<Lottery> lotteries) {
        // Created on first use and reused for every later refresh, so success can recognise it by
        // identity.
        if (lotteryInfoPresenter == null) {
            lotteryInfoPresenter = LotteryInfoPresenter.newInstance();
            lotteryInfoPresenter.setCallBack(this);
        }

        StringBuffer sb = new StringBuffer();
        sb.append("ids=");
        for (Lottery lottery : lotteries) {
            sb.append(lottery.prize_id);
            sb.append(",");
        }
        String query = sb.subSequence(0, sb.length() - 1).toString();
        lotteryInfoPresenter.setQueryUrl(query);
        lotteryInfoPresenter.loadData();
    }

    /**
     * The first call hands the list straight to a new adapter; later calls pass it through
     * ShoppingCartManager.put and display everything getAll then returns, so the list shows the
     * manager's contents rather than only the argument.
     */
    private void showCartItems(List<Lottery> lotteries) {
        if (cartAdapter == null) {
            cartAdapter = new ShoppingCartAdapter(lotteries, this);
            listView.setAdapter(cartAdapter);
        } else {
            ShoppingCartManager.getInstance().put(lotteries);
            Collection<Lottery> result = ShoppingCartManager.getInstance().getAll();
            List<Lottery> list = new ArrayList<Lottery>(result.size());
            for (Lottery lottery: result) {
                list.add(lottery);
            }
            cartAdapter.setData(list);
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Live RxBus subscription; null before the first onCreateView.
     */
    private Subscription cartSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the view already exists it is detached from its old parent, because Android throws
        // if a view that still has a parent is added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shopping_cart, container, false);
            contentContainer = ViewUtil.findViewById(rootView, R.id.contentContainer);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefreshLayout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary), resources.getColor
                    (R.color.colorPrimaryDark));
            refreshLayout.setOnRefreshListener(this);
            listView = ViewUtil.findViewById(rootView, R.id.list);
            addFooterSpacer();
            emptyView = ViewUtil.findViewById(rootView, R.id.emptyView);
            footerView = new CartFooterView(rootView, getActivity());
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // onCreateView can run several times, so a new subscription is made only when none is
        // active, avoiding duplicate event handling.
        if (cartSubscription == null || cartSubscription.isUnsubscribed()) {
            // Events are delivered on the main thread because the handler changes views through
            // refreshCart.
            cartSubscription = RxBus.getInstance().toObserverable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object event) {
                            if (event instanceof ShoppingCartEvent) {
                                // Reacts only once the cart is empty; refreshCart(false) shows the
                                // empty page and loads recommendations without requesting item
                                // details.
                                if (ShoppingCartManager.getInstance().getCount() <= 0) {
                                    // 全部删除掉
                                    refreshCart(false);
                                }
                            }
                        }
                    });
        }
        return rootView;
    }

    /**
     * With no items it hides the list, shows the empty view and fetches recommendations; otherwise
     * it shows a List copy of the manager's items and, when updateData is true, requests their
     * details.
     */
    private void refreshCart(boolean updateData) {
        // 更新下数量
        final Collection<Lottery> lotteries = ShoppingCartManager.getInstance().getAll();
        if (lotteries == null || lotteries.size() == 0) {
            contentContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadRecommendations();
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            List<Lottery> list = new ArrayList<Lottery>(lotteries.size());
            for (Lottery lottery : lotteries) {
                list.add(lottery);
            }
            showCartItems(list);
            if (updateData) {
                // 加载具体信息
                loadLotteryInfo(lotteries);
            }
        }
        // 刷新结算栏
        footerView.onCartChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCart(true);
    }

    @Override
    public void onRefresh() {
        refreshCart(true);
    }

    @Override
    public void success(BasePresenter presenter, Object object) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (presenter == recommendPresenter) {
            // 填充新的空页信息
            Lotteries lotteries = (Lotteries) object;
            if (lotteries.err == 0) {
                emptyView.setData(lotteries.lotteries);
            }
        } else if (presenter == lotteryInfoPresenter) {
            // 填充商品列表信息
            Lotteries lotteries = (Lotteries) object;
            if (lotteries.err == 0) {
                showCartItems(lotteries.lotteries);
            }
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the bus subscription and stops both presenters so no callback arrives after
        // destruction.
        super.onDestroy();
        if (cartSubscription != null) {
            cartSubscription.unsubscribe();
        }
        if (lotteryInfoPresenter != null) {
            lotteryInfoPresenter.onStop();
        }
        if (recommendPresenter != null) {
            recommendPresenter.onStop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the cart each time the fragment stops, so changes made on this screen are saved
        // even if it is not destroyed.
        ShoppingCartManager.getInstance().save();
    }

    @Override
    public void onChange(Lottery lottery) {
        // 刷新结算栏
        if (footerView != null) {
            footerView.onCartChange();
        }
    }

    @Override
    protected String getPageName() {
        return "shoppingcart_showed";
    }
}
