/*
 * Shows the category list in the shared one-container layout: onCreate sets the category toolbar
 * title and puts a new CategoryFragment into the container, and launch needs no extras.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.CategoryFragment;

/**
 * Show a list of Category.
 */
public class CategoryActivity extends BaseActivity {
    private CategoryFragment categoryFragment;

    /**
     * A null context makes launch do nothing.
     */
    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, CategoryActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setupToolbar(R.string.category);
        categoryFragment = CategoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, categoryFragment).commit();
    }

}
