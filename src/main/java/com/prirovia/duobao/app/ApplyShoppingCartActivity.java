/*
 * Hosts the cart payment fragment: launch starts the screen with no extras, and onCreate sets the
 * payment toolbar title and places a new ApplyShoppingCartFragment in the container.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.ApplyShoppingCartFragment;

public class ApplyShoppingCartActivity extends BaseActivity {

    private Fragment cartFragment;

    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ApplyShoppingCartActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_shopping_cart);
        setupToolbar(R.string.payment_of_order);
        cartFragment = ApplyShoppingCartFragment.newInstance();
        // replace removes whatever the container holds, so on recreation the restored fragment is
        // swapped for this new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, cartFragment).commit();
    }
}
