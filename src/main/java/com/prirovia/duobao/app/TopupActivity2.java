/*
 * Wraps TopupFragment2 in a screen: launch starts it by explicit intent, and onCreate sets the
 * shared activity_common layout, titles the toolbar with alipay_transfer, then commits the
 * fragment into its container.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.TopupFragment2;

public class TopupActivity2 extends BaseActivity {


    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TopupActivity2.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setupToolbar(R.string.alipay_transfer);
        TopupFragment2 fragment = TopupFragment2.newInstance();
        // This runs on every onCreate, so after the activity is recreated the fragment restored by
        // the framework is replaced by a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
