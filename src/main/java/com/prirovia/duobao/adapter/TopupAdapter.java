/*
 * Backs a payment-method picker whose items are either the nested TopupType or model.TopupType
 * objects. When a row view is first created, getView picks the cell class from the item's type,
 * keeps the cell in the view's tag and wires a TopupClickListener. On every call it then rebinds
 * the cell. The static TopupTypeManager builds the fixed list of local methods once, keeping only
 * entries flagged in VISIBLE. NormalCell.onClick marks the tapped method selected, clears the
 * others and refreshes the list only if the tapped one was newly selected.
 */
package com.prirovia.duobao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.widget.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for payment methods, the app's own (TopupAdapter.TopupType) or the server's
 * gateways (model.TopupType); selection state lives in the items themselves.
 */
public class TopupAdapter extends BaseAdapter {

    /**
     * Holds either element type; while null, getCount reports 0 and getItem returns null.
     */
    List<?> items;
    public TopupAdapter(List<?> items) {
        this.items = items;
    }

    public void setData(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Drops the reference instead of clearing the list, so the caller's list is left untouched.
     */
    public void clear() {
        items = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell = null;
        if (convertView == null) {
            // The cell class is chosen only when a view is created; a recycled view keeps its
            // first cell, so rows in one list are expected to share one item type.
            cell = getItem(position) instanceof com.prirovia.duobao.model.TopupType ? new GatewayCell(this) : new NormalCell(this);
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new TopupClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    /**
     * A local payment method; type is what selection compares, icRes and titleRes are resource
     * ids, and key is its string id.
     */
    public static class TopupType {
        public int type;
        public int icRes;
        public int titleRes;
        public boolean selected;
        public String key;

        public TopupType() {}

        public TopupType(int type, int icRes, int titleRes, boolean selected, String key) {
            this.type = type;
            this.icRes = icRes;
            this.titleRes = titleRes;
            this.selected = selected;
            this.key = key;
        }
    }

    public static class TopupTypeManager {

        public static final int TYPE_WECHAT = 0;
        public static final int TYPE_ALIPAY = 1;
        public static final int TYPE_UNIONPAY = 2;
        /**
         * These five arrays are parallel: index i in each describes one method, so they must keep
         * the same length and order.
         */
        public static final String[] TYPE_KEY = {    "wechat",                  "alipay",             "unionpay"};
        public static final int[] IC_RES =      {    R.drawable.ic_wechat_pay,  R.drawable.ic_alipay, R.drawable.ic_unionpay_2};
        public static final int[] TITLE_RES =   {    R.string.weixin,           R.string.zhifubao,    R.string.yinlian};
        public static int[] TYPES =             {    TYPE_WECHAT,               TYPE_ALIPAY,          TYPE_UNIONPAY};
        /**
         * Only entries marked true enter TOPUP_TYPES, so with these flags the list holds the
         * wechat and alipay entries, in that order.
         */
        public static boolean[] VISIBLE = {                      /*0*/true,                   /*1*/true,                false};

        public static final List<TopupType> TOPUP_TYPES;

        static {
            TOPUP_TYPES = new ArrayList<>();
            for (int i = 0, l = TYPES.length; i < l; ++i) {
                if (VISIBLE[i]) {
                    // Every method starts unselected.
                    TOPUP_TYPES.add(new TopupType(TYPES[i], IC_RES[i], TITLE_RES[i], false, TYPE_KEY[i]));
                }
            }
        }


        /**
         * Single shared instance; all of the manager's data is static, so getInstance just hands
         * back this object.
         */
        private static final TopupTypeManager INSTANCE = new TopupTypeManager();
        private TopupTypeManager() {}

        public static TopupTypeManager getInstance() {
            return INSTANCE;
        }
    }

    public static class NormalCell extends BaseCell {

        final TopupAdapter adapter;
        public NormalCell(TopupAdapter adapter) {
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
            // The cast expects items of the nested TopupType, which is what the type check in
            // getView routes here.
            TopupType m = (TopupType) getItem();

            icon.setImageResource(m.icRes);
            titleText.setText(m.titleRes);
            // INVISIBLE, not GONE, keeps the check icon's space so the row layout does not shift
            // when selection changes.
            checkIcon.setVisibility(m.selected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick() {
            TopupType m = (TopupType) getItem();
            boolean hasChanged = false;
            // Walks the whole list: the item with the tapped type becomes selected and every other
            // item is cleared. For example, with wechat selected, tapping alipay sets alipay true
            // and wechat false.
            for (TopupType m2 : (List<TopupType>) adapter.items) {
                if  (m2.type == m.type) {
                    if (!m2.selected) {
                        m2.selected = true;
                        hasChanged = true;
                    }
                } else {
                    m2.selected = false;
                }
            }

            // Redraws only when the tapped method was newly selected; tapping the already-checked
            // method skips notifyDataSetChanged.
            if (hasChanged) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
