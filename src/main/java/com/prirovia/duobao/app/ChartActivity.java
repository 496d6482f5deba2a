/*
 * Shows a chart for one Lottery. launch serializes the lottery to JSON with the app's shared Gson
 * under the "_id" extra, and onCreate passes the whole extras bundle to ChartFragment.newInstance.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.ChartFragment;
import com.prirovia.duobao.model.Lottery;

public class ChartActivity extends BaseActivity {
    private ChartFragment chartFragment;

    public static void launch(Context context, Lottery lottery) {
        if (context != null) {
            Intent intent = new Intent(context, ChartActivity.class);
            Bundle bundle = new Bundle();
            // A null lottery is still sent; Gson writes it as the JSON literal null.
            bundle.putString("_id", DuobaoApp.sGson.toJson(lottery));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setupToolbar(R.string.chart);
        chartFragment = ChartFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chartFragment).commit();
    }
}
