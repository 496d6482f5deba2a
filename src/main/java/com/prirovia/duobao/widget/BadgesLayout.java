/*
 * A horizontally scrolling strip of banner badges, each an icon over a title, that spreads up to
 * five cells evenly across its own width. Each constructor calls initView, which installs a
 * horizontal LinearLayoutManager and a single BadgeAdapter that lives as long as the view. setData
 * swaps the adapter's list and reattaches the adapter. A tap on a cell goes from the cell's click
 * listener through the adapter's OnItemClickListener to BannerPagerAdapter.handleBannerClickV2,
 * which receives the tapped item.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.BannerPagerAdapter;
import com.prirovia.duobao.model.BannerV2;
import com.prirovia.duobao.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BadgesLayout extends RecyclerView {

    private BadgeAdapter adapter;

    public BadgesLayout(Context context) {
        super(context);
        initView();
    }

    public BadgesLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BadgesLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        // Starts with an empty list, so the adapter reports zero items and creates no cells before
        // setData is called.
        adapter = new BadgeAdapter(new ArrayList<BannerV2>(0));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // getItem returns null for a position beyond the current list instead of throwing.
                BannerPagerAdapter.handleBannerClickV2(adapter.getItem(pos), view.getContext());
            }
        });

        setAdapter(adapter);
    }

    public void setData(List<BannerV2> data) {
        // The adapter stores the caller's list reference rather than a copy, so later changes to
        // that list show on the next bind.
        adapter.setItems(data);
        // Set again, so that no holder sized for the old item count is reused.
        setAdapter(adapter);
    }

    private static class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {

        private List<BannerV2> items;
        private BadgesLayout.OnItemClickListener itemClickListener;

        BadgeAdapter(List<BannerV2> items) {
            this.items = items;
        }

        void setItems(List<BannerV2> items) {
            this.items = items;
        }

        BannerV2 getItem(int position) {
            return (items==null || items.size() <= position) ? null : items.get(position);
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cell is inflated without a parent, so the root's XML layout params are dropped;
            // the params set just below replace them.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_badges, null, false);
            int num = getItemCount();
            // Divides the strip's measured width by the item count, capped at five. With a width
            // of 1080 and 3 items, each cell is 360 wide; with 8 items, each is 216 and cells
            // beyond the fifth are reached by scrolling. The width is fixed when the holder is
            // created, which is why setData reattaches the adapter.
            int width = num <= 5 ? parent.getMeasuredWidth() / num : parent.getMeasuredWidth() / 5;

            itemView.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
            BadgeViewHolder holder = new BadgeViewHolder(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Read at tap time, so the position matches the current layout rather than
                        // the one at creation.
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemClick(itemView, position);
                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(BadgeViewHolder holder, int position) {
            BannerV2 data = items.get(position);

            holder.title.setText(data.title);

            // A placeholder shows while the icon loads, and a default avatar shows if loading
            // fails; both the source and the transformed images are cached on disk.
            Glide.with(holder.image.getContext())
                 .load(data.icon)
                 .placeholder(R.drawable.image_default)
                 .error(R.drawable.ic_avatar_default_large)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(holder.image);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        class BadgeViewHolder extends RecyclerView.ViewHolder {
            TextView      title;
            ImageView     image;

            public BadgeViewHolder(View itemView) {
                super(itemView);
                title = ViewUtil.findViewById(itemView, R.id.title);
                image = ViewUtil.findViewById(itemView, R.id.image);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
