/*
 * Edits or creates a physical delivery address with name, phone and street fields. The address
 * arrives as JSON through newInstance and is decoded in onCreate. A non-null address means edit
 * mode, with update and delete presenters keyed by its id. A null address means add mode, with
 * only an add presenter. saveAddress and deleteAddress post through these presenters, and success
 * or failed on this fragment dismiss the progress dialog, toast the outcome and finish the
 * activity when err is 0.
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
import com.prirovia.duobao.model.RealAddress;
import com.prirovia.duobao.present.AddRealAddrPresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.BasePresenter.Callback;
import com.prirovia.duobao.present.DeleteRealAddrPresenter;
import com.prirovia.duobao.present.UpdateRealAddrPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.TextEditLayout;

import java.util.HashMap;
import java.util.Map;

public class EditRealAddrFragment extends BaseEditAddrFragment implements BasePresenter.Callback {
    private RealAddress address;

    private TextEditLayout nameLayout;
    private TextEditLayout phoneLayout;
    private TextEditLayout addressLayout;

    private UpdateRealAddrPresenter updateAddrPresenter;
    private DeleteRealAddrPresenter deleteAddrPresenter;
    private AddRealAddrPresenter addPresenter;

    private View view;

    /**
     * With a null address no arguments are set, so onCreate leaves address null and the fragment
     * opens in add mode; the Gson text goes under "_id", the key onCreate reads.
     */
    public static EditRealAddrFragment newInstance(RealAddress address) {
        EditRealAddrFragment f = new EditRealAddrFragment();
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
            // A missing or empty string keeps address null, which selects add mode.
            if (!TextUtils.isEmpty(addrJson)) {
                address = DuobaoApp.sGson.fromJson(addrJson, RealAddress.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls; when reused it is first detached
        // from its old parent, because a view that already has a parent cannot be added to a new
        // container.
        if (null == view) {
            view = inflater.inflate(R.layout.layout_fragment_edit_real_addr, container, false);
            nameLayout = ViewUtil.findViewById(view, R.id.receiverNameLayout);
            phoneLayout = ViewUtil.findViewById(view, R.id.phoneLayout);
            addressLayout = ViewUtil.findViewById(view, R.id.addressLayout);
            bindViews(view);
        } else {
            ViewParent vp = view.getParent();
            if (null != vp) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(view);
            }
        }
        // Runs on every onCreateView, so the form is refilled from address and new presenters are
        // made even when the cached view is reused.
        setupPresenters();
        return view;
    }

    private void setupPresenters() {
        fillFields(address);

        // In edit mode addPresenter stays null; in add mode updateAddrPresenter and
        // deleteAddrPresenter stay null, and saveAddress picks its presenter by the same null
        // test.
        if (null != address) {
            updateAddrPresenter = UpdateRealAddrPresenter.newInstance(address.id);
            updateAddrPresenter.setCallBack(this);

            deleteAddrPresenter = DeleteRealAddrPresenter.newInstance(address.id);
            deleteAddrPresenter.setCallBack(this);
        } else {
            addPresenter = AddRealAddrPresenter.newInstance();
            addPresenter.setCallBack(this);
        }
    }

    /**
     * deleteView is hidden in add mode and for addresses marked cannotDelete.
     */
    private void fillFields(RealAddress address) {
        if (null != address) {
            nameLayout.setInputText(address.name);
            addressLayout.setInputText(address.address);
            phoneLayout.setInputText(address.phone);
            if (address.cannotDelete) {
                deleteView.setVisibility(View.GONE);
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void saveAddress() {
        String name = nameLayout.getInputText();
        String address = addressLayout.getInputText();
        String phone = phoneLayout.getInputText();
        // All three fields are required; if any is null or "" nothing is sent and a toast asks for
        // the full form.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(phone)) {
            Map<String, String> param = new HashMap<>();
            param.put("address", address);
            param.put("phone", phone);
            param.put("name", name);
            // The progress dialog shown here is dismissed in success or failed.
            showProgress(null, getString(R.string.wait_text));
            // this.address is the field, not the local form string that shadows it; an existing
            // address is updated, a missing one is added.
            if (null != this.address) {
                updateAddrPresenter.setPost(param);
                updateAddrPresenter.loadData();
            } else {
                addPresenter.setPost(param);
                addPresenter.loadData();
            }
        } else {
            ToastUtil.showToast(getActivity(), R.string.address_form_toast);
        }
    }

    @Override
    protected void deleteAddress() {
        showProgress(null, getString(R.string.wait_text));
        // An empty parameter map is posted because the address id was already given to the
        // presenter in setupPresenters.
        deleteAddrPresenter.setPost(new HashMap<String, String>());
        deleteAddrPresenter.loadData();
    }

    @Override
    public void success(BasePresenter sender, Object data) {
        dismissProgress();
        BaseResponse response = (BaseResponse) data;
        // A non-zero err shows the server's err_msg and leaves the screen open with the entered
        // values.
        if (response.err != 0) {
            ToastUtil.showToast(getActivity(), response.err_msg);
            return;
        }
        // The finished request is identified by comparing the sender by identity; each branch
        // toasts its own message and then closes the screen.
        if (deleteAddrPresenter == sender) {
            ToastUtil.showToast(getActivity(), R.string.delete_addr_success);
            finishActivity();
        } else if (addPresenter == sender) {
            ToastUtil.showToast(getActivity(), R.string.add_real_addr_success);
            finishActivity();
        } else if (updateAddrPresenter == sender) {
            ToastUtil.showToast(getActivity(), R.string.modify_addr_success);
            finishActivity();
        }
    }

    @Override
    public void failed(BasePresenter sender) {
        // Every presenter's failure shows the same generic toast and keeps the screen open.
        dismissProgress();
        ToastUtil.showToast(getActivity(), R.string.request_failed);
    }
}
