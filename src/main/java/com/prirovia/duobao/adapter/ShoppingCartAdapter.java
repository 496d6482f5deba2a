/*
 * Renders shopping-cart lottery rows whose quantity changes through plus and minus buttons,
 * typing, or a buy-all toggle, and whose rows can be deleted. Quantity changes that reach the text
 * field go through its watcher, which writes the unit to ShoppingCartManager, syncs the buy-all
 * state with the remaining count and notifies the OnCartChangeListener. Deleting removes the
 * lottery from both the adapter's list and the manager, then refreshes the list.
 */
package com.prirovia.duobao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.widget.BaseCell;
import com.prirovia.duobao.widget.NumberEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShoppingCartAdapter extends BaseLottoryAdapter {

    /**
     * Passed to each cell when it is created; a null listener is allowed and only skips change
     * notifications.
     */
    private OnCartChangeListener listener;

    public ShoppingCartAdapter(List<Lottery> data, OnCartChangeListener listener) {
        lotteries = data;
        this.listener = listener;
    }

    public interface OnCartChangeListener {

        public void onChange(Lottery lottery);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell item;
        if (convertView == null) {
            // The listener is attached only at creation, since recycled cells keep the one they
            // were built with.
            item = new ShoppingCartCell();
            ((ShoppingCartCell) item).setChangeListener(listener);
            item.performCreate(position, parent, getItem(position));
            convertView = item.getCellView();
            convertView.setTag(item);
        } else {
            item = (BaseCell) convertView.getTag();
        }

        item.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    /**
     * Non-static so its click handlers can reach the adapter's lotteries list and
     * notifyDataSetChanged.
     */
    private class ShoppingCartCell extends BaseCell {

        private ImageView imageView;
        private TextView titleText;
        private TextView totalText;
        private View minusButton;
        private View addButton;
        private NumberEditText editText;
        private View deleteButton;
        private View buyAllButton;
        private ImageView labelImage;
        /**
         * Read once per cell from resources and reused on every bind; it receives the total and
         * the colored remaining count.
         */
        private String totalFormat;
        
        private OnCartChangeListener listener;

        void setChangeListener(OnCartChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCreate() {
            setCellView(R.layout.cell_shopping_cart);
            imageView = (ImageView) findViewById(R.id.image);
            titleText = (TextView) findViewById(R.id.title);
            totalText = (TextView) findViewById(R.id.totalAndLeft);
            minusButton = findViewById(R.id.minus);
            addButton = findViewById(R.id.add);
            editText = (NumberEditText) findViewById(R.id.edittext);
            deleteButton = findViewById(R.id.delete);
            labelImage = (ImageView) findViewById(R.id.label);
            buyAllButton = findViewById(R.id.buyAll);
            Resources resources = totalText.getResources();
            totalFormat = resources.getString(R.string.totalNeedAndLeft);
            // 全包按钮
            buyAllButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle acts on its current state: deselecting resets the quantity to the
                    // lottery's preferred count, selecting sets it to everything left, e.g. 12
                    // left puts 12 in the field.
                    boolean selected = v.isSelected();
                    Lottery lottery = (Lottery) getItem();
                    int unit = 0;
                    if (selected) {
                        v.setSelected(false);
                        unit = lottery.getPreferCount();
                    } else {
                        v.setSelected(true);
                        unit = lottery.getLeft();
                        MobclickAgent.onEvent(v.getContext(), "shoppingcart_takeall_click", lottery.prize_id);
                    }
                    // Writing the field fires the text watcher below, which stores the unit and
                    // re-derives the selection just set here from the new value.
                    editText.setText("" + unit);
                }
            });
            // 减号
            minusButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.operate(-1);
                }
            });
            // 加号
            addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.operate(+1);
                }
            });
            // 删除按钮
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Lottery lottery = (Lottery) getItem();
                    // Removes the lottery from the adapter's own list and from the cart manager so
                    // both stay in step; notifyDataSetChanged then rebinds rows without it.
                    lotteries.remove(lottery);
                    ShoppingCartManager.getInstance().remove(lottery);
                    MobclickAgent.onEvent(v.getContext(), "shoppingcart_delete_click", lottery.prize_id);
                    notifyDataSetChanged();
                }
            });
            // 监听输入框
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text that is empty or not a whole number, such as a cleared field mid-edit,
                    // falls back to one unit.
                    int unit = 1;
                    try {
                        unit = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    Lottery lottery = (Lottery) getItem();
                    // Example: with 8 left, a value of 8 or 10 selects buy-all and 7 clears it, so
                    // the toggle mirrors the typed amount.
                    if (unit >= lottery.getLeft()) {
                        // 输入框的值大于等于该商品剩余的最大购买量，就自动将全包按钮选中
                        buyAllButton.setSelected(true);
                    } else {
                        buyAllButton.setSelected(false);
                    }
                    // The manager is updated on every text change, including those written by
                    // onUpdate and the buy-all button, before the listener is told.
                    ShoppingCartManager.getInstance().setLotteryBuyUnit(lottery, unit);
                    if (listener != null) {
                        listener.onChange(lottery);
                    }
                }
            });
        }

        @Override
        public void onUpdate() {
            Lottery lottery = (Lottery) getItem();
            int total = lottery.total;
            int left = lottery.getLeft();
            // Applied before the text is written below, since a recycled cell may still hold the
            // previous row's limit.
            editText.setMax(left);
            editText.clearFocus();
            titleText.setText(lottery.prize.name);
            // The remaining count is wrapped in a font tag for Html.fromHtml; e.g. total 100 and
            // left 37 pass 100 and "<font color=#f85562>37</font>" to the format.
            totalText.setText(Html.fromHtml(String.format(totalFormat, total, "<font color=#f85562>" + left + "</font>")));

            // 设置标签
            String revealTypeIcon = lottery.prize.reveal_type_icon;
            // A null or empty icon hides the label entirely, so a recycled cell does not show
            // another row's label.
            if (!TextUtils.isEmpty(revealTypeIcon)) {
                labelImage.setVisibility(View.VISIBLE);
                Context context = labelImage.getContext();
                Glide.with(context)
                        .load(revealTypeIcon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(labelImage);
            } else {
                labelImage.setVisibility(View.GONE);
            }

            // 如果当前期数该商品的购买量大于等于了实际剩余的最大购买量，就自动选中全包
            int buyUnit = ShoppingCartManager.getInstance().getBuyUnit(lottery);
            if (buyUnit >= left) {
                buyAllButton.setSelected(true);
            } else {
                buyAllButton.setSelected(false);
            }
            // Setting the text fires the watcher, so each bind also writes this unit back to the
            // manager and calls the change listener.
            editText.setText("" + buyUnit);
            Context context = imageView.getContext();
            // Uses the first prize image, so prize.imgs must hold at least one entry or get(0)
            // throws.
            Glide.with(context)
                    .load(lottery.prize.imgs.get(0))
                    .placeholder(R.drawable.image_default)
                    .error(R.drawable.image_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }
}
