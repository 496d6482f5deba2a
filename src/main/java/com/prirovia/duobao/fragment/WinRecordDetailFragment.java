/*
 * Shows one win record's delivery progress and lets the user pick a delivery address and send a
 * comment. The record id comes from the "_id" argument. Three presenters, all reporting to success
 * and failed, load the win statuses, load the user's addresses and post the address confirmation.
 * Loaded statuses drive refreshDelivery, which either requests addresses while the win has no
 * address yet or shows the stored address and comment read-only, and renderStatusList, which draws
 * one row per step. onResume clears selectedAddress and reloads the statuses, so returning from an
 * address editor starts the selection over.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.app.EditRealAddressActivity;
import com.prirovia.duobao.app.EditVirtualAddressActivity;
import com.prirovia.duobao.model.Addresses;
import com.prirovia.duobao.model.BaseResponse;
import com.prirovia.duobao.model.Prize;
import com.prirovia.duobao.model.RealAddress;
import com.prirovia.duobao.model.VirtualAddress;
import com.prirovia.duobao.model.Win;
import com.prirovia.duobao.model.WinStatus;
import com.prirovia.duobao.model.WinStatuses;
import com.prirovia.duobao.present.AddressPresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.ConfirmWinAddressPresenter;
import com.prirovia.duobao.present.WinStatusPresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.TextEditLayout;
import com.prirovia.duobao.widget.WinRecordDetailPrizeInfo;
import com.prirovia.duobao.widget.WinStatusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinRecordDetailFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BasePresenter.Callback {

    /**
     * Read from the "_id" argument; each presenter is created with it in initPresenters.
     */
    private String recordId;

    WinStatuses winStatuses;

    private WinStatusPresenter winStatusPresenter;
    private AddressPresenter addressPresenter;
    private ConfirmWinAddressPresenter confirmAddressPresenter;

    private View rootView;
    SwipeRefreshLayout refreshLayout;

    private View confirmButton;
    // submit comment
    private View submitButton;

    private WinRecordDetailPrizeInfo prizeInfo;
    private LinearLayout statusContainer;

    private EditText commentEdit;
    private TextView commentText;

    private TextEditLayout nameLayout;
    private TextEditLayout phoneLayout;
    private TextEditLayout addressLayout;

    /**
     * Holds either a RealAddress or a VirtualAddress, matching prize_delivery.addr_type. It stays
     * null while no address has been chosen, which makes refreshDelivery request the address list.
     */
    Object selectedAddress;

    /**
     * Without a non-empty id no arguments are attached, and onCreate then leaves recordId null.
     */
    public static WinRecordDetailFragment newInstance(String _id) {
        WinRecordDetailFragment fragment = new WinRecordDetailFragment();

        if (!TextUtils.isEmpty(_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("_id", _id);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            recordId = bundle.getString("_id");
            // Only a bundle carrying an empty id finishes the activity; with no bundle at all,
            // recordId simply stays null.
            if (TextUtils.isEmpty(recordId)) {
                finishActivity();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Child views are looked up once, when the root is first inflated, and are kept in fields
        // for later binding.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.umbrella_fragment_win_record_detail, container, false);

            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipe_refresh_layout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(
                    resources.getColor(R.color.umbrella_swipe_color_red),
                    resources.getColor(R.color.umbrella_swipe_color_gold));

            View prizeInfoView = ViewUtil.findViewById(rootView, R.id.prize_info);
            prizeInfo = new WinRecordDetailPrizeInfo(prizeInfoView);
            statusContainer = ViewUtil.findViewById(rootView, R.id.status_container);
            commentEdit = ViewUtil.findViewById(rootView, R.id.comment_edit);
            commentText = ViewUtil.findViewById(rootView, R.id.comment_text);
            nameLayout = ViewUtil.findViewById(rootView, R.id.name_layout);
            phoneLayout = ViewUtil.findViewById(rootView, R.id.phone_layout);
            addressLayout = ViewUtil.findViewById(rootView, R.id.address_layout);
            confirmButton = ViewUtil.findViewById(rootView, R.id.confirm_button);
            submitButton = ViewUtil.findViewById(rootView, R.id.submit_button);
        } else {
            // A reused root is detached from its former parent before it is returned, because a
            // view can have only one parent.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Runs on every view creation, so presenters and listeners are rebuilt with each new view.
        // It has to come before onResume, which uses winStatusPresenter and refreshLayout.
        initPresenters();

        return rootView;
    }

    /**
     * Decides what the delivery area shows from winStatuses. For a win still at STATUS_NO_ADDRESS,
     * it either asks addressPresenter for addresses or, once an address is selected, enables the
     * submit button and returns. Otherwise it converts the stored addr_detail to the matching
     * address type, binds it and switches the comment to read-only text. Every path except the two
     * early returns ends by hiding and disabling the submit button.
     */
    private void refreshDelivery() {
        if ((winStatuses != null)
                && (winStatuses.lottery != null)
                && (winStatuses.prize_delivery != null)) {
            if (winStatuses.lottery.win.status == Win.STATUS_NO_ADDRESS) {
                // user can set address
                if (selectedAddress == null) {
                    // The result comes back through success into loadAddresses, which calls this
                    // method again once an address has been chosen.
                    addressPresenter.loadData();
                    return;
                } else {
                    submitButton.setEnabled(true);
                    submitButton.setVisibility(View.VISIBLE);
                    // A new listener is attached on each pass, replacing any earlier one.
                    submitButton.setOnClickListener(new WinRecordAddressClickListener(this));
                    return;
                }
            } else {
                // Any addr_type other than ADDR_TYPE_REAL is treated as a virtual address.
                if (winStatuses.prize_delivery.addr_type == Prize.ADDR_TYPE_REAL) {
                    // use real address
                    selectedAddress = winStatuses.prize_delivery.addr_detail.convert2RealAddress();
                } else {
                    selectedAddress = winStatuses.prize_delivery.addr_detail.convert2VirtualAddress();
                }
                bindAddress(selectedAddress);
                // Confirmation is no longer offered once an address is stored with the delivery.
                confirmButton.setVisibility(View.GONE);
                confirmButton.setOnClickListener(null);

                String comment = winStatuses.prize_delivery.user_comment;
                commentEdit.setVisibility(View.GONE);

                commentText.setVisibility(View.VISIBLE);
                // An empty stored comment shows a placeholder hint instead of blank text.
                if (TextUtils.isEmpty(comment)) {
                    commentText.setHint(R.string.umbrella_empty_comment);
                } else {
                    commentText.setText(comment);
                }
            }
        }

        submitButton.setEnabled(false);
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(null);
    }

    /**
     * Reuses the same three input rows for both address kinds and changes only their prefix
     * labels. A real address fills receiver, mobile and address; a virtual one fills phone number,
     * QQ number and other. Objects of any other type, including null, leave the rows untouched.
     */
    private void bindAddress(Object address) {
        Resources resources = getResources();
        if (address instanceof RealAddress) {
            RealAddress realAddress = (RealAddress) address;
            nameLayout.setInputText(realAddress.name);
            nameLayout.setPrefixText(resources.getString(R.string.umbrella_hint_receiver));
            phoneLayout.setInputText(realAddress.phone);
            phoneLayout.setPrefixText(resources.getString(R.string.umbrella_hint_mobile));
            addressLayout.setInputText(realAddress.address);
            addressLayout.setPrefixText(resources.getString(R.string.umbrella_hint_address));
        } else if (address instanceof VirtualAddress) {
            VirtualAddress virtualAddress = (VirtualAddress) address;
            nameLayout.setInputText(virtualAddress.mobile);
            nameLayout.setPrefixText(resources.getString(R.string.umbrella_phone_number));
            phoneLayout.setInputText(virtualAddress.qq);
            phoneLayout.setPrefixText(resources.getString(R.string.umbrella_qq_number));
            addressLayout.setInputText(virtualAddress.other);
            addressLayout.setPrefixText(resources.getString(R.string.umbrella_other));
        }
    }

    /**
     * Stores the response before validating it, so an incomplete response still replaces
     * winStatuses. Refreshing happens only when prize_delivery, lottery and status_list are all
     * present, with refreshDelivery running before the status list and the prize info.
     */
    private void bindWinStatuses(WinStatuses winStatuses) {
        this.winStatuses = winStatuses;
        if ((this.winStatuses == null)
                || (this.winStatuses.prize_delivery == null)
                || (this.winStatuses.lottery == null)
                || (this.winStatuses.status_list == null)) {
            // invalid data
            return;
        }

        refreshDelivery();
        renderStatusList();
        prizeInfo.setData(this.winStatuses.lottery);
    }

    /**
     * Chooses the address to use once the address list arrives; it needs winStatuses to know
     * whether a real or a virtual address applies.
     */
    private void loadAddresses(Addresses addresses) {
        if (addresses == null) {
            return;
        }

        if (winStatuses == null
                || winStatuses.prize_delivery == null) {
            // we don't have win statuses
            return;
        }

        // For real addresses the first one with def == DEFAULT is chosen; with none, the edit screen is
        // opened, and onResume clears the selection and reloads when the user returns.
        if (winStatuses.prize_delivery.addr_type == Prize.ADDR_TYPE_REAL) {
            // real address
            if (addresses.real_addrs != null) {
                for (RealAddress realAddress : addresses.real_addrs) {
                    if (realAddress.def == RealAddress.DEFAULT) {
                        // default address
                        selectedAddress = realAddress;
                        break;
                    }
                }
            }

            if (selectedAddress == null) {
                // no default address, edit address
                EditRealAddressActivity.launch(getContext());
            }
        } else {
            // virtual address
            selectedAddress = addresses.virtual_addr;
            if (selectedAddress == null) {
                // edit virtual address
                EditVirtualAddressActivity.launch(getContext());
            }
        }

        // For a win without an address, refreshDelivery only reveals the submit button here, and
        // bindAddress then fills the rows with the chosen address.
        if (selectedAddress != null) {
            refreshDelivery();
            bindAddress(selectedAddress);
        }
    }

    /**
     * Posts the chosen address id and the comment through confirmAddressPresenter behind a
     * progress indicator. It does nothing until both winStatuses with delivery data and
     * selectedAddress exist. A real delivery sends the RealAddress id, while a virtual one always
     * sends "0"; a null comment is sent as an empty string.
     */
    final void submitComment() {
        if (winStatuses == null || winStatuses.prize_delivery == null) {
            return;
        }
        if (selectedAddress == null) {
            // no address selected
            return;
        }

        CharSequence comment = commentEdit.getText();
        Map<String, String> params = new HashMap<>();
        params.put("comment", (comment != null) ? comment.toString() : "");

        String addressId;
        if (winStatuses.prize_delivery.addr_type == Prize.ADDR_TYPE_REAL) {
            // The cast relies on selectedAddress having come from real_addrs or from
            // convert2RealAddress for a real delivery.
            RealAddress realAddress = (RealAddress) selectedAddress;
            addressId = realAddress.id;
        } else {
            addressId = "0";
        }
        params.put("addr_id", addressId);

        confirmAddressPresenter.setPost(params);

        showProgress(null, getString(R.string.umbrella_text_submitting));
        confirmAddressPresenter.loadData();
    }

    /**
     * All three presenters report to this fragment's success and failed methods, which tell them
     * apart by identity.
     */
    private void initPresenters() {
        refreshLayout.setOnRefreshListener(this);
        confirmButton.setOnClickListener(new WinRecordDetailClickListener(this));

        winStatusPresenter = WinStatusPresenter.newInstance(recordId);
        winStatusPresenter.setCallBack(this);

        confirmAddressPresenter = ConfirmWinAddressPresenter.newInstance(recordId);
        confirmAddressPresenter.setCallBack(this);

        addressPresenter = AddressPresenter.newInstance();
        addressPresenter.setCallBack(this);
    }

    /**
     * Rebuilds the status rows from scratch. Existing rows are removed first, and nothing is added
     * when the list is empty or the fragment has no context.
     */
    private void renderStatusList() {
        statusContainer.removeAllViews();
        List<WinStatus> statuses = winStatuses.status_list;
        if (statuses == null || statuses.size() <= 0 || getContext() == null) {
            return;
        }

        // Steps before status_index are marked done, the current step doing and later steps prepare.
        int currentIndex = winStatuses.status_index;
        int count = statuses.size();
        for (int i = 0; i < count; i++) {
            WinStatusView statusView = new WinStatusView(getContext());
            if (i < currentIndex) {
                statusView.setData(statuses.get(i), WinStatusView.STATUS_DONE);
            } else if (i == currentIndex) {
                statusView.setData(statuses.get(i), WinStatusView.STATUS_DOING);
            } else {
                statusView.setData(statuses.get(i), WinStatusView.STATUS_PREPARE);
            }
            // Each row fills the width and takes its fixed height from the dimension resource.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.umbrella_win_record_detail_status_item_height));

            statusContainer.addView(statusView, layoutParams);
        }
    }

    /**
     * Dispatches by presenter identity. The refresh spinner stops for any result, and a non-zero
     * err in any response only shows its message before returning.
     */
    @Override
    public void success(BasePresenter presenter, Object data) {
        refreshLayout.setRefreshing(false);

        if (presenter == addressPresenter) {
            // addresses loaded
            Addresses addresses = (Addresses) data;
            if (addresses.err != 0) {
                ToastUtil.showToast(getContext(), addresses.err_msg);
                return;
            }
            loadAddresses(addresses);
        } else if (presenter == winStatusPresenter) {
            // win status loaded
            WinStatuses winStatuses = (WinStatuses) data;
            if (winStatuses.err != 0) {
                ToastUtil.showToast(getContext(), winStatuses.err_msg);
                return;
            }
            bindWinStatuses(winStatuses);
        } else if (presenter == confirmAddressPresenter) {
            // confirm address
            dismissProgress();
            BaseResponse response = (BaseResponse) data;

            if (response.err != 0) {
                ToastUtil.showToast(getContext(), response.err_msg);
                return;
            } else {
                // After a confirmed address, the inputs switch to read-only: both buttons hide,
                // and the typed comment, or the empty hint, moves into commentText.
                confirmButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);

                commentText.setVisibility(View.VISIBLE);
                commentEdit.setVisibility(View.GONE);

                Editable commentEditable = commentEdit.getText();
                if (TextUtils.isEmpty(commentEditable)) {
                    commentText.setHint(R.string.umbrella_empty_comment);
                } else {
                    commentText.setText(commentEditable);
                }
                ToastUtil.showToast(getContext(), R.string.umbrella_text_success);
                // Reloads the statuses so the status list and delivery section reflect the
                // confirmed address.
                winStatusPresenter.onResume();
                return;
            }
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        refreshLayout.setRefreshing(false);

        dismissProgress();
        ToastUtil.showToast(getContext(), R.string.umbrella_error_network_unavailable);
        finishActivity();
    }

    @Override
    public void onRefresh() {
        addressPresenter.onStop();
        confirmAddressPresenter.onStop();

        winStatusPresenter.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a WinRecordDetailRefreshTask to the refresh layout's queue, so it runs after this
        // callback returns.
        refreshLayout.post(new WinRecordDetailRefreshTask(this));

        // Clearing the selection makes a return from the address editor choose the address again
        // from freshly loaded data.
        selectedAddress = null;
        winStatusPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops all three presenters when the fragment is destroyed.
        super.onDestroy();
        winStatusPresenter.onStop();
        addressPresenter.onStop();
        confirmAddressPresenter.onStop();
    }

}
