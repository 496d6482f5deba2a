/*
 * Collects feedback text, trims it and posts it under "content" through FeedbackPresenter, with a
 * progress dialog while the request runs. A server error keeps the screen open with the text so
 * the user can try again. Success toasts and closes the screen, and a network failure only toasts.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.BaseResponse;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.FeedbackPresenter;
import com.prirovia.duobao.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback; an empty one is refused.
 */
public class FeedbackActivity extends BaseActivity implements BasePresenter.Callback {

    private EditText contentEdit;
    private FeedbackPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupToolbar(R.string.feedback);
        contentEdit = (EditText) findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(new FeedbackClickListener(this));
        presenter = FeedbackPresenter.newInstance();
        presenter.setCallBack(this);
    }

    void submit() {
        // Trimming first means input of only whitespace also counts as empty and never reaches the
        // server.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, R.string.error_empty_feedback);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // setPost is called before loadData so that the request carries this content.
        presenter.setPost(params);
        showProgressDialog(null, getString(R.string.umbrella_text_submitting));
        presenter.loadData();
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        dismissProgressDialog();
        BaseResponse response = (BaseResponse) data;
        // err_msg comes from the server and is shown as it is; finish is skipped so the typed text
        // stays.
        if (response.err != 0) {
            ToastUtil.showToast(this, response.err_msg);
        } else {
            ToastUtil.showToast(this, R.string.umbrella_text_success);
            finish();
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        dismissProgressDialog();
        ToastUtil.showToast(this, R.string.err_network);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped here, pairing with the one made in onCreate.
        presenter.onStop();
    }
}
