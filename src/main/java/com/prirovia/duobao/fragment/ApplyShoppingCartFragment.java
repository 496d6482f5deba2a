/*
 * Shows a checkout for everything in ShoppingCartManager and pays for it from the account balance,
 * optionally reduced by a selected lucky money. onCreateView builds or reuses the view, and
 * refreshCartSummary fills in the totals, the per-item lines and the balance text, then starts the
 * lucky money check and the payment gateway requests. Every presenter reports back through success
 * or failed, which tell them apart by reference. Lucky money choices and top-up results arrive
 * over RxBus, which is subscribed when the lucky money row or the pay view is clicked. A
 * TopupEvent is held until onResume, which then retries the payment. When the local balance falls
 * short, the pay click opens TopupActivity with the missing amount instead of posting the order.
 */
package com.prirovia.duobao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.TopupAdapter;
import com.prirovia.duobao.app.LuckyMoneySelectorActivity;
import com.prirovia.duobao.app.PayResultActivity;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.app.UserSession;
import com.prirovia.duobao.model.Gateways;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.LuckyMoney;
import com.prirovia.duobao.model.LuckyMoneys;
import com.prirovia.duobao.model.OrderRequest;
import com.prirovia.duobao.model.OrderResult;
import com.prirovia.duobao.model.TopupType;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.model.UserInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.CheckOrderValidLMPresenter;
import com.prirovia.duobao.present.GatewayPresenter;
import com.prirovia.duobao.present.PayPresenter;
import com.prirovia.duobao.present.UserInfoPresenter;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.rx.TopupEvent;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ApplyShoppingCartFragment extends BaseFragment implements BasePresenter.Callback {

    /**
     * Width in characters of the name column in each cart detail line; getPrizeProperFormatName
     * pads or cuts every non-empty name to exactly this length.
     */
    private static final int AVG_CHAR_CNT = 28;
    private ScrollView scrollView;
    private TextView cartDetailView;
    private TextView totalParticipateView;
    private TextView totalBuyUnitView;
    private TextView totalCostView;
    private View contentView;
    private View luckyMoneyContainer;
    private TextView luckyMoneyDesc;
    /**
     * Last response of checkOrderValidLMPresenter, stored even when its err is non-zero, and
     * handed to LuckyMoneySelectorActivity on click.
     */
    private LuckyMoneys luckyMoneys;
    private ListView payList;
    /**
     * Gateways from the server, after entries whose type contains "transfer" are removed. It stays
     * null until onGatewaysLoaded accepts a response; until then getSelectedTopupType falls back
     * to TopupType.TYPE_ENUM[0].
     */
    private List<TopupType> topupTypes;
    private TopupAdapter topupAdapter;
    private TextView balanceTitle;
    /**
     * Both balance formats are read from resources on first use in updateBalanceText and then
     * kept.
     */
    private String balancePayFormat;
    private String balanceExtraFormat;
    private View topUpView;
    private String participateFormat;
    private CheckOrderValidLMPresenter checkOrderValidLMPresenter;
    private PayPresenter payPresenter;
    private UserInfoPresenter userInfoPresenter;
    private GatewayPresenter gatewayPresenter;

    private CheckBox balanceCheckbox;
    /**
     * Created at most once by subscribeRxBus and unsubscribed in onDestroy.
     */
    private Subscription busSubscription;
    /**
     * Set only from a LuckyMoney event on RxBus; while it is null, every amount uses the full cart
     * total.
     */
    private LuckyMoney selectedLuckyMoney;
    /**
     * A top-up result waiting for onResume, which pays with hasTopUpSuccess true and then clears
     * it, so the retry runs once per event.
     */
    private TopupEvent pendingTopupEvent;

    public ApplyShoppingCartFragment() {
        super();
    }

    public static ApplyShoppingCartFragment newInstance() {
        return new ApplyShoppingCartFragment();
    }

    /**
     * Names longer than 23 characters keep their first 23 plus "...  ", and shorter ones are
     * padded with spaces, so a non-empty result is always 28 characters. For example, a
     * 30-character name keeps its first 23, and a 10-character name gets 18 spaces. Null or empty
     * input gives an empty string.
     */
    public static final String getPrizeProperFormatName(String prize) {
        if (TextUtils.isEmpty(prize)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String extra = "...  ";
        int maxCharEachCount = AVG_CHAR_CNT - extra.length();
        if (prize.length() > maxCharEachCount) {
            sb.append(prize.substring(0, maxCharEachCount));
            sb.append(extra);
        } else {
            sb.append(prize);
            int remain = AVG_CHAR_CNT - prize.length();
            for (int i = 0; i < remain; i++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the widgets are looked up only
        // once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.apply_shopping_cart, container, false);
            scrollView = ViewUtil.findViewById(contentView,
                    R.id.scrollView);
            cartDetailView = ViewUtil.findViewById(contentView,
                    R.id.cartListDetail);
            payList = ViewUtil.findViewById(contentView,
                    R.id.payList);
            luckyMoneyContainer = ViewUtil.findViewById(contentView,
                    R.id.luckMoneyContainer);
            balanceCheckbox = ViewUtil.findViewById(contentView, R.id.balanceCheckbox);
            balanceTitle = ViewUtil.findViewById(contentView, R.id.balance_title);
            totalParticipateView = ViewUtil.findViewById(contentView,
                    R.id.totalParticipateCount);
            totalBuyUnitView = ViewUtil.findViewById(contentView,
                    R.id.totalUnitCount);
            totalCostView = ViewUtil.findViewById(contentView,
                    R.id.totalCost);
            luckyMoneyDesc = ViewUtil.findViewById(contentView,
                    R.id.luckMonneyDesc);
            topUpView = ViewUtil.findViewById(contentView,
                    R.id.top_up);
        } else {
            // A reused view may still be attached to the previous container, and Android refuses
            // to add a child that already has a parent, so it is detached first.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        // This runs on every onCreateView, so the summary is redrawn and the lucky money and
        // gateway requests are started again each time the view is created.
        refreshCartSummary();
        return contentView;
    }

    private void updateBalanceText() {
        if (balancePayFormat == null) {
            balancePayFormat = getString(R.string.pay_by_balance);
        }
        if (balanceExtraFormat == null) {
            balanceExtraFormat = getString(R.string.pay_by_balance_extra);
        }
        // The balance shortfall against the cart total is reduced by the lucky money and floored
        // at zero. For example, total 100, balance 30 and lucky money 20 give 70 and then 50; a
        // balance of 150 gives -50, which is shown as 0.
        int need = ShoppingCartManager.getInstance().getTotalCost() - UserSession.getInstance().getUser().balance;
        int extraPay = selectedLuckyMoney == null ? need : need - selectedLuckyMoney.value;
        if (extraPay < 0) {
            extraPay = 0;
        }
        // The balance and the extra amount fill balanceExtraFormat; that text is coloured red and
        // then inserted into balancePayFormat before Html.fromHtml renders it.
        String content = String.format(balanceExtraFormat, UserSession.getInstance().getUser().balance, extraPay);
        content = String.format("<font color=#f85562>%s</font>", content);
        content = String.format(balancePayFormat, content);
        balanceTitle.setText(Html.fromHtml(content));
    }

    private void refreshCartSummary() {
        final String participateCount = "" + ShoppingCartManager.getInstance().getCount();
        final String totalCost = "" + ShoppingCartManager.getInstance().getTotalCost();
        final String totalBuyUnit = "" + ShoppingCartManager.getInstance().getTotalBuyUnit();

        totalCostView.setText(totalCost);
        totalBuyUnitView.setText(participateCount);
        totalParticipateView.setText(totalBuyUnit);
        updateBalanceText();

        updateCartDetail();

        // Subscribing before the selector opens means the LuckyMoney it posts back is received
        // here.
        luckyMoneyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeRxBus();
                MobclickAgent.onEvent(v.getContext(), "order_payment_redpacket_click", "2");
                LuckyMoneySelectorActivity.launch(getActivity(), luckyMoneys);
            }
        });

        // With no selection and luckyMoneys not yet loaded, this hides the row until the check
        // request answers.
        updateLuckyMoneyView();

        // The presenter must exist before loadLuckyMoneys, which posts through it.
        checkOrderValidLMPresenter = CheckOrderValidLMPresenter.newInstance();
        checkOrderValidLMPresenter.setCallBack(this);
        loadLuckyMoneys();
        // This click pays or, if the balance is short, opens top-up; subscribing first lets the
        // TopupEvent from the top-up flow reach pendingTopupEvent.
        topUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeRxBus();
                payOrTopUp(false);
            }
        });
        // userInfoPresenter gets no request here; onResume forwards the lifecycle to it, and any
        // result it delivers updates the balance text through onUserInfoLoaded.
        userInfoPresenter = UserInfoPresenter.newInstance();
        userInfoPresenter.setCallBack(this);
        gatewayPresenter = GatewayPresenter.newInstance();
        gatewayPresenter.setCallBack(this);
        gatewayPresenter.loadData();
    }

    private void updateCartDetail() {
        Collection<Lottery> carts = ShoppingCartManager.getInstance().getAll();
        // An empty cart leaves the detail text as it was.
        if (carts == null || carts.size() == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        if (participateFormat == null) {
            participateFormat = getString(R.string.participate_count_and_cost);
        }

        // Each line is the padded name followed by the units bought and their cost, both in red; 3
        // units at unit price 2 give a cost of 6.
        for (Lottery lottery : carts) {
            sb.append(getPrizeProperFormatName(lottery.prize.name));
            int unit = ShoppingCartManager.getInstance().getBuyUnit(lottery);
            int totalCost = unit * lottery.prize.unit_price;
            sb.append(String.format(participateFormat,
                    String.format("<font color=#f85562>%s</font>", unit),
                    String.format("<font color=#f85562>%s</font>", totalCost)
            ));
            sb.append("<br/>");
        }
        cartDetailView.setText(Html.fromHtml(sb.toString()));
    }

    private String getSelectedTopupType() {
        if (topupTypes != null) {
            // Returns the first selected gateway type; with no list or no selection, the first
            // entry of TopupType.TYPE_ENUM is used.
            for (TopupType type : topupTypes) {
                if (type.selected) {
                    return type.type;
                }
            }
        }
        return TopupType.TYPE_ENUM[0];
    }

    private void payOrTopUp(boolean hasTopUpSuccess) {
        // The presenter is created lazily here because this path is reached both from the pay
        // click and from onResume.
        initPayPresenter();
        boolean needBalance = balanceCheckbox.isChecked();
        int balanceCapacity = ShoppingCartManager.getInstance()
                .getTotalCost() - UserSession.getInstance()
                .getUser().balance;
        if (selectedLuckyMoney != null) {
            balanceCapacity -= selectedLuckyMoney.value;
        }
        // A zero or negative shortfall means the balance covers the order. For example, total 100,
        // balance 60 and lucky money 10 leave 30, which is not covered, so 30 is passed to top-up.
        boolean capacityEnough = balanceCapacity <= 0;
        // hasTopUpSuccess skips the balance check, because after a top-up the local balance may
        // not be refreshed yet and the server decides. Without a top-up, payment needs the box
        // checked and balance >= total cost less the selected lucky money. Otherwise the missing
        // amount (balanceCapacity) is passed to the top-up screen.
        if (!hasTopUpSuccess && !(needBalance && capacityEnough)) {
            //show cannot pay toast
            Context context = getContext();
            // When the fragment is detached, getContext returns null, so the application context
            // is used for the toast and the launch.
            if (context == null) {
                context = DuobaoApp.sContext;
            }
            ToastUtil.showToast(context, R.string.balance_not_enough);
            TopupActivity.launch(context, getSelectedTopupType(), balanceCapacity);
        } else {
            //show loading
            showProgressDialog(null, getString(R.string.loading_1));
            payPresenter.setPost(buildOrderParams());
            payPresenter.loadData();
        }
    }

    private void initPayPresenter() {
        if (payPresenter == null) {
            payPresenter = PayPresenter.newInstance();
            payPresenter.setCallBack(this);
        }
    }

    private void subscribeRxBus() {
        if (busSubscription == null) {
            // Events are observed on the main thread because the LuckyMoney branch updates views;
            // events of any other type are ignored.
            busSubscription = RxBus.getInstance().toObserverable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object event) {
                    if (event instanceof LuckyMoney) {
                        selectedLuckyMoney = (LuckyMoney) event;
                        updateLuckyMoneyView();
                    } else if (event instanceof TopupEvent) {
                        // The event is only stored here; onResume acts on it.
                        pendingTopupEvent = (TopupEvent) event;
                    }
                }
            });
        }
    }

    private void loadLuckyMoneys() {
        // Sends the same order parameters as payment, so the lucky money check covers this cart
        // and the current selection.
        Map<String, String> postParam = buildOrderParams();
        checkOrderValidLMPresenter.setPost(postParam);
        checkOrderValidLMPresenter.loadData();
    }

    private void updateLuckyMoneyView() {
        // There are three states. A selection shows its description and the reduced total (100
        // less a value of 20 shows 80). Envelopes that are available but not selected show a hint.
        // Otherwise the row is hidden.
        if (selectedLuckyMoney != null) {
            luckyMoneyContainer.setVisibility(View.VISIBLE);
            luckyMoneyDesc.setText(selectedLuckyMoney.description);
            int totalCost = ShoppingCartManager.getInstance().getTotalCost() - selectedLuckyMoney.value;
            totalCostView.setText("" + totalCost);
        } else if (luckyMoneys != null
                && luckyMoneys.red_envelops != null
                && luckyMoneys.red_envelops.size() > 0) {
            luckyMoneyContainer.setVisibility(View.VISIBLE);
            luckyMoneyDesc.setText(R.string.luckymoney_valid_tips_1);
        } else {
            luckyMoneyContainer.setVisibility(View.GONE);
        }
    }

    private void onGatewaysLoaded(Gateways gateways) {
        // Responses with an error or without a list are ignored and leave the current gateways
        // untouched.
        if (gateways != null && gateways.err == 0 && gateways.gateways != null) {
            topupTypes = gateways.gateways;
            if (topupTypes != null && topupTypes.size() > 0) {
                // Types containing "transfer" are removed in place; stepping i back after each
                // removal rechecks the element that shifted into the freed slot, so two adjacent
                // transfer entries are both removed.
                for (int i = 0; i < topupTypes.size(); i++) {
                    TopupType type = topupTypes.get(i);
                    if (type.type.contains("transfer")) {
                        topupTypes.remove(i);
                        i--;
                    }
                }
                // The first remaining gateway is marked selected, and getSelectedTopupType returns
                // it because it scans from the front.
                if (topupTypes.size() > 0) {
                    topupTypes.get(0).selected = true;
                }
            }
            // The adapter is made once; later loads replace its data.
            if (topupAdapter == null) {
                topupAdapter = new TopupAdapter(topupTypes);
                payList.setAdapter(topupAdapter);
            } else {
                topupAdapter.clear();
                topupAdapter.setData(topupTypes);
            }
            // The list gets 74dp per row, so 3 gateways make it 222dp tall and all rows show
            // inside the scroll view.
            ViewGroup.LayoutParams params = payList.getLayoutParams();
            if (params != null) {
                params.height = Utils.dip2px(payList.getContext(), topupTypes.size() * 74);
            }
            payList.setLayoutParams(params);
            // Scrolling to the top is delayed 100 ms so it happens after the resized list has been
            // laid out.
            payList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 100);
        }

    }

    /**
     * Returns null for an empty cart. Otherwise order_info is a JSON array of OrderRequest, each
     * built from a lottery id parsed as a long and its buy units; red_envelop_id is added when a
     * lucky money is selected.
     */
    private Map<String, String> buildOrderParams() {
        Collection<Lottery> carts = ShoppingCartManager.getInstance().getAll();
        if (carts == null || carts.isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        List<OrderRequest> orders = new ArrayList<>(carts.size());
        if (selectedLuckyMoney != null) {
            map.put("red_envelop_id", selectedLuckyMoney.id);
        }
        for (Lottery lottery : carts) {
            // Long.parseLong throws NumberFormatException if a lottery id is not numeric.
            OrderRequest rq = new OrderRequest(Long.parseLong(lottery.id),
                    ShoppingCartManager.getInstance().getBuyUnit(lottery));
            orders.add(rq);
        }
        String orderInfo = DuobaoApp.sGson.toJson(orders);
        map.put("order_info", orderInfo);
        return map;
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        // Presenters are told apart by reference, so each field must hold the same instance that
        // was given this callback.
        if (presenter == checkOrderValidLMPresenter) {
            // The response is stored even when err is non-zero, and the selector then receives it;
            // the row only updates on err 0.
            luckyMoneys = (LuckyMoneys) data;
            if (luckyMoneys.err == 0) {
                updateLuckyMoneyView();
            }
        } else if (presenter == payPresenter) {
            Utils.hideKeyboard(getActivity());
            OrderResult result = (OrderResult) data;
            dismissProgressDialog();
            if (result.err == 0) {
                final String message = getString(R.string.complete_order);
                ToastUtil.showToast(getContext(), message);
                // The whole result is passed on as JSON, and this screen is then closed.
                PayResultActivity.launch(getContext(), DuobaoApp.sGson.toJson(result));
                finishActivity();
            } else {
                ToastUtil.showToast(getContext(), result.err_msg);
                // NOT_ENOUGH_MONEY opens top-up with the amount the server reports as still needed.
                if (result.err == OrderResult.NOT_ENOUGH_MONEY) {//launch top up
                    TopupActivity.launch(getContext(), getSelectedTopupType(), result.need);
                }
            }
        } else if (userInfoPresenter == presenter) {
            onUserInfoLoaded((UserInfo) data);
        } else if (presenter == gatewayPresenter) {
            onGatewaysLoaded((Gateways) data);
        }
    }

    /**
     * The response user is merged into the session user through updateWithNotEmptyValue, and the
     * balance text is redrawn even when the response holds no user.
     */
    private void onUserInfoLoaded(UserInfo info) {
        if (info != null) {
            final User user = info.user;
            if (user != null) {
                User old = UserSession.getInstance().getUser();
                if (old != null) {
                    old.updateWithNotEmptyValue(user);
                }
            }
            updateBalanceText();
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        // Only a failed payment is reported; failures of the other requests leave the screen as it
        // is.
        if (presenter == payPresenter) {
            Utils.hideKeyboard(getActivity());
            dismissProgressDialog();
            final String message = getString(R.string.err_network);
            ToastUtil.showToast(getContext(), message);
        }
    }

    @Override
    public void onDestroy() {
        // Stops each presenter and ends the bus subscription, which would otherwise keep
        // delivering events to this fragment.
        if (checkOrderValidLMPresenter != null) {
            checkOrderValidLMPresenter.onStop();
        }
        if (payPresenter != null) {
            payPresenter.onStop();
        }
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.onStop();
        }
        if (gatewayPresenter != null) {
            gatewayPresenter.onStop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A top-up posted over RxBus while the screen was away triggers payment, with the local
        // balance check skipped.
        if (pendingTopupEvent != null) {
            payOrTopUp(true);
            pendingTopupEvent = null;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.onResume();
        }
    }

    @Override
    protected String getPageEvent() {
        return "order_payment_showed";
    }

}
