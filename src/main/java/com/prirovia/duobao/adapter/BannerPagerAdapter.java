/*
 * Feeds a ViewPager from the adapter's own copy of the banner list. instantiateItem builds a fresh
 * ImageView for each page, loads the banner image with Glide and attaches a BannerClickListener
 * that holds the list and a holder with the position; destroyItem removes that view. A click comes
 * back through onBannerClicked, which sends BannerV2 banners to handleBannerClickV2 and handles
 * plain lottery and web banners itself.
 */
package com.prirovia.duobao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.app.WebViewActivity;
import com.prirovia.duobao.model.Banner;
import com.prirovia.duobao.model.BannerV2;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per banner image; a tap opens the lottery or the page the banner names.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final List<Banner> banners = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * The entries are copied, so later changes to the caller's list are not seen until setData is
     * called again; null leaves the adapter empty.
     */
    public void setData(List<? extends Banner> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Read only when a page is built, so it affects pages created after this call.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Empties this adapter only; the list given to setData is left as it was.
     */
    public void clear() {
        banners.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so new banners replace old pages at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerViewHolder holder = new BannerViewHolder(this);
        holder.image = new ImageView(container.getContext());
        holder.image.setScaleType(scaleType);
        holder.view = holder.image;
        holder.position = position;
        Glide.with(container.getContext()).load(banners.get(position).image)
                .placeholder(R.drawable.image_default).error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
        holder.view.setOnClickListener(new BannerClickListener(this, banners, holder));
        container.addView(holder.view);
        return holder.view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A plain banner needs args and either the lottery or the web type; any other type, or null
     * args, does nothing.
     */
    void onBannerClicked(Banner banner, Context context) {
        if (banner instanceof BannerV2) {
            handleBannerClickV2((BannerV2) banner, context);
        } else if (banner != null && banner.args != null) {
            if (Banner.TYPE_LOTTORY.equals(banner.type)) {
                openLottery(banner.args.id, context);
            } else if (Banner.TYPE_WEB.equals(banner.type)) {
                WebViewActivity.launch(context, banner.args.parseUrl(), null);
            }
        }
    }

    /**
     * Opens a lottery banner's lottery, or its link (args.url, else link); a null banner does
     * nothing.
     */
    public static void handleBannerClickV2(BannerV2 banner, Context context) {
        if (banner == null) {
            return;
        }
        if (Banner.TYPE_LOTTORY.equals(banner.type) && banner.args != null) {
            openLottery(banner.args.id, context);
            return;
        }
        // A lottery banner without args also reaches this point. The link field is the fallback
        // when args is null or parseUrl gives a null or empty string.
        String url = banner.args != null ? banner.args.parseUrl() : null;
        IntentUtil.load(TextUtils.isEmpty(url) ? banner.link : url, context);
    }

    /**
     * Only the id is set on the Lottery handed to the detail screen.
     */
    private static void openLottery(String id, Context context) {
        Lottery lottery = new Lottery();
        lottery.id = id;
        PrizeDetailActivity.launch(context, lottery);
    }
}
