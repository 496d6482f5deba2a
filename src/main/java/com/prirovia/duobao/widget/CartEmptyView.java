/*
 * A placeholder for an empty shopping cart: a button back to the main page and a horizontal list
 * of recommended lotteries. The constructors inflate nothing. The first setData call runs
 * initView, which builds the layout once, and creates the LotteryAdapter; later calls only replace
 * the adapter's list and redraw it. Tapping a recommendation logs an analytics event with the
 * prize id and opens the prize detail screen for that lottery. The shop button switches
 * MainActivity to its main-page tab.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.MainActivity;
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CartEmptyView extends LinearLayout {

    private boolean initialized = false;
    private View gotoShopButton;
    private RecyclerView recyclerView;
    private LotteryAdapter adapter;

    public CartEmptyView(Context context) {
        super(context);
    }

    public CartEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CartEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        // Guards against inflating the layout twice, since setData calls this on every update.
        if (initialized) return;

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        initialized = true;
        // Attaches the inflated layout to this view, so the ids looked up below resolve inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.shopping_cart_empty, this, true);

        gotoShopButton = ViewUtil.findViewById(this, R.id.gotoShop);
        gotoShopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Views inside AppCompat layouts may receive a TintContextWrapper instead of the
                // Activity, so it is unwrapped first; without this, the MainActivity check below
                // would fail and the tap would do nothing.
                if (context instanceof TintContextWrapper) {
                    context = ((TintContextWrapper) context).getBaseContext();
                }

                // Any other host context ignores the tap.
                if (context instanceof MainActivity) {
                    // 切换主界面Tab
                    ((MainActivity)context).setSelectedTab(MainActivity.TAB_MAINPAGE);
                }
            }
        });

        recyclerView = ViewUtil.findViewById(this, R.id.recyclerView);
    }

    public void setData(List<Lottery> recommendLottery) {
        initView();

        // The first call builds the layout manager and the adapter; recyclerView is already set
        // because initView ran just above.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new LotteryAdapter(recommendLottery);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position comes from the holder's layout position at tap time, and
                    // getItem yields null for a position past the list.
                    Lottery lottery = adapter.getItem(position);
                    MobclickAgent.onEvent(view.getContext(), "shoppingcart_guess_click", lottery.prize_id);
                    PrizeDetailActivity.launch(view.getContext(), lottery);
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            // The new list replaces the old reference, and notifyDataSetChanged rebinds every
            // visible cell.
            adapter.setItems(recommendLottery);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.LotteryViewHolder> {

        private List<Lottery> items;
        private OnItemClickListener itemClickListener;

        LotteryAdapter(List<Lottery> items) {
            this.items = items;
        }

        void setItems(List<Lottery> items) {
            this.items = items;
        }

        Lottery getItem(int position) {
            return (items==null || items.size() <= position) ? null : items.get(position);
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attach set to false, so the cell's XML layout
            // params are kept.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_recommend, parent, false);
            LotteryViewHolder holder = new LotteryViewHolder(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemClick(itemView, position);
                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(LotteryViewHolder holder, int position) {
            Lottery  lottery = items.get(position);
            long     total   = lottery.total;
            long     current = lottery.current;

            holder.title.setText(lottery.prize.name);
            // total and current are longs narrowed to int for the ProgressBar, so the bar fills
            // current out of total; for example, 30 of 120 draws a quarter.
            holder.progressBar.setMax((int)total);
            holder.progressBar.setProgress((int)current);

            String labelUrl = lottery.prize.reveal_type_icon;
            // Each bind sets the label's visibility one way or the other, so a recycled cell never
            // keeps an icon from a previous lottery that had one.
            if (!TextUtils.isEmpty(labelUrl)) {
                holder.label.setVisibility(View.VISIBLE);
                Glide.with(holder.label.getContext())
                        .load(labelUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.label);
            } else {
                holder.label.setVisibility(View.GONE);
            }

            // Uses the first prize image and falls back to the default picture while loading and
            // on error.
            Glide.with(holder.image.getContext())
                 .load(lottery.prize.imgs.get(0))
                 .placeholder(R.drawable.image_default)
                 .error(R.drawable.image_default)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(holder.image);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Holds the child views looked up once per holder, so binding does no view searches.
         */
        class LotteryViewHolder extends RecyclerView.ViewHolder {
            TextView    title;
            ImageView   label;
            ImageView   image;
            ProgressBar progressBar;

            public LotteryViewHolder(View itemView) {
                super(itemView);
                title = ViewUtil.findViewById(itemView, R.id.title);
                label = ViewUtil.findViewById(itemView, R.id.label);
                image = ViewUtil.findViewById(itemView, R.id.image);
                progressBar = ViewUtil.findViewById(itemView, R.id.progress);
            }
        }
    }
}
