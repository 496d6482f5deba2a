/*
 * Runs the "mine" tab. It shows the user's avatar, name, id and three balance cards, plus two
 * grids of shortcuts, and routes each tap to another screen. Users who are not logged in are sent
 * to login instead. The layout is inflated and wired once, then reused whenever the view is
 * recreated, and each onCreateView call runs loadUserInfo to draw the cached session info and
 * subscribe to the RxBus. Fresh info comes from a UserInfoPresenter on resume and on
 * pull-to-refresh. Its success callback feeds showUserInfo, which merges the data into
 * UserSession, redraws the header and rebuilds the order grid.
 */
package com.prirovia.duobao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.MineGridAdapter;
import com.prirovia.duobao.app.ApplyCouponCodeActivity;
import com.prirovia.duobao.app.DiamondActivity;
import com.prirovia.duobao.app.LoginActivity;
import com.prirovia.duobao.app.LuckyMoneyActivity;
import com.prirovia.duobao.app.MessagesListActivity;
import com.prirovia.duobao.app.MyParticipateRecordsActivity;
import com.prirovia.duobao.app.SettingActivity;
import com.prirovia.duobao.app.ShareCouponCodeActivity;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.app.TopupRecordActivity;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.app.WinRecordActivity;
import com.prirovia.duobao.model.TextAssets;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.model.UserInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.UserInfoPresenter;
import com.prirovia.duobao.rx.MineUnreadEvent;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.util.IntentUtil;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.MineCardLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MineFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        View.OnLongClickListener,
        AdapterView.OnItemClickListener,
        BasePresenter.Callback {

    /**
     * Ids for the four order grid items; performOrdersItemClick matches item.id against these
     * positions to pick a screen, so the values must stay distinct.
     */
    private static final int[] orderIds = {0, 1, 2, 3};
    /**
     * Ids for the four other grid items; performOthersItemClick treats otherIds[1] (join group) as
     * the only entry usable without login.
     */
    private static final int[] otherIds = {0, 1, 2, 3};

    /**
     * Kept across onDestroyView and onCreateView so the same inflated and wired tree is handed
     * back each time.
     */
    private View rootView;
    private SwipeRefreshLayout refreshLayout;

    // user info
    private ImageView avatarView;
    private TextView nameView;
    private TextView idView;
    private View topupContainer;
    private View settingsView;

    private MineCardLayout diamondCard;
    private MineCardLayout dbbCard;
    private MineCardLayout luckyMoneyCard;

    // 我的订单
    private GridView ordersGrid;
    /**
     * Cleared and refilled in place by updateGridItems; the same list instance backs
     * ordersAdapter, so notifyDataSetChanged is enough to redraw.
     */
    private List<MineGridAdapter.Item> orderItems;
    private MineGridAdapter ordersAdapter;

    // 其他
    private GridView othersGrid;
    /**
     * Created and filled once inside updateGridItems, which has to run before othersGrid gets its
     * adapter.
     */
    private List<MineGridAdapter.Item> otherItems;

    private View userInfoContainer;

    /**
     * Replaced by a fresh presenter on every loadUserInfo call, with this fragment as its
     * callback.
     */
    private UserInfoPresenter userInfoPresenter;

    /**
     * Bus subscription made in loadUserInfo and cancelled in onDestroyView.
     */
    private Subscription rxSubscription;

    public static MineFragment newInstance() {
        final Bundle args = new Bundle();
        final MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Logged-out users always see 0; otherwise the count comes from the session's cached info.
        final int msgCount = UserSession.getInstance().isLogin() ? UserSession.getInstance().getUserInfo().unread : 0;
        final MenuItem item = menu.findItem(R.id.message);
        final View actionView =  item.getActionView();
        if(actionView != null) {
            final TextView msgCountView = (TextView) actionView.findViewById(R.id.msgCount);
            if(msgCount > 0) {
                msgCountView.setVisibility(View.VISIBLE);
                // A count of 5 shows "5", while 150 is capped to "99+".
                msgCountView.setText(msgCount > 99 ? "99+" : "" + msgCount);
            }
            else {
                msgCountView.setText("");
                msgCountView.setVisibility(View.GONE);
            }
            // The custom action view takes the clicks itself, so they are passed on to
            // onOptionsItemSelected to reuse the message/login routing.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears whatever items the menu already holds before inflating this fragment's menu, so
        // nothing is shown twice.
        menu.clear();
        inflater.inflate(R.menu.mine_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The message item opens the message list, or login when logged out, and returns true to
        // consume the selection.
        if(item.getItemId() == R.id.message) {
            if(UserSession.getInstance().isLogin()) {
                MessagesListActivity.launch(getContext());
            }
            else {
                LoginActivity.launch(getContext());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First call inflates and wires everything; later calls detach the cached tree from its
        // old parent, since a view with a parent cannot be added to a new container.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.mine, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipeRefreshLayout);

            nameView = ViewUtil.findViewById(rootView, R.id.name);
            idView = ViewUtil.findViewById(rootView, R.id.id);
            topupContainer = ViewUtil.findViewById(rootView, R.id.topupContainer);
            avatarView = ViewUtil.findViewById(rootView, R.id.avatar);
            settingsView = ViewUtil.findViewById(rootView, R.id.settings);

            diamondCard = ViewUtil.findViewById(rootView, R.id.diamondContainer);
            dbbCard = ViewUtil.findViewById(rootView, R.id.dbbContainer);
            luckyMoneyCard = ViewUtil.findViewById(rootView, R.id.luckMoneyContainer);

            ordersGrid = ViewUtil.findViewById(rootView, R.id.orders);
            othersGrid = ViewUtil.findViewById(rootView, R.id.others);

            userInfoContainer = ViewUtil.findViewById(rootView, R.id.userInfoContainer);

            refreshLayout.setOnRefreshListener(this);

            topupContainer.setOnClickListener(this);
            settingsView.setOnClickListener(this);
            userInfoContainer.setOnClickListener(this);

            diamondCard.setOnClickListener(this);
            dbbCard.setOnClickListener(this);
            luckyMoneyCard.setOnClickListener(this);

            settingsView.setOnLongClickListener(this);
            userInfoContainer.setOnLongClickListener(this);

            ordersGrid.setOnItemClickListener(this);
            othersGrid.setOnItemClickListener(this);

            diamondCard.setDescriptionText(getString(R.string.diamond));
            diamondCard.setIconImage(R.drawable.ic_diamond_white);

            dbbCard.setDescriptionText(getString(R.string.dbb));
            dbbCard.setIconImage(R.drawable.ic_dbb);

            luckyMoneyCard.setDescriptionText(getString(R.string.lucky_money));
            luckyMoneyCard.setIconImage(R.drawable.ic_luckymoney);

            // Builds orderItems and otherItems from cached session info; this must precede the
            // othersGrid adapter line, which reads otherItems.
            updateGridItems(UserSession.getInstance().getUserInfo());

            // 其他
            othersGrid.setAdapter(new MineGridAdapter(otherItems));
        }
        else {
            final ViewParent parent = rootView.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Runs on every onCreateView, so each view creation gets a new presenter and a new bus
        // subscription.
        loadUserInfo();
        return rootView;
    }

    /**
     * Rebuilds the four order items each call; the win record badge shows unconfirm_wins when
     * positive, e.g. 3 shows "3", while 0 or null info shows "". The other items are only created
     * the first time.
     */
    private void updateGridItems(final UserInfo userInfo) {
        // Skips the rebuild once the fragment is detached, because getString needs an attached
        // context.
        if(isDetached()) {
            return;
        }

        if(orderItems == null) {
            orderItems = new ArrayList<>(4);
        }
        else {
            orderItems.clear();
        }
        int unconfirmedWins = userInfo != null && userInfo.unconfirm_wins > 0 ? userInfo.unconfirm_wins : 0;
        // Posts one MineUnreadEvent on the shared bus per rebuild, whether or not any count
        // changed.
        RxBus.getInstance().send(new MineUnreadEvent());

        // 所有记录
        orderItems.add(new MineGridAdapter.Item(orderIds[0], R.drawable.ic_participate_record, getString(R.string.all_orders), ""));

        // 进行中
        orderItems.add(new MineGridAdapter.Item(orderIds[1], R.drawable.ic_participate_record_ing, getString(R.string.ongoing), ""));

        // 中奖记录
        orderItems.add(new MineGridAdapter.Item(orderIds[2], R.drawable.ic_winner_record, getString(R.string.winner_record), unconfirmedWins > 0 ? unconfirmedWins + "" : ""));

        // 充值记录
        orderItems.add(new MineGridAdapter.Item(orderIds[3], R.drawable.ic_topup, getString(R.string.top_up_record), ""));

        // The first rebuild creates the adapter over orderItems; later rebuilds only notify it,
        // since the list was mutated in place.
        if(ordersAdapter == null) {
            ordersAdapter = new MineGridAdapter(orderItems);
            ordersGrid.setAdapter(ordersAdapter);
        }
        else {
            ordersAdapter.notifyDataSetChanged();
        }

        // 其他
        if(otherItems == null) {
            otherItems = new ArrayList<>(4);
            otherItems.add(new MineGridAdapter.Item(otherIds[0], R.drawable.ic_invited, getString(R.string.share_coupon), ""));
            otherItems.add(new MineGridAdapter.Item(otherIds[1], R.drawable.ic_qq_group, getString(R.string.join_qq_group), ""));
            otherItems.add(new MineGridAdapter.Item(otherIds[2], R.drawable.ic_diamond_exchange, getString(R.string.diamond_excharge_v2), ""));
            otherItems.add(new MineGridAdapter.Item(otherIds[3], R.drawable.ic_coupon, getString(R.string.coupon_code), ""));
        }
    }

    /**
     * Creates the presenter, draws the cached session info at once, and subscribes to bus events.
     * Those events are delivered on the main thread to a MineLogoutEventAction holding this
     * fragment.
     */
    private void loadUserInfo() {
        userInfoPresenter = UserInfoPresenter.newInstance();
        userInfoPresenter.setCallBack(this);

        showUserInfo(UserSession.getInstance().getUserInfo());

        rxSubscription = RxBus.getInstance().toObserverable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MineLogoutEventAction(this));
    }

    /**
     * A response with err != 0 only shows its message and leaves the screen as it was. Otherwise
     * the info is merged into the session. With no session info, the whole object is stored; if
     * session info exists, only unconfirm_wins, token and unread are copied. A null argument draws
     * the logged-out state.
     */
    void showUserInfo(UserInfo userInfo) {
        if(userInfo != null && userInfo.err != 0) {
            ToastUtil.showToast(getContext(), userInfo.err_msg);
        }
        else {
            // save user info
            if(userInfo != null) {
                UserInfo sessionInfo = UserSession.getInstance().getUserInfo();
                if(sessionInfo == null) {
                    UserSession.getInstance().setUserInfo(userInfo);
                }
                else {
                    sessionInfo.unconfirm_wins = userInfo.unconfirm_wins;
                    sessionInfo.token = userInfo.token;
                    sessionInfo.unread = userInfo.unread;
                }

                if(userInfo.user != null) {
                    User user = UserSession.getInstance().getUser();
                    if(user != null) {
                        // Merges the response's user fields into the session user through
                        // updateWithNotEmptyValue.
                        user.updateWithNotEmptyValue(userInfo.user);
                    }
                }
            }

            if(userInfo == null) {
                avatarView.setImageResource(R.drawable.ic_avatar_default_large_240);
                nameView.setText(R.string.click_login);
                idView.setVisibility(View.GONE);

                dbbCard.setAmoutText("0");
                diamondCard.setAmoutText("0");
                luckyMoneyCard.setAmoutText("0");
            }
            else {
                // The header is drawn from the response's own user object, not from the merged
                // session user.
                User user = userInfo.user;
                // Glide shows the default avatar while loading and on error, and caches on disk
                // with DiskCacheStrategy.ALL.
                Glide.with(avatarView.getContext())
                        .load(user.avatar)
                        .placeholder(R.drawable.ic_avatar_default_large)
                        .error(R.drawable.ic_avatar_default_large)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(avatarView);
                nameView.setText(user.name);

                idView.setVisibility(View.VISIBLE);
                idView.setText(user.id);

                // Appending "" turns the numeric balances into text for the cards.
                dbbCard.setAmoutText(user.balance + "");
                diamondCard.setAmoutText(user.gems + "");
                luckyMoneyCard.setAmoutText(user.red_envelop_count + "");
            }

            // Rebuilds the order grid so the win badge follows the new unconfirm_wins.
            updateGridItems(userInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only logged-in users trigger the presenter; it was created in loadUserInfo during
        // onCreateView, which runs before onResume.
        if(UserSession.getInstance().isLogin()) {
            userInfoPresenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Persists the session on every stop, keeping what showUserInfo merged into it.
        UserSession.getInstance().save();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before onCreateView ever created the
        // presenter.
        if(userInfoPresenter != null) {
            userInfoPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels bus delivery before the view is torn down, since the subscribed action holds
        // this fragment.
        if(rxSubscription != null) {
            rxSubscription.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    public void success(BasePresenter presenter, Object response) {
        // Stops the refresh spinner whichever presenter answered; only a userInfoPresenter
        // response is cast to UserInfo and shown.
        refreshLayout.setRefreshing(false);
        if(userInfoPresenter == presenter) {
            showUserInfo((UserInfo) response);
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected String getStatPageName() {
        // Page name reported by BaseFragment's statistics.
        return "my_showed_v2";
    }

    /**
     * Negative positions return early, and logged-out users go to login. Otherwise the item's id
     * picks the screen, e.g. position 2 holds id 2 and opens WinRecordActivity.
     */
    public void performOrdersItemClick(int position, Context context) {
        if(position < 0 || position > orderItems.size()) {
            return;
        }
        if(!UserSession.getInstance().isLogin()) {
            LoginActivity.launch(context);
            return;
        }
        final MineGridAdapter.Item item = orderItems.get(position);
        if(item.id == orderIds[0]) {
            MyParticipateRecordsActivity.launch(context);
        }
        else if(item.id == orderIds[1]) {
            // The ongoing entry opens the same records screen, passing 1.
            MyParticipateRecordsActivity.launch(context, 1);
        }
        else if(item.id == orderIds[2]) {
            WinRecordActivity.launch(context);
        }
        else if(item.id == orderIds[3]) {
            TopupRecordActivity.launch(context);
        }
        else {
            Log.e("MineFragment", "No Order Item found");
        }
    }

    /**
     * Every entry except join group needs a login, so the item is read before the login check.
     */
    public void performOthersItemClick(int position, Context context) {
        if(position < 0 || position > otherItems.size()) {
            return;
        }
        final MineGridAdapter.Item item = otherItems.get(position);
        if(item.id != otherIds[1] && !UserSession.getInstance().isLogin()) {
            LoginActivity.launch(context);
            return;
        }
        if(item.id == otherIds[0]) {
            // The share screen receives the current user's id.
            ShareCouponCodeActivity.launch(context, UserSession.getInstance().getUser().id);
        }
        else if(item.id == otherIds[1]) {
            IntentUtil.joinQQGroup(context);
        }
        else if(item.id == otherIds[2]) {
            DiamondActivity.launch(context);
        }
        else if(item.id == otherIds[3]) {
            ApplyCouponCodeActivity.launch(context);
        }
        else {
            Log.e("MineFragment", "No Other Item found");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, so the parent's identity decides which dispatcher runs.
        if(parent == ordersGrid) {
            performOrdersItemClick(position, parent.getContext());
        }
        else if(parent == othersGrid) {
            performOthersItemClick(position, parent.getContext());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click target here requires a login; logged-out users go to the login screen.
        Context context = v.getContext();
        if(!UserSession.getInstance().isLogin()) {
            LoginActivity.launch(context);
            return;
        }
        if(v == topupContainer || v == dbbCard) {
            // When the config holds a "kCustomRechargeWayKey" entry, its text goes to
            // IntentUtil.load. TopupActivity opens when the entry is absent or load returns false.
            TextAssets customRecharge = DuobaoApp.getInstance().getConfig().find("kCustomRechargeWayKey");
            if(customRecharge == null) {
                TopupActivity.launch(context);
            }
            else if(!IntentUtil.load(customRecharge.text, context)) {
                TopupActivity.launch(context);
            }
        }
        else if(v == settingsView || v == userInfoContainer) {
            // The settings icon and the user header both open settings.
            SettingActivity.launch(context);
        }
        else if(v == luckyMoneyCard) {
            LuckyMoneyActivity.launch(context);
        }
        else if(v == diamondCard) {
            DiamondActivity.launch(context);
        }
    }

    @Override
    public void onRefresh() {
        // Logged-out users have nothing to fetch, so the spinner is stopped at once.
        if(UserSession.getInstance().isLogin()) {
            userInfoPresenter.onResume();
        }
        else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long press on settings or the header passes the user id to Utils.copyText and shows
        // copy_id_success. It returns true only then; otherwise false lets normal long-click
        // handling continue.
        if(v == settingsView || v == userInfoContainer) {
            if(UserSession.getInstance().isLogin()) {
                Utils.copyText(v.getContext(), UserSession.getInstance().getUser().id);
                ToastUtil.showToast(v.getContext(), R.string.copy_id_success);
                return true;
            }
        }
        return false;
    }
}
