/*
 * Lets the user pick a top-up amount and payment method, then pays through Alipay or WeChat. Six
 * tabs hold the amounts, the last an editable field, and the method list comes from a shared type
 * table whose selection is set from the "_type" argument. A sign presenter reply starts the chosen
 * payment; a confirm presenter reply reports the result and posts a TopupEvent on the RxBus.
 * WeChat results come back through a broadcast receiver, and onDestroy stops both presenters,
 * cancels any Alipay task and unregisters the receiver.
 */
package com.prirovia.duobao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.TopupAdapter;
import com.prirovia.duobao.model.BaseResponse;
import com.prirovia.duobao.model.TopupOrderSign;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.TopupConfirmPresenter;
import com.prirovia.duobao.present.TopupSignPresenter;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.rx.TopupEvent;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class TopupFragment extends BaseFragment implements BasePresenter.Callback {
    private View.OnClickListener tabClickListener;
    /**
     * The one Alipay task in flight; starting a payment cancels the previous task.
     */
    private AsyncTask payTask;
    private ListView listView;
    private IWXAPI wxApi;
    private TopupAdapter adapter;
    private BroadcastReceiver payReceiver;
    private View confirmView;

    public static TopupFragment newInstance() {
        return new TopupFragment();
    }

    /**
     * The chosen payment type, read when the signed order arrives: type 1 goes to the Alipay task,
     * type 0 to WeChat.
     */
    TopupAdapter.TopupType selectedType;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tabs are looked up once with the cached view, and the first tab starts selected.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_topup, container, false);
            listView = ViewUtil.findViewById(rootView, R.id.listView);
            confirmView = ViewUtil.findViewById(rootView, R.id.confirmTopup);
            tabViews[0] = ViewUtil.findViewById(rootView, R.id.tabRmb300);
            tabViews[0].setSelected(true);
            tabViews[1] = ViewUtil.findViewById(rootView, R.id.tabRmb500);
            tabViews[2] = ViewUtil.findViewById(rootView, R.id.tabRmb1000);
            tabViews[3] = ViewUtil.findViewById(rootView, R.id.tabRmb3000);
            tabViews[4] = ViewUtil.findViewById(rootView, R.id.tabRmb5000);
            tabViews[5] = ViewUtil.findViewById(rootView, R.id.tabTopupOther);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        setupViews();
        return rootView;
    }

    TopupSignPresenter signPresenter;

    TopupConfirmPresenter confirmPresenter;

    /**
     * Index 5 is the other-amount tab, cast to EditText in setupViews; indices 0 to 4 are the
     * other five tabs.
     */
    View[] tabViews = new View[6];
    List<TopupAdapter.TopupType> topupTypes;

    /**
     * Runs on every onCreateView, so listeners, presenters and the adapter are all made again when
     * the cached view is reused.
     */
    private void setupViews() {
        // All six tabs share one click listener, which is given the last tab; that tab also gets
        // its own focus listener.
        final View lastTab = tabViews[tabViews.length - 1];
        tabClickListener = new TopupTabClickListener(this,lastTab);
        for (View view : tabViews) {
            view.setOnClickListener(tabClickListener);
        }
        lastTab.setOnFocusChangeListener(new TopupTabFocusListener(this));
        confirmView.setOnClickListener(new TopupSubmitListener(this));

        // The shared type list is modified in place: the gateway named by the "_type" argument,
        // else the first entry, is marked selected and the others cleared.
        topupTypes = TopupAdapter.TopupTypeManager.TOPUP_TYPES;
        Bundle args = getArguments();
        String gateway = args == null ? null : args.getString("_type");
        boolean named = false;
        for (TopupAdapter.TopupType type : topupTypes) {
            // contains is a substring test on the argument, so every type whose key occurs in it
            // is selected; a missing argument selects none before the fallback below.
            type.selected = gateway != null && gateway.contains(type.key);
            named |= type.selected;
        }
        if (!named && !topupTypes.isEmpty()) {
            topupTypes.get(0).selected = true;
        }
        // An "_amount" argument goes into the other-amount tab, selected.
        if (args != null && args.getInt("_amount") > 0) {
            lastTab.performClick();
            ((EditText) lastTab).setText(String.valueOf(args.getInt("_amount")));
        }
        adapter = new TopupAdapter(topupTypes);
        listView.setAdapter(adapter);

        signPresenter = TopupSignPresenter.newInstance();
        signPresenter.setCallBack(this);
        confirmPresenter = TopupConfirmPresenter.newInstance();
        confirmPresenter.setCallBack(this);

        // WeChat payment results arrive as a broadcast with action "action.wechat.pay"; one
        // receiver, registered once and removed in onDestroy.
        if (payReceiver == null) {
            payReceiver = new WeChatPayResultReceiver(this);
            getActivity().registerReceiver(payReceiver, new IntentFilter("action.wechat.pay"));
        }
    }

    private void startPayTask(Activity activity, TopupOrderSign sign) {
        // Cancelling before replacing keeps only one Alipay task alive.
        if (null != payTask) {
            payTask.cancel(true);
        }
        payTask = new AlipayPayTask(this, activity, sign);
        showProgress(null, getString(R.string.progress_topup));
        // The serial executor runs AsyncTasks one at a time, so this task queues behind any other
        // serial task.
        payTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void payWithWechat(Activity activity, TopupOrderSign sign) {
        do {
            // Without WeChat parameters in the signed order nothing is sent and no progress is
            // shown.
            if (null == sign || null == sign.wx_params) {
                break;
            }

            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.showToast(activity, R.string.topup_please_install_wechat_first);
                break;
            }

            // 显示支付进度
            showProgress(null, getString(R.string.progress_topup));

            // 调用支付接口
            PayReq req = new PayReq();
            req.appId = sign.wx_params.appid;
            req.partnerId = sign.wx_params.partnerid;
            req.prepayId = sign.wx_params.prepayid;
            req.nonceStr = sign.wx_params.noncestr;
            req.timeStamp = sign.wx_params.timestamp;
            req.packageValue = sign.wx_params.packageValue;
            req.sign = sign.wx_params.sign;
            // The order number travels in extData, for example "out_trade_no=A1".
            req.extData = "out_trade_no=" + sign.out_trade_no;
            if (null != wxApi) {
                wxApi.sendReq(req);
            }
        } while (false);
    }

    @Override
    protected void dismissProgress() {
        // Every path that dismisses progress also hides the soft keyboard.
        super.dismissProgress();
        Utils.hideKeyboard(getActivity());
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        // The progress dialog is dismissed first for any reply.
        dismissProgress();
        if (signPresenter == presenter) {
            TopupOrderSign sign = (TopupOrderSign) data;
            do {
                // A non-zero err means the server reported an error; its err_msg is shown and no
                // payment starts.
                if (sign.err != 0) {
                    ToastUtil.showToast(getContext(), sign.err_msg);
                    break;
                }
                FragmentActivity activity = getActivity();
                // A detached fragment has no activity to launch a payment from, so the reply is
                // dropped.
                if (null == activity) {
                    break;
                }

                // Types other than 0 and 1 start no payment.
                if (selectedType.type == 1) {
                    startPayTask(activity, sign);
                } else if (selectedType.type == 0) {
                    payWithWechat(activity, sign);
                }
            } while (false);
        } else if (confirmPresenter == presenter) {
            BaseResponse response = (BaseResponse) data;
            do {
                if (response.err != 0) {
                    ToastUtil.showToast(getContext(), response.err_msg);
                    break;
                }
                ToastUtil.showToast(getContext(), R.string.topup_sign_confirm_success);
                // The TopupEvent goes out on the shared RxBus to any subscriber.
                RxBus.getInstance().send(new TopupEvent());
            } while (false);

        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        dismissProgress();
        // Failures from both presenters show the same message.
        ToastUtil.showToast(getContext(), R.string.topup_sign_failed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        signPresenter.onStop();
        confirmPresenter.onStop();
        if (null != payTask) {
            payTask.cancel(true);
        }
        // Unregistering needs the activity the receiver was registered on, so it is skipped when
        // the fragment has none.
        if (payReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(payReceiver);
        }
    }
}
