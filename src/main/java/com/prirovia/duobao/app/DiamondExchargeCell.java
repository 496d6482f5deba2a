/*
 * Row cell for one DiamondExcharge. onCreate inflates the layout, caches the two format strings
 * and the child views, and wires the exchange button. onUpdate then binds the item's background,
 * count title and price. onCreate must run before onUpdate, because onUpdate uses the views and
 * formats it stores.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.DiamondExcharge;
import com.prirovia.duobao.widget.BaseCell;

class DiamondExchargeCell extends BaseCell {
    private TextView countView;
    private Button exchangeButton;
    private View backgroundView;

    private String titleFormat;
    private String priceFormat;

    @Override
    public void onCreate() {
        setCellView(R.layout.cell_diamond_excharge);

        Resources resources = getCellView().getResources();
        titleFormat = resources.getString(R.string.format_diamond_excharge_title);
        priceFormat = resources.getString(R.string.format_diamond_excharge_price);

        countView = (TextView) findViewById(R.id.count_view);
        exchangeButton = (Button) findViewById(R.id.title);
        backgroundView = findViewById(R.id.fragment_container);

        Context context = getContext();
        // The click listener is attached only when the cell sits in a DiamondExchargeActivity,
        // because the listener casts its context to that type.
        if (context instanceof DiamondExchargeActivity) {
            exchangeButton.setOnClickListener(new DiamondExchargeClickListener(this, context));
        }
    }

    @Override
    public void onUpdate() {
        DiamondExcharge excharge = (DiamondExcharge) getItem();

        // An invalid bgRes is printed and skipped, so both texts are still set.
        try {
            backgroundView.setBackgroundResource(excharge.bgRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        countView.setText(String.format(titleFormat, excharge.duobaobi));
        exchangeButton.setText(String.format(priceFormat, excharge.diamond));
    }
}
