/*
 * Loads all addresses in one reply and lays them into items, real addresses first and the virtual
 * address last, then redraws through a single adapter. A data-set observer compares the checked
 * default with defaultId on every change and sends a new default through its own presenter when
 * the two differ. bindPage updates defaultId before notifying, so a reload alone never triggers a
 * send.
 */
package com.prirovia.duobao.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.ManageAddressAdapter;
import com.prirovia.duobao.model.Addresses;
import com.prirovia.duobao.model.RealAddress;
import com.prirovia.duobao.present.AddressPresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.SetDefaultRealAddrPresenter;
import com.prirovia.duobao.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's real addresses and virtual address, reloaded each time the screen shows. Checking
 * another real address as default tells the server.
 */
public class ManageAddressFragment extends PagedListFragment {

    private final List<Object> items = new ArrayList<>();
    private ManageAddressAdapter adapter;
    private String defaultId;
    private SetDefaultRealAddrPresenter setDefaultPresenter;

    public static ManageAddressFragment newInstance() {
        return new ManageAddressFragment();
    }

    @Override
    int getLayout() {
        return R.layout.fragment_manage_address;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ViewUtil.findViewById(rootView, R.id.add_real_address).setOnClickListener(new ManageAddressRealClickListener(this));
        ViewUtil.findViewById(rootView, R.id.add_virtual_address).setOnClickListener(new ManageAddressVirtualClickListener(this));
        adapter = new ManageAddressAdapter(items);
        // This runs on each notifyDataSetChanged of this adapter, including the one in bindPage.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                sendDefault();
            }
        });
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    BasePresenter createPresenter() {
        return AddressPresenter.newInstance();
    }

    @Override
    Runnable createRefreshTask() {
        return new ManageAddressRefreshTask(this);
    }

    @Override
    boolean bindPage(Object data) {
        Addresses addresses = (Addresses) data;
        if (!showError(addresses.err, addresses.err_msg)) {
            items.clear();
            // defaultId is reset before the new list is read, so a reply with no real addresses or
            // no default leaves it null.
            defaultId = null;
            if (addresses.real_addrs != null) {
                items.addAll(addresses.real_addrs);
                defaultId = findDefault();
            }
            if (addresses.virtual_addr != null && !addresses.virtual_addr.isEmpty()) {
                items.add(addresses.virtual_addr);
            }
            adapter.notifyDataSetChanged();
        }
        // This is always false, so the list is never extended with a further page, unlike the
        // has_more of the other lists.
        return false;
    }

    private String findDefault() {
        for (Object item : items) {
            // The instanceof check skips the virtual address, and the first real address marked
            // DEFAULT wins.
            if (item instanceof RealAddress && ((RealAddress) item).def == RealAddress.DEFAULT) {
                return ((RealAddress) item).id;
            }
        }
        return null;
    }

    /**
     * Sends the default address to the server when the user has checked another one.
     */
    private void sendDefault() {
        String checked = findDefault();
        // No checked default, or the same one, sends nothing. For example, with defaultId "7",
        // checking "9" sets defaultId to "9" at once, before the server answers, so a second
        // change notice does not repeat the request.
        if (checked != null && !TextUtils.equals(checked, defaultId)) {
            defaultId = checked;
            if (setDefaultPresenter != null) {
                setDefaultPresenter.onStop();
            }
            setDefaultPresenter = SetDefaultRealAddrPresenter.newInstance(checked);
            setDefaultPresenter.setCallBack(this);
            setDefaultPresenter.loadData();
        }
    }

    @Override
    public void success(BasePresenter presenter, Object data) {
        // Replies from setDefaultPresenter stop here, so only the address list reply reaches
        // super.success.
        if (presenter == this.presenter) {
            super.success(presenter, data);
        }
    }
}
