/*
 * Shows a bind key that the user can copy, and opens the bind web page once the key's transfer
 * info has loaded. The key comes either from the "_id" extra set by launch or from the
 * TransferInfo the presenter returns, and a loaded result overwrites any key passed in. initViews
 * starts the presenter and onDestroy stops it. Its success or failed callback dismisses the
 * progress dialog, then either fills the text or closes the screen with a toast. The use button
 * does nothing until a load succeeds, because the page address comes from that result.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.TransferInfo;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.TransferInfoPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;

/**
 * Alipay bind view for add to Alipay account.
 */
public class AlipayBindActivity extends BaseActivity implements BasePresenter.Callback {
    private View copyButton;
    private View useButton;
    private TextView contentText;
    private TextView tipText;
    /**
     * Key shown in contentText: it is set from the launch extra, then replaced by the loaded
     * bindkey.
     */
    private String bindKey;

    private TransferInfoPresenter transferInfoPresenter;
    /**
     * Set only when a load succeeds with err 0; while it stays null, the use button does nothing.
     */
    private TransferInfo transferInfo;

    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * An empty or null key adds no extras, so onCreate leaves bindKey null and shows a loading
     * dialog instead of text.
     */
    public static void launch(Context context, String bindKey) {
        if (context != null) {
            Intent intent = new Intent(context, AlipayBindActivity.class);
            if (!TextUtils.isEmpty(bindKey)) {
                Bundle bundle = new Bundle();
                bundle.putString("_id", bindKey);
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_bind);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bindKey = bundle.getString("_id");
        }
        initViews();
    }

    private void initViews() {
        final String title = getString(R.string.alipay_bind);
        setupToolbar(title);
        copyButton = ViewUtil.findViewById(this, R.id.copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever is currently shown, which is empty until a key is passed in or
                // loaded.
                Utils.copyText(AlipayBindActivity.this, contentText.getText().toString());
                ToastUtil.showToast(AlipayBindActivity.this, R.string.copy_success);
            }
        });
        useButton = ViewUtil.findViewById(this, R.id.use);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind page is known only once the transfer info has loaded.
                if (transferInfo == null) {
                    return;
                }
                // The shown key goes to the clipboard before the web page opens, the same text the
                // copy button puts there.
                Utils.copyText(AlipayBindActivity.this, contentText.getText().toString());
                AlipayWebViewActivity.launch(AlipayBindActivity.this, transferInfo.alipay_bind_url, title);
            }
        });
        contentText = ViewUtil.findViewById(this, R.id.content);
        tipText = ViewUtil.findViewById(this, R.id.tip);
        String tips = getString(R.string.alipay_bind_tip);
        tipText.setText(Html.fromHtml(tips));
        // The transfer info is fetched even when the key was handed in, since "use" opens its
        // bind page.
        if (TextUtils.isEmpty(bindKey)) {
            // The dialog appears only when there is nothing to display yet; both callbacks dismiss
            // it.
            showProgressDialog(null, getString(R.string.loading));
        } else {
            contentText.setText(bindKey);
        }
        transferInfoPresenter = TransferInfoPresenter.newInstance();
        transferInfoPresenter.setCallBack(this);
        // Results arrive through the success and failed callbacks below, which match them by
        // presenter identity.
        transferInfoPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transferInfoPresenter != null) {
            transferInfoPresenter.onStop();
        }
    }

    private void showTransferInfo(TransferInfo transferInfo) {
        if (transferInfo != null) {
            // A nonzero err closes the screen with the server's message, even when a key was
            // passed in at launch.
            if (transferInfo.err != 0) {
                ToastUtil.showToast(this, transferInfo.err_msg);
                finish();
            } else {
                this.transferInfo = transferInfo;
                bindKey = this.transferInfo.bindkey;
                contentText.setText(bindKey);
            }
        }
    }

    @Override
    public void success(BasePresenter presenter, Object result) {
        dismissProgressDialog();
        if (presenter == transferInfoPresenter) {
            TransferInfo transferInfo = (TransferInfo) result;
            // A null result gets the same generic toast and finish as failed.
            if (transferInfo == null) {
                ToastUtil.showToast(this, R.string.err_unknown);
                finish();
            } else {
                showTransferInfo(transferInfo);
            }
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        dismissProgressDialog();
        if (presenter == transferInfoPresenter) {
            ToastUtil.showToast(this, R.string.err_unknown);
            finish();
        }
    }
}
