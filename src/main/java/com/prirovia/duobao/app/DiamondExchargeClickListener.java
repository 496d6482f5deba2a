/*
 * Forwards a click on a diamond exchange row to DiamondExchargeActivity.exchangeDiamond with the
 * cell's current item.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.view.View;

import com.prirovia.duobao.model.DiamondExcharge;

class DiamondExchargeClickListener implements View.OnClickListener {
    final DiamondExchargeCell cell;
    final Context context;

    DiamondExchargeClickListener(DiamondExchargeCell cell, Context context) {
        this.cell = cell;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on DiamondExchargeCell creating this listener only for a
        // DiamondExchargeActivity context.
        DiamondExchargeActivity activity = (DiamondExchargeActivity) context;
        activity.exchangeDiamond((DiamondExcharge) cell.getItem());
    }
}
