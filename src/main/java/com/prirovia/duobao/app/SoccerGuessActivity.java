/*
 * Opens the guess screen: launch needs no extras, and onCreate sets the guess toolbar title and
 * puts a new SoccerGuessFragment into the shared container layout.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.SoccerGuessFragment;

public class SoccerGuessActivity extends BaseActivity {

    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SoccerGuessActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setupToolbar(R.string.guess);
        // The fragment is held only in a local variable; after commit, the FragmentManager keeps
        // the reference.
        SoccerGuessFragment fragment = SoccerGuessFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
