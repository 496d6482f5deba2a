/*
 * Shows the outcome of a payment described by an OrderResult JSON string passed in the arguments.
 * onCreate parses it and finishes the screen when nothing was parsed. onCreateView inflates the
 * layout once and calls initViews. An order-level error shows only the failure panel with its
 * message. Otherwise each item gets its name and unit price from the cart and is split into
 * success or failure by its own err. Successful items' prizes are removed from the cart, and each
 * group is drawn by bindOrderItems.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.OrderResult;
import com.prirovia.duobao.model.OrderResultItem;
import com.prirovia.duobao.util.IntentUtil;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PayResultFragment extends BaseFragment {

    private View rootView;
    private TextView discountInfoView;
    /**
     * Parsed from the arguments in onCreate; null means the screen is finishing and no view is
     * built.
     */
    private OrderResult orderResult;

    private View successContainer;
    private TextView successStatusView;
    private TextView successDetailView;
    private TextView successDescView;

    private View failContainer;
    private TextView failStatusView;
    private TextView failDetailView;
    private TextView failDescView;

    /**
     * Format strings loaded lazily on first use and then shared by the success and failure groups.
     */
    private String totalFormat;
    private String countFormat;

    /**
     * The JSON travels under the "_id" key; a null or empty string leaves the fragment without
     * arguments, so onCreate finishes it.
     */
    public static PayResultFragment newInstance(String orderResultJson) {
        final PayResultFragment fragment = new PayResultFragment();
        if(!TextUtils.isEmpty(orderResultJson)) {
            final Bundle args = new Bundle();
            args.putString("_id", orderResultJson);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if(args != null) {
            final String json = args.getString("_id");
            if(!TextUtils.isEmpty(json)) {
                // Parsed with the app's shared Gson instance.
                orderResult = DuobaoApp.sGson.fromJson(json, OrderResult.class);
            }
        }
        if(orderResult == null) {
            // Nothing usable was passed, so the screen is closed; onCreateView then returns null.
            finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen is closing without a result: no view.
        if(orderResult == null) {
            return null;
        }
        // First call inflates and initialises; later calls detach the cached tree from its old
        // parent before returning it again.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.pay_result, container, false);
            initViews();
        }
        else {
            final ViewParent parent = rootView.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        // The tip view is optional in the layout, hence the null check before wiring the
        // join-group click.
        final View tip = rootView.findViewById(R.id.tip);
        if(tip != null) {
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.joinQQGroup(v.getContext());
                }
            });
        }

        successContainer = ViewUtil.findViewById(rootView, R.id.successContainer);
        successStatusView = ViewUtil.findViewById(rootView, R.id.successStatus);
        successDescView = ViewUtil.findViewById(rootView, R.id.successDesc);
        successDetailView = ViewUtil.findViewById(rootView, R.id.successDetail);
        discountInfoView = ViewUtil.findViewById(rootView, R.id.discountInfo);

        failContainer = ViewUtil.findViewById(rootView, R.id.failContainer);
        failStatusView = ViewUtil.findViewById(rootView, R.id.failStatus);
        failDescView = ViewUtil.findViewById(rootView, R.id.failDesc);
        failDetailView = ViewUtil.findViewById(rootView, R.id.failDetail);

        // A nonzero err or a null or empty result list counts as a failed order. It shows a toast
        // and only the failure panel, with err_msg or a blank status.
        if(orderResult.err != 0 || orderResult.order_result == null || orderResult.order_result.isEmpty()) {
            ToastUtil.showToast(getContext(), R.string.pay_fail);
            successContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.VISIBLE);
            failStatusView.setText(TextUtils.isEmpty(orderResult.err_msg) ? "" : orderResult.err_msg);
            return;
        }

        List<OrderResultItem> orderItems = orderResult.order_result;
        final List<OrderResultItem> successItems = new ArrayList<>();
        final List<OrderResultItem> failItems = new ArrayList<>();

        // ids of the successfully paid lotteries, removed from the cart below
        final List<String> participateIds = new ArrayList<>();

        // modify name and unit price
        final Collection<Lottery> cartItems = ShoppingCartManager.getInstance().getAll();
        // Each result item takes the name and unit price of the first cart lottery with the same
        // id; items without a match keep their parsed values. This runs before the split so both
        // groups have prices for their totals.
        for(OrderResultItem orderResultItem : orderItems) {
            for(Lottery lottery : cartItems) {
                if(TextUtils.equals(orderResultItem.id, lottery.id)) {
                    orderResultItem.name = lottery.prize.name;
                    orderResultItem.unit_price = lottery.prize.unit_price;
                    break;
                }
            }
        }

        // An item-level err of 0 marks success; any other value puts the item in the failure
        // group.
        for(OrderResultItem orderResultItem : orderItems) {
            if(orderResultItem.err == 0) {
                successItems.add(orderResultItem);
                participateIds.add(orderResultItem.id);
            }
            else {
                failItems.add(orderResultItem);
            }
        }
        if(participateIds != null && !participateIds.isEmpty()) {
            // Cart removal works on prize ids, so each paid lottery id is mapped through the cart.
            // With no break here, every matching cart entry adds its prize_id; e.g. paid id "a"
            // whose cart lottery has prize_id "p1" removes ["p1"].
            final List<String> prizeIds = new ArrayList<>(participateIds.size());
            for(String id : participateIds) {
                for(Lottery lottery : cartItems) {
                    if(TextUtils.equals(id, lottery.id)) {
                        prizeIds.add(lottery.prize_id);
                    }
                }
            }
            ShoppingCartManager.getInstance().remove(prizeIds);
        }

        // The failure panel is bound first; bindOrderItems hides it when no item failed.
        failStatusView.setText(R.string.pay_fail);
        bindOrderItems(failItems, failContainer, failDetailView, failDescView);

        // The discount line shows only when the order carries discount text.
        if(TextUtils.isEmpty(orderResult.discount_info)) {
            discountInfoView.setVisibility(View.GONE);
        }
        else {
            discountInfoView.setVisibility(View.VISIBLE);
            discountInfoView.setText(orderResult.discount_info);
        }
        successStatusView.setText(R.string.pay_success);
        bindOrderItems(successItems, successContainer, successDetailView, successDescView);
    }

    /**
     * An empty group hides its container. Otherwise the summary shows the item count and the sum
     * of count times unit_price, each in a coloured font tag, followed by one line per item. For
     * counts 2 and 3 at prices 1 and 10, total is 2 and totalPrice is 32.
     */
    private void bindOrderItems(List<OrderResultItem> items, View container, TextView itemsView, TextView infoView) {
        if(items.isEmpty()) {
            container.setVisibility(View.GONE);
        }
        else {
            container.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(totalFormat)) {
                totalFormat = getString(R.string.shopping_cart_total_fmt_1);
            }

            final int total = items.size();
            int totalPrice = 0;
            for(OrderResultItem orderResultItem : items) {
                totalPrice += orderResultItem.count * orderResultItem.unit_price;
            }

            // Html.fromHtml renders the font tags that colour the numbers.
            infoView.setText(Html.fromHtml(String.format(totalFormat,
                    String.format("<font color=#f85562>%s</font>", total),
                    String.format("<font color=#f85562>%s</font>", totalPrice))));

            if(TextUtils.isEmpty(countFormat)) {
                countFormat = getString(R.string.participate_count_is_shortcut);
            }

            // one line per item: name followed by its participate count
            final StringBuffer itemsText = new StringBuffer();
            for(OrderResultItem item : items) {
                // Each line is the formatted prize name, then the count text, then a "<br/>"
                // break.
                itemsText.append(ApplyShoppingCartFragment.getPrizeProperFormatName(item.name));
                itemsText.append(String.format(countFormat, String.format("<font color=#f85562>%s</font>", item.count)));
                itemsText.append("<br/>");
            }
            itemsView.setText(Html.fromHtml(itemsText.toString()));
        }
    }

    @Override
    protected String getStatPageName() {
        // Page name reported by BaseFragment's statistics.
        return "payment_success_showed";
    }
}
