/*
 * Shows the Alipay transfer top-up screen. Creating the view wires the click handlers and starts a
 * TransferInfoPresenter, whose success callback passes the result to handleTransferInfo. That
 * method stores the result in transferInfo, loads the bind-status and other-recharge images with
 * Glide, builds the package buttons in rows of three and shows the balance. The copy-and-open and
 * bind handlers read transferInfo and do nothing until it has arrived. An error code, a null
 * result, a failed call or a missing context shows a toast and finishes the activity.
 */
package com.prirovia.duobao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.AlipayBindActivity;
import com.prirovia.duobao.app.AlipayWebViewActivity;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.model.TransferAmount;
import com.prirovia.duobao.model.TransferInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.TransferInfoPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;

import java.util.List;

/**
 * 支付宝转帐页面
 */
public class TopupFragment2 extends BaseFragment implements BasePresenter.Callback{
    private static final String TAG = TopupFragment2.class.getSimpleName();

    /**
     * Inflated only once; later onCreateView calls return this same view instead of inflating
     * again.
     */
    private View rootView;
    private ImageView bindStatusView;
    private View useView;
    private ImageView otherRechargeView;
    private TextView topUpView;
    private TextView topUpAwardView;
    private TextView balanceView;
    private LinearLayout amountContainer;
    /**
     * Shared by every package button and created in setupListeners, so it exists before
     * showTransferPackages attaches it.
     */
    private View.OnClickListener amountClickListener;
    /**
     * One slot per package, rebuilt by showTransferPackages; the click listener walks it to keep
     * exactly the clicked button selected.
     */
    private View[] amountViews;
    /**
     * Null until the first successful response, which is why the use and bind handlers check it
     * before acting.
     */
    private TransferInfo transferInfo;
    /**
     * Filled in setupListeners and applied to transferInfo.remain when the balance is shown.
     */
    private String balanceFormat;

    private TransferInfoPresenter transferInfoPresenter;

