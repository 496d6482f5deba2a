/*
 * Supplies grid cells for a list of Item entries, each with an icon resource, title and optional
 * tip; row views are inflated once, their child views cached in a holder kept as the view's tag,
 * and rebound on every getView call.
 */
package com.prirovia.duobao.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

import java.util.List;

public class MineGridAdapter extends BaseAdapter {

	private List<Item> items;
	
	public MineGridAdapter(List<Item> items) {
		this.items = items;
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
		GridViewHolder gridViewHolder;
        if (convertView == null) {
			// With a null parent the inflater does not build layout params from the root's layout
			// attributes; the grid assigns its own.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_mine_grid, null);
            gridViewHolder = new GridViewHolder();
			gridViewHolder.titleText = ViewUtil.findViewById(convertView, R.id.title);
			gridViewHolder.iconImage = ViewUtil.findViewById(convertView, R.id.image);
			gridViewHolder.tipText = ViewUtil.findViewById(convertView, R.id.tip);
			convertView.setTag(gridViewHolder);
		} else {
			gridViewHolder = (GridViewHolder) convertView.getTag();
		}
        Item item = (Item) getItem(position);
        gridViewHolder.iconImage.setImageResource(item.iconRes);
        gridViewHolder.titleText.setText(item.title);
        // INVISIBLE rather than GONE keeps the tip's space, so cells with and without a tip share
        // one layout; both branches also reset visibility left over from a recycled cell.
        if (TextUtils.isEmpty(item.tip)) {
			gridViewHolder.tipText.setVisibility(View.INVISIBLE);
        } else {
			gridViewHolder.tipText.setVisibility(View.VISIBLE);
			gridViewHolder.tipText.setText(item.tip);
		}
        return convertView;
	}

	private static class GridViewHolder {
		
		TextView titleText;
		ImageView iconImage;
        TextView tipText;
	}
	
	/**
	 * Immutable grid entry; id is not read by this adapter, and a null or empty tip hides the tip
	 * view.
	 */
	public static class Item {
		
		public final int id;
        public final int iconRes;
        public final String title;
        public final String tip;
        
        public Item(int id, int iconRes, String title, String tip) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
            this.tip = tip;
        }
	}
}
