/*
 * Handles a tap on a banner page. It looks up the banner at the holder's current position in the
 * shared list and passes it, with the tapped view's context, to the pager adapter's
 * onBannerClicked.
 */
package com.prirovia.duobao.adapter;

import android.view.View;

import com.prirovia.duobao.model.Banner;

import java.util.List;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final List banners;
    final BannerViewHolder holder;

    BannerClickListener(BannerPagerAdapter adapter, List banners, BannerViewHolder holder) {
        this.adapter = adapter;
        this.banners = banners;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder's position is read at click time, so the banner picked is whichever position
        // was last stored in the holder.
        Banner banner = (Banner) banners.get(holder.position);
        adapter.onBannerClicked(banner, v.getContext());
    }
}
