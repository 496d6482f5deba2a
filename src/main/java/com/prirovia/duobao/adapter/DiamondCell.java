/*
 * Shows one Diamond record in a list cell. onCreate sets the cell view and keeps the three text
 * views, so onUpdate does no lookups. onUpdate reads the item from getItem() and fills those views
 * with the formatted time, the description and the gems value.
 */
package com.prirovia.duobao.adapter;

import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Diamond;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

class DiamondCell extends BaseCell {

    final DiamondAdapter adapter;

    private TextView timeView;
    private TextView descriptionView;
    private TextView gemsView;

    DiamondCell(DiamondAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate() {
        setCellView(2130968630);

        timeView = (TextView)findViewById(R.id.time);
        descriptionView = (TextView)findViewById(R.id.title);
        gemsView = (TextView)findViewById(R.id.gems);
    }

    @Override
    public void onUpdate() {
        // The cast assumes the cell only ever holds Diamond items; any other type throws
        // ClassCastException.
        Diamond diamond = (Diamond)getItem();
        timeView.setText(TimeUtil.formatDateTime(diamond.time));
        descriptionView.setText(diamond.desc);
        gemsView.setText(diamond.gems_value + "");
    }
}
