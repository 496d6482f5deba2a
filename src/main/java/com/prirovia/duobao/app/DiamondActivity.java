/*
 * Opens a screen that hosts DiamondFragment in the shared fragment container layout, with the
 * diamond title on its toolbar.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.DiamondFragment;

/**
 * The user's diamonds and their history, in DiamondFragment.
 */
public class DiamondActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DiamondActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setupToolbar(R.string.diamond);
        // This uses replace rather than add, so a container that already holds a fragment ends up
        // with just this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, DiamondFragment.newInstance()).commit();
    }
}
