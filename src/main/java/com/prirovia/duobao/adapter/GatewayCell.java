/*
 * Draws one TopupType row of TopupAdapter: icon, title and a check icon that follows the item's
 * selected flag. onClick sets the selected flag on every item in the adapter's list, true only for
 * the tapped one, then notifies the adapter so each row redraws its check.
 */
package com.prirovia.duobao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.TopupType;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * A row of TopupAdapter for one of the server's gateways; a tap selects it alone.
 */
class GatewayCell extends BaseCell {

    final TopupAdapter adapter;
    private ImageView icon;
    private TextView titleText;
    private ImageView checkIcon;

    GatewayCell(TopupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate() {
        setCellView(R.layout.topup_item);
        icon = findViewById(R.id.image);
        checkIcon = findViewById(R.id.check_icon);
        titleText = findViewById(R.id.name);
    }

    @Override
    public void onUpdate() {
        TopupType type = (TopupType) getItem();
        Glide.with(getContext()).load(type.icon).placeholder(R.drawable.image_default)
                .error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
        titleText.setText(type.title);
        // INVISIBLE rather than GONE keeps the check's space, so rows don't shift when the
        // selection changes.
        checkIcon.setVisibility(type.selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick() {
        TopupType tapped = (TopupType) getItem();
        for (TopupType type : (List<TopupType>) adapter.items) {
            // The items are compared by reference, so an equal but distinct object stays
            // unselected. The cast requires every item to be a TopupType.
            type.selected = type == tapped;
        }
        adapter.notifyDataSetChanged();
    }
}