    public static TopupFragment2 newInstance() {
        return new TopupFragment2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.topup_2, container, false);
            bindStatusView = ViewUtil.findViewById(rootView, R.id.bindStatus);
            otherRechargeView = ViewUtil.findViewById(rootView, R.id.other);
            useView = ViewUtil.findViewById(rootView, R.id.use);
            topUpView = ViewUtil.findViewById(rootView, R.id.top_up);
            topUpAwardView = ViewUtil.findViewById(rootView, R.id.top_up_award);
            balanceView = ViewUtil.findViewById(rootView, R.id.balance);
            amountContainer = ViewUtil.findViewById(rootView, R.id.amountContainer);

        } else {
            // A reused view may still be attached to the previous container, and adding a view
            // that already has a parent throws, so it is detached first.
            ViewParent parent = rootView.getParent();
            if(parent != null) {
                ViewGroup viewGroup = (ViewGroup)parent;
                viewGroup.removeView(rootView);
            }
        }
        // Runs on every call, including when the view is reused, so listeners are set again and a
        // new presenter is created and started each time.
        setupListeners();
        return rootView;
    }

    /**
     * The presenter is started last so that amountClickListener and balanceFormat are already set
     * before any callback can use them.
     */
    private void setupListeners() {
        amountClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = amountViews.length;
                for (int i = 0; i < length; i++) {
                    View amountView = amountViews[i];
                    // Slots can be null because the first button is clicked during the build loop,
                    // before later buttons are stored.
                    if(amountView != null) {
                        amountView.setSelected(amountView == v);
                    }
                }
                // The package was stored on the button under the R.layout.topup_2 key in
                // showTransferPackages, so the same key must be used here.
                TransferAmount amount = (TransferAmount) v.getTag(R.layout.topup_2);
                if(amount != null) {
                    topUpView.setText(String.valueOf(amount.amount));
                    topUpAwardView.setText(String.valueOf(amount.award));
                }
            }
        };
        useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if(context != null && transferInfo != null) {
                    // The bind key is copied first so the toast can report it and the user can
                    // paste it on the transfer page that opens next.
                    Utils.copyText(context, transferInfo.bindkey);
                    ToastUtil.showToast(context, R.string.copy_success_auto);
                    AlipayWebViewActivity.launch(context, transferInfo.alipay_transfer_url, null);
                }
            }
        });
        bindStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(transferInfo != null) {
                    AlipayBindActivity.launch(v.getContext(), transferInfo.bindkey);
                }
            }
        });
        balanceFormat = getString(R.string.balance_is_fmt);
        transferInfoPresenter = TransferInfoPresenter.newInstance();
        transferInfoPresenter.setCallBack(this);
        transferInfoPresenter.onResume();
    }

    /**
     * A null or empty package list returns early and leaves any buttons already shown in place.
     */
    private void showTransferPackages(TransferInfo transferInfo) {
        int size = transferInfo == null || transferInfo.transfer_package == null
                ? 0 : transferInfo.transfer_package.size();
        if(size == 0) {
            return;
        }
        List<TransferAmount> packages = transferInfo.transfer_package;
        Context context = getContext();
        LinearLayout group = null;
        // Old rows are cleared so that a repeated response replaces the buttons instead of adding
        // to them.
        amountContainer.removeAllViews();
        amountViews = new View[size];
        for(int i = 0; i < size; i++) {
            TransferAmount amount = packages.get(i);
            // A new row starts at indexes 0, 3, 6 and so on; with 5 packages the rows hold buttons
            // 0 to 2 and 3 to 4, and the second row's two buttons share its width between them.
            if(i % 3 == 0) {
                group = new LinearLayout(context);
                group.setOrientation(LinearLayout.HORIZONTAL);
                int padding = Utils.dip2px(context, 8f);
                group.setPadding(padding, 0, padding, 0);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.topMargin = Utils.dip2px(context, 8f);
                group.setLayoutParams(param);
                amountContainer.addView(group);
            }
            Button button = createAmountButton(amount.amount + "");
            button.setTag(R.layout.topup_2, amount);
            button.setOnClickListener(amountClickListener);
            // group is never null here, because index 0 always takes the new-row branch above.
            group.addView(button);

            amountViews[i] = button;

            // A spacer is added after every button except the last overall and the third of each
            // row.
            if(((i+1)!=size) && ((i+1)%3!=0)) {
                group.addView(createSpace());
            }

            // Clicking the first button selects it and fills the amount and award views; it works
            // because the listener was attached and amountViews[0] stored just before.
            if(i == 0) {
                button.performClick();
            }
        }
    }

    /**
     * A fixed 16 dp wide, 1 px high gap placed between buttons in a row.
     */
    private Space createSpace() {
        Context context = getContext();
        Space space = new Space(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Utils.dip2px(context, 16f), 1);
        space.setLayoutParams(param);
        return space;
    }

    private Button createAmountButton(String text) {
        Context context = getContext();
        Button button = new Button(context);
        // Zero width with weight 1 makes the buttons in a row split whatever width the spacers
        // leave, at a fixed 28 dp height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, Utils.dip2px(context, 28f));
        param.weight = 1;
        button.setLayoutParams(param);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(12f);
        button.setPadding(0,0,0,0);
        button.setTextColor(context.getResources().getColorStateList(R.drawable.topup_amount_text_color));
        button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_topup_amount_selector));
        button.setText(text);
        return button;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(transferInfoPresenter != null) {
            // Stops the presenter created in setupListeners; the null check covers a fragment
            // destroyed before its view was created.
            transferInfoPresenter.onStop();
        }
    }

    private void handleTransferInfo(TransferInfo info) {
        if(info == null) {
            return;
        }

        // A nonzero err means the server refused, so its message is shown and the screen is
        // closed.
        if(info.err != 0) {
            ToastUtil.showToast(getContext(), info.err_msg);
            finishActivity();
            return;
        }

        Context context = getContext();
        if(context == null) {
            finishActivity();
            return;
        }
        transferInfo = info;
        // isAlipayBinded decides between the bound and unbound images for the bind-status view.
        if(transferInfo.isAlipayBinded()) {
            Glide.with(context).load(transferInfo.binded_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(bindStatusView);
        } else {
            Glide.with(context).load(transferInfo.unbind_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(bindStatusView);
        }
        // With no other-recharge image the entry is hidden and its click handler removed, so a
        // hidden view cannot open the other top-up screen.
        if(TextUtils.isEmpty(transferInfo.other_recharge_img)) {
            otherRechargeView.setVisibility(View.GONE);
            otherRechargeView.setOnClickListener(null);
        } else {
            otherRechargeView.setVisibility(View.VISIBLE);
            otherRechargeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopupActivity.launch(v.getContext());
                }
            });
            Glide.with(context).load(transferInfo.other_recharge_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(otherRechargeView);
        }
        showTransferPackages(info);
        balanceView.setText(String.format(balanceFormat, transferInfo.remain));
    }

    @Override
    public void success(BasePresenter presenter, Object result) {
        // Callbacks are matched by identity, so results from any other presenter are ignored.
        if(presenter == transferInfoPresenter) {
            TransferInfo info = (TransferInfo) result;
            if(info == null) {
                ToastUtil.showToast(getContext(), R.string.err_unknown);
                finishActivity();
            } else {
                handleTransferInfo(info);
            }
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        if(presenter == transferInfoPresenter) {
            ToastUtil.showToast(getContext(), R.string.err_unknown);
            finishActivity();
        }
    }
}
