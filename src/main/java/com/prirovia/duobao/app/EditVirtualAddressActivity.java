/*
 * Opens EditVirtualAddrFragment in the shared container. A VirtualAddress given to launch is
 * serialized as JSON for edit mode; the no-argument launch passes null and starts a new one.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.EditVirtualAddrFragment;
import com.prirovia.duobao.model.VirtualAddress;

/**
 * Adds or edits a VirtualAddress, in EditVirtualAddrFragment; "_id" holds the address as JSON, none to add one.
 */
public class EditVirtualAddressActivity extends BaseActivity {

    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, VirtualAddress address) {
        Intent intent = new Intent(context, EditVirtualAddressActivity.class);
        if (address != null) {
            // The activity receives a deserialized copy, so changes made there do not touch the
            // caller's object.
            intent.putExtra("_id", DuobaoApp.sGson.toJson(address));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setupToolbar(R.string.user_manage_address);
        // A missing extra gives fromJson a null string, for which Gson returns null, so
        // EditVirtualAddrFragment.newInstance receives null.
        VirtualAddress address = DuobaoApp.sGson.fromJson(getIntent().getStringExtra("_id"), VirtualAddress.class);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, EditVirtualAddrFragment.newInstance(address)).commit();
    }
}
