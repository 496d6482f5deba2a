/*
 * Dialog that confirms an order for a lottery. newInstance packs the unit count, prize name and
 * lottery (as Gson JSON) into arguments, and onCreate reads them back. onCreateView inflates the
 * layout once and calls initData, which fills the texts, builds the two presenters and sends the
 * order params to the lucky-money check presenter. success and failed tell results apart by which
 * presenter sent them: the check result sets the lucky-money status, and a pay result closes the
 * dialog with a toast. The bus subscription and both presenters are stopped in onDetach.
 */
package com.prirovia.duobao.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.LuckyMoney;
import com.prirovia.duobao.model.LuckyMoneys;
import com.prirovia.duobao.model.OrderRequest;
import com.prirovia.duobao.model.OrderResult;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.CheckOrderValidLMPresenter;
import com.prirovia.duobao.present.PayPresenter;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ApplyOrderDialogFragment extends BaseDialogFragment implements BasePresenter.Callback {
    private static final String TAG = ApplyOrderDialogFragment.class.getSimpleName();

    /**
     * Argument keys: KEY_LOTTERY holds the lottery as Gson JSON, and KEY_NAME is written only for
     * a non-empty name.
     */
    public static final String KEY_UNIT = "key_unit";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_LOTTERY = "key_lottery";
    private View rootView, cancelView, confirmView;
    private TextView unitText, totalText, statusText, nameText;
    private Lottery lottery;
    /**
     * Units to buy. It stays 0 unless the arguments carry a positive count or updateUnitCount sets
     * it.
     */
    int unitCount;
    /**
     * Last lucky-money check result, set in success. updateStatus reads its envelope count for
     * STATUS_VALID.
     */
    LuckyMoneys luckyMoneys;
    /**
     * Chosen lucky money, if non-null. buildOrderParams then sends its id, and updateUnitCount
     * shows the discounted total.
     */
    LuckyMoney luckyMoney;
    /**
     * Format strings read from resources in initData. The update methods format with them.
     */
    private String prizeName, unitFormat, statusFormat, nameFormat, totalFormat,
            discountedTotalFormat;
    /**
     * Last status shown. 0 means none yet, and the field outlives view re-creation, so a rebuilt
     * view shows the same status again.
     */
    private int status;
    private CheckOrderValidLMPresenter orderValidPresenter;
    PayPresenter payPresenter;
    private Subscription rxSubscription;
    private View.OnClickListener retryListener;
    private View.OnClickListener payListener;
    /**
     * Status codes for updateStatus. Any other value shows empty status text with no click action.
     */
    public static final int STATUS_GETTING = 1;
    public static final int STATUS_VALID = 2;
    public static final int STATUS_CANNOT_USE = -1;
    public static final int STATUS_GET_FAIL = -3;

    /**
     * A null lottery or empty name is left out of the arguments, so onCreate leaves those fields
     * unset.
     */
    public static ApplyOrderDialogFragment newInstance(int unitCount, String prizeName,
            Lottery lottery) {
        ApplyOrderDialogFragment fragment = new ApplyOrderDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putInt(KEY_UNIT, unitCount);

        if (lottery != null) {
            bundle.putString(KEY_LOTTERY, DuobaoApp.sGson.toJson(lottery));
        }

        if (!TextUtils.isEmpty(prizeName)) {
            bundle.putString(KEY_NAME, prizeName);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null when unitCount is negative or there is no lottery. Otherwise order_info holds a
     * one-element JSON list of OrderRequest(lottery id, unitCount), for example id "42" with 3
     * units, and red_envelop_id is added only when a lucky money is chosen. Long.parseLong throws
     * NumberFormatException for a non-numeric id.
     */
    final Map<String, String> buildOrderParams() {
        Map<String, String> params = null;
        if (unitCount >= 0 && lottery != null) {
            params = new HashMap<>();
            List<OrderRequest> orderRequests = new ArrayList<>(1);
            OrderRequest orderRequest = new OrderRequest(
                    Long.parseLong(lottery.id), unitCount);

            if (luckyMoney != null) {
                params.put("red_envelop_id", luckyMoney.id);
            }

            orderRequests.add(orderRequest);
            params.put("order_info", DuobaoApp.sGson.toJson(orderRequests));
        }

        return params;
    }

    /**
     * The check presenter's answer comes back through success or failed. The params are null when
     * no lottery is set.
     */
    final void submitOrder() {
        Map<String, String> params = buildOrderParams();
        orderValidPresenter.setPost(params);
        orderValidPresenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orderValidPresenter.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            String lotteryJson = bundle.getString(KEY_LOTTERY);
            if (!TextUtils.isEmpty(lotteryJson)) {
                lottery = DuobaoApp.sGson.fromJson(lotteryJson, Lottery.class);
            }
            int count = bundle.getInt(KEY_UNIT);
            // A count of zero or less keeps unitCount at 0.
            if (count > 0) {
                unitCount = count;
            }
            prizeName = bundle.getString(KEY_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // The view is inflated once per instance. On later calls it is taken out of its old parent
        // first, because a view can have only one parent and the returned view is added again.
        if (null == rootView) {
            // Create new view
            rootView = inflater.inflate(R.layout.dialog_apply_order, container, false);
            cancelView = ViewUtil.findViewById(rootView, R.id.dialog_apply_cancel);
            confirmView = ViewUtil.findViewById(rootView, R.id.dialog_apply_confirm);
            unitText = ViewUtil.findViewById(rootView, R.id.apply_order_units);
            totalText = ViewUtil.findViewById(rootView, R.id.apply_order_total);
            statusText = ViewUtil.findViewById(rootView, R.id.apply_order_status);
            nameText = ViewUtil.findViewById(rootView, R.id.apply_order_name);
        } else {
            // Remove root view from parent
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // A transparent window background means only the layout's own background shows around the
        // dialog.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Runs on every onCreateView, so each rebuild refreshes the texts and sends a new check.
        initData();
        return rootView;
    }

    /**
     * The null checks cover a detach that happens before initData or subscribeRxBus ran.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (null != rxSubscription) {
            rxSubscription.unsubscribe();
        }
        if (null != payPresenter) {
            payPresenter.onStop();
        }
        if (null != orderValidPresenter) {
            orderValidPresenter.onStop();
        }
    }

    /**
     * The format strings are loaded first because updatePrizeName, updateUnitCount and
     * updateStatus format with them.
     */
    private void initData() {
        unitFormat = getString(R.string.hint_apply_count);
        statusFormat = getString(R.string.hint_lm_status);
        totalFormat = getString(R.string.hint_apply_money);
        discountedTotalFormat = getString(R.string.hint_apply_money_with_lm);
        nameFormat = getString(R.string.hint_prize_name);

        confirmView.setOnClickListener(new ApplyOrderClickListener(this));
        cancelView.setOnClickListener(new ApplyOrderDismissListener(this));

        // A name from the arguments wins over the lottery's prize name.
        if (!TextUtils.isEmpty(prizeName)) {
            updatePrizeName(prizeName);
        } else if (null != lottery) {
            updatePrizeName(lottery.prize.name);
        }

        // Units are shown only with a positive count and a lottery, since the price comes from
        // lottery.prize.
        if (unitCount > 0 && lottery != null) {
            updateUnitCount(unitCount);
        }

        // A status kept from an earlier view is shown again; a fresh fragment starts at
        // STATUS_GETTING.
        if (status != 0) {
            updateStatus(status);
        } else {
            updateStatus(STATUS_GETTING);
        }

        retryListener = new ApplyOrderRetryListener(this);
        payListener = new ApplyOrderLuckyMoneyClickListener(this);

        // Each call of initData builds new presenters; the old ones are stopped first.
        if (null != orderValidPresenter) {
            orderValidPresenter.onStop();
            payPresenter.onStop();
        }
        orderValidPresenter = CheckOrderValidLMPresenter.newInstance();
        orderValidPresenter.setCallBack(this);

        payPresenter = PayPresenter.newInstance();
        payPresenter.setCallBack(this);
        submitOrder();
    }

    /**
     * Unsubscribes any earlier bus subscription so only one stays live. Bus events reach
     * ApplyOrderLuckyMoneyAction on the main thread.
     */
    final void subscribeRxBus() {
        if (null != rxSubscription) {
            rxSubscription.unsubscribe();
            rxSubscription = null;
        }
        rxSubscription = RxBus.getInstance().toObserverable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplyOrderLuckyMoneyAction(this));
    }

    /**
     * The name is stored even before the view exists, and the text is set only once nameText is
     * bound.
     */
    private void updatePrizeName(String name) {
        prizeName = name;
        if (null != nameText) {
            nameText.setText(String.format(nameFormat, name));
        }
    }

    /**
     * Needs lottery to be set. For example, count 5 at unit_price 2 gives a total of 10, and a
     * lucky money worth 3 shows 7 and 3 in the discounted format. The subtraction is not clamped,
     * so a value above the total gives a negative figure.
     */
    void updateUnitCount(int count) {
        this.unitCount = count;
        if (null != unitText) {
            unitText.setText(String.format(unitFormat, count, lottery.prize.unit_price));
        }
        String totalHint;
        int totalAmount = count * lottery.prize.unit_price;
        if (null != luckyMoney) {
            // 有抵扣券
            int discountedAmount = totalAmount - luckyMoney.value;
            totalHint = String.format(discountedTotalFormat, discountedAmount, luckyMoney.value);
        } else {
            totalHint = String.format(totalFormat, totalAmount);
        }
        if (totalText != null) {
            totalText.setText(totalHint);
        }
    }

    /**
     * STATUS_VALID needs luckyMoneys to be set. It shows the envelope count and the apply label in
     * a coloured font tag, and uses payListener. STATUS_GET_FAIL uses retryListener. The text is
     * wrapped in statusFormat and passed through Html.fromHtml so the markup renders.
     */
    private void updateStatus(int status) {
        this.status = status;
        String statusStr = "";
        View.OnClickListener onClickListener = null;
        if (status == STATUS_CANNOT_USE) {
            statusStr = getString(R.string.hint_lm_cannot_use);
        } else if (status == STATUS_GETTING) {
            statusStr = getString(R.string.hint_lm_getting);
        } else if (status == STATUS_VALID) {
            String format = getString(R.string.hint_live_id);
            String text = getString(R.string.btn_apply_luckymoney);
            statusStr = String.format(format, luckyMoneys.red_envelops.size(),
                    "<font color=#00a1e0>" + text + "</font>");
            onClickListener = payListener;
        } else if (status == STATUS_GET_FAIL) {
            statusStr = getString(R.string.hint_lm_get_fail);
            onClickListener = retryListener;
        }
        // A null listener drops the action of an earlier status, so a tap then does nothing.
        statusText.setOnClickListener(onClickListener);
        statusText.setText(Html.fromHtml(String.format(statusFormat, statusStr)));
    }

    @Override
    public void success(BasePresenter presenter, Object object) {
        if (presenter == orderValidPresenter) {
            luckyMoneys = (LuckyMoneys) object;
            // A non-zero err shows the failed status and the server's message. Otherwise one or
            // more envelopes gives STATUS_VALID, and an empty list gives STATUS_CANNOT_USE.
            if (luckyMoneys.err != 0) {
                updateStatus(STATUS_GET_FAIL);
                ToastUtil.showToast(getActivity(), luckyMoneys.err_msg);
            } else {
                if (luckyMoneys.red_envelops.size() > 0) {
                    updateStatus(STATUS_VALID);
                } else {
                    updateStatus(STATUS_CANNOT_USE);
                }
            }
        } else if (presenter == payPresenter) {
            Utils.hideKeyboard(getActivity());
            OrderResult result = (OrderResult)object;
            // The dialog closes whatever the result. NOT_ENOUGH_MONEY also opens the top-up screen
            // after the toast.
            dismiss();
            if (result.err == 0) {
                // Success
                String successMsg = getString(R.string.buy_order_submit_success);
                ToastUtil.showToast(getContext(), successMsg);
            } else {
                ToastUtil.showToast(getContext(), result.err_msg);
                if (result.err == OrderResult.NOT_ENOUGH_MONEY) {
                    TopupActivity.launch(getContext());
                }
            }
        }
    }

    /**
     * A failed check shows the retry status. A failed payment only toasts and leaves the dialog
     * open.
     */
    @Override
    public void failed(BasePresenter presenter) {
        if (presenter == orderValidPresenter) {
            updateStatus(STATUS_GET_FAIL);
            ToastUtil.showToast(getContext(), R.string.hint_lm_get_fail);
        } else if (presenter == payPresenter) {
            Utils.hideKeyboard(getActivity());
            String errorMsg = getString(R.string.error_network);
            ToastUtil.showToast(getContext(), errorMsg);
        }
    }
}
