/*
 * Shows Trend rows in a list, each drawn by a reusable cell that is built once per new row view
 * and refreshed on every bind; the cell fills issue, remaining, participation and lucky-number
 * text and loads an avatar through Glide.
 */
package com.prirovia.duobao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Trend;
import com.prirovia.duobao.widget.BaseCell;
import com.prirovia.duobao.widget.RoundedImageView;

import java.util.List;

public class ChartAdapter extends BaseListAdapter<Trend> {

	public ChartAdapter(List<Trend> data) {
		items = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseCell item;
        // A fresh row view is built only when the list has none to recycle; the cell is stored as
        // the view's tag so later binds can fetch it instead of building again.
        if (convertView == null) {
        	item = new ChartCell();
            item.performCreate(position, parent, getItem(position));
            convertView = item.getCellView();
            convertView.setTag(item);
        } else {
        	item = (BaseCell) convertView.getTag();
        }
        
        // Runs for new and recycled views alike, so all per-row content must be set in onUpdate
        // rather than onCreate.
        item.performUpdate(position, parent, getItem(position));
		return convertView;
	}
	
	static class ChartCell extends BaseCell {
	    
	    private TextView issueText;
	    private TextView leftText;
        private TextView participateCountText;
        private TextView luckyNumberText;
		private RoundedImageView avatarImage;
	    
		@Override
		public void onCreate() {
			setCellView(R.layout.cell_chart);
			issueText = (TextView) findViewById(R.id.issue);
			leftText = (TextView) findViewById(R.id.left);
			participateCountText = (TextView) findViewById(R.id.participate_count);
			luckyNumberText = (TextView) findViewById(R.id.luckyNumber);
			avatarImage = (RoundedImageView) findViewById(R.id.image);
		}

		@Override
		public void onUpdate() {
			Trend item = (Trend) getItem();
			issueText.setText(String.valueOf(item.id));
			leftText.setText(String.valueOf(item.win_remain));
			participateCountText.setText(String.valueOf(item.buy_unit));
			luckyNumberText.setText(item.lucky_num);
            Context context = avatarImage.getContext();
            // The same default drawable serves as placeholder and error image, so a recycled row
            // shows the default instead of the previous row's picture while loading or when the
            // avatar fails.
            Glide.with(context)
                    .load(item.avatar)
                    .placeholder(R.drawable.ic_avatar_default_large)
                    .error(R.drawable.ic_avatar_default_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarImage);
		}
	}
}
