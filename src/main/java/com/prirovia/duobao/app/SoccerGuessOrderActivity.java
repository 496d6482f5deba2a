/*
 * Shows the soccer guess order list: launch starts this activity by explicit intent, and onCreate
 * inflates activity_common, titles the toolbar, then puts a new SoccerOrderListFragment into its
 * container view.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.SoccerOrderListFragment;

public class SoccerGuessOrderActivity extends BaseActivity {

    public static void launch(Context context) {
        // A null context is skipped silently, so nothing starts and nothing throws.
        if (context != null) {
            Intent intent = new Intent(context, SoccerGuessOrderActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setupToolbar(R.string.guess_order);
        SoccerOrderListFragment fragment = SoccerOrderListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


}
