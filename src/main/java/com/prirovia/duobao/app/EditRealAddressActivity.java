/*
 * Opens EditRealAddrFragment in the shared container. Launching with an address serializes it to
 * JSON for edit mode, and launching without one starts a blank add.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.EditRealAddrFragment;
import com.prirovia.duobao.model.RealAddress;

/**
 * Adds or edits a RealAddress, in EditRealAddrFragment; "_id" holds the address as JSON, none to add one.
 */
public class EditRealAddressActivity extends BaseActivity {

    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, RealAddress address) {
        Intent intent = new Intent(context, EditRealAddressActivity.class);
        if (address != null) {
            // Only the JSON form travels in the intent; the activity rebuilds a separate
            // RealAddress from it.
            intent.putExtra("_id", DuobaoApp.sGson.toJson(address));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setupToolbar(R.string.user_manage_address);
        // With no "_id" extra the string is null and Gson's fromJson returns null, so the fragment
        // is given null.
        RealAddress address = DuobaoApp.sGson.fromJson(getIntent().getStringExtra("_id"), RealAddress.class);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, EditRealAddrFragment.newInstance(address)).commit();
    }
}
