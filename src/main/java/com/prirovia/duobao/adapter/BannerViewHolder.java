/*
 * Per-page holder for the banner pager, keeping the page view, its image and the position
 * BannerClickListener reads.
 */
package com.prirovia.duobao.adapter;

import android.view.View;
import android.widget.ImageView;

class BannerViewHolder {
    View view;
    int position;
    ImageView image;
    final BannerPagerAdapter adapter;

    BannerViewHolder(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
