package com.prirovia.duobao.app;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.prirovia.duobao.util.IntentUtil;

/**
 * Dispatches an incoming intent URI; falls back to the main screen when it cannot be handled.
 */
public class RedirectionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(getClass().getSimpleName(), "onCreate");
        Uri uri = getIntent().getData();
        boolean handled = uri == null ? false : IntentUtil.load(uri, this);
        if (!handled) {
            MainActivity.launch(this, null);
        }
        finish();
    }
}
