/*
 * Edits the user's virtual contact details: QQ, mobile and other text. Any existing record arrives
 * as JSON and is decoded in onCreate to fill the form. One edit presenter serves both new and
 * existing records, next to a delete presenter. Both are recreated on every onCreateView and
 * stopped in onDestroy. saveAddress and deleteAddress post through them, and success or failed
 * dismiss the progress dialog, toast the result and finish the activity when err is 0.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.BaseResponse;
import com.prirovia.duobao.model.VirtualAddress;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.DeleteVirtualAddrPresenter;
import com.prirovia.duobao.present.EditVirtualAddrPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.TextEditLayout;

import java.util.HashMap;
import java.util.Map;

public class EditVirtualAddrFragment extends BaseEditAddrFragment implements BasePresenter.Callback {
    private VirtualAddress address;

    private TextEditLayout qqLayout;
    private TextEditLayout mobileLayout;
    private TextEditLayout otherLayout;

    private EditVirtualAddrPresenter editPresenter;
    private DeleteVirtualAddrPresenter deleteAddrPresenter;

    private View view;

    /**
     * A null address leaves the arguments unset, so onCreate keeps address null and the form
     * starts blank.
     */
    public static EditVirtualAddrFragment newInstance(VirtualAddress address) {
        EditVirtualAddrFragment f = new EditVirtualAddrFragment();
        if (null != address) {
            Bundle args = new Bundle();
            args.putString("_id", DuobaoApp.sGson.toJson(address));
            f.setArguments(args);
        }
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            String addrJson = args.getString("_id");
            // Missing or empty JSON keeps address null.
            if (!TextUtils.isEmpty(addrJson)) {
                address = DuobaoApp.sGson.fromJson(addrJson, VirtualAddress.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached; when reused it is detached from its previous parent first,
        // since a view that has a parent cannot be added to another container.
        if (null == view) {
            view = inflater.inflate(R.layout.layout_fragment_edit_virtual_addr, container, false);
            qqLayout = ViewUtil.findViewById(view, R.id.qqLayout);
            mobileLayout = ViewUtil.findViewById(view, R.id.mobileLayout);
            otherLayout = ViewUtil.findViewById(view, R.id.otherLayout);
            bindViews(view);
        } else {
            ViewParent vp = view.getParent();
            if (null != vp) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(view);
            }
        }
        setupPresenters();
        return view;
    }

    private void setupPresenters() {
        fillFields(address);
        // The presenters of an earlier view are stopped before they are replaced.
        if (null != editPresenter) {
            editPresenter.onStop();
            // Both presenters are always created together, so a non-null editPresenter means
            // deleteAddrPresenter is set too.
            deleteAddrPresenter.onStop();
        }
        // Fresh presenters are made on each call, so a callback from an older pair no longer
        // matches either field in success.
        editPresenter = EditVirtualAddrPresenter.newInstance();
        editPresenter.setCallBack(this);

        deleteAddrPresenter = DeleteVirtualAddrPresenter.newInstance();
        deleteAddrPresenter.setCallBack(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is null-checked because onDestroy can run for a fragment whose
        // onCreateView never ran.
        if (null != editPresenter) {
            editPresenter.onStop();
        }
        if (null != deleteAddrPresenter) {
            deleteAddrPresenter.onStop();
        }
    }

    /**
     * deleteView is hidden when there is no address or when it is marked cannotDelete.
     */
    private void fillFields(VirtualAddress address) {
        if (null != address) {
            otherLayout.setInputText(address.other);
            mobileLayout.setInputText(address.mobile);
            qqLayout.setInputText(address.qq);
            if (address.cannotDelete) {
                deleteView.setVisibility(View.GONE);
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void saveAddress() {
        String other = otherLayout.getInputText();
        String qq = qqLayout.getInputText();
        String mobile = mobileLayout.getInputText();
        // Only one field is needed: the request is skipped only when all three are null or "". For
        // example, a QQ number alone is enough, and the empty mobile and other values are still
        // sent.
        if (TextUtils.isEmpty(other) && TextUtils.isEmpty(qq) && TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(getActivity(), R.string.address_form_toast);
        } else {
            showProgress(null, getString(R.string.wait_text));
            Map<String, String> param = new HashMap<>();
            param.put("mobile", mobile);
            param.put("qq", qq);
            param.put("other", other);
            // The same presenter handles creation and update; only the three form values are
            // posted.
            editPresenter.setPost(param);
            editPresenter.loadData();
        }
    }

    @Override
    protected void deleteAddress() {
        showProgress(null, getString(R.string.wait_text));
        // An empty parameter map is posted, and the presenter was built without any id.
        deleteAddrPresenter.setPost(new HashMap<String, String>());
        deleteAddrPresenter.loadData();
    }

    @Override
    public void success(BasePresenter sender, Object data) {
        dismissProgress();
        // The sender is matched by identity; a response from any other presenter only dismisses
        // the progress dialog.
        if (sender == deleteAddrPresenter) {
            BaseResponse response = (BaseResponse) data;
            // err 0 closes the screen; any other value shows the server's err_msg and keeps the
            // form for another try.
            if (response.err == 0) {
                ToastUtil.showToast(getActivity(), R.string.delete_addr_success);
                finishActivity();
            } else {
                ToastUtil.showToast(getActivity(), response.err_msg);
            }
        } else if (sender == editPresenter) {
            BaseResponse response = (BaseResponse) data;
            if (response.err == 0) {
                ToastUtil.showToast(getActivity(), R.string.modify_addr_success);
                finishActivity();
            } else {
                ToastUtil.showToast(getActivity(), response.err_msg);
            }
        }
    }

    @Override
    public void failed(BasePresenter sender) {
        // Any request failure shows one generic toast and keeps the screen open.
        dismissProgress();
        ToastUtil.showToast(getActivity(), R.string.request_failed);
    }
}
