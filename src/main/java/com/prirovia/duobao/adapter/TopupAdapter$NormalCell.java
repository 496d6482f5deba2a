package com.prirovia.duobao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class TopupAdapter$NormalCell extends BaseCell {

    final TopupAdapter adapter;
    public TopupAdapter$NormalCell(TopupAdapter adapter) {
        this.adapter = adapter;
    }

    private ImageView icon;
    private TextView titleText;
    private ImageView checkIcon;

    @Override
    public void onCreate() {
        setCellView(R.layout.topup_item);

        icon = (ImageView) findViewById(R.id.image);
        checkIcon = (ImageView) findViewById(R.id.check_icon);
        titleText = (TextView) findViewById(R.id.name);
    }

    @Override
    public void onUpdate() {
        TopupAdapter$TopupType m = (TopupAdapter$TopupType) getItem();

        icon.setImageResource(m.icRes);
        titleText.setText(m.titleRes);
        checkIcon.setVisibility(m.selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Keeps at most one item selected: the tapped type is selected and all others are cleared. The
     * list is redrawn only when the tapped item was not already selected; other items cleared in
     * the loop do not count as a change.
     */
    @Override
    public void onClick() {
        TopupAdapter$TopupType m = (TopupAdapter$TopupType) getItem();
        boolean hasChanged = false;
        for (TopupAdapter$TopupType m2 : (List<TopupAdapter$TopupType>) adapter.items) {
            if  (m2.type == m.type) {
                if (!m2.selected) {
                    m2.selected = true;
                    hasChanged = true;
                }
            } else {
                m2.selected = false;
            }
        }

        if (hasChanged) {
            adapter.notifyDataSetChanged();
        }
    }
}
