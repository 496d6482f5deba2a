/*
 * Lists soccer matches open for guessing, each row showing the deadline, both teams with icons and
 * three odds for host win, tie and host loss. Tapping an odd, or a team area that stands for one,
 * records the choice on the match's odds object and reports the match and index 0, 1 or 2 to an
 * OnOddClickListener; tapping elsewhere on the row only shows a tip toast. Without a listener, odd
 * taps do nothing.
 */
package com.prirovia.duobao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.TeamMatch;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class SoccerListAdapter extends BaseListAdapter<TeamMatch> {

	/**
	 * Final and possibly null; the one-argument constructor leaves it null, which turns odd taps
	 * into no-ops.
	 */
	private final OnOddClickListener listener;
	
	public SoccerListAdapter(List<TeamMatch> items) {
		this.items = items;
		listener = null;
	}

    public SoccerListAdapter(List<TeamMatch> items, OnOddClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseCell item;
        if (convertView == null) {
        	item = new NormalCell();
            item.performCreate(position, parent, getItem(position));
            convertView = item.getCellView();
            // A final copy lets the anonymous listener reach the cell; the row click is wired once
            // per created view and kept when the view is recycled.
            final BaseCell cell = item;
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cell.onClick();
                }
            });
            convertView.setTag(item);
        } else {
        	item = (BaseCell) convertView.getTag();
        }
        
        // The cell's listener is reassigned right after this update on every bind, so recycled
        // cells carry the adapter's current listener.
        item.performUpdate(position, parent, getItem(position));
        ((NormalCell) item).setListener(listener);
		return convertView;
	}
	
	// 比赛竞猜条目
	public class NormalCell extends BaseCell {
	    
	    private ImageView hostImage;
	    private TextView hostText;
        private View hostContainer;
        private ImageView guestImage;
        private TextView guestText;
        private View guestContainer;
        private TextView odd0Text;
        private TextView odd1Text;
        private TextView odd2Text;
        private TextView endTimeText;
        
        /**
         * Resource formats read once in onCreate; each takes one argument, either the formatted
         * deadline or one odd value.
         */
        private String guessEndTimeFormat;
        private String hostWinFormat;
        private String hostTieFormat;
        private String hostLoseFormat;
        
        private OnOddClickListener listener;
        
        void setListener(OnOddClickListener listener) {
            this.listener = listener;
        }
        
		@Override
		public void onCreate() {
			setCellView(R.layout.cell_guess);
			hostImage = (ImageView) findViewById(R.id.hostImage);
			hostText = (TextView) findViewById(R.id.hostText);
			hostContainer = findViewById(R.id.hostContainer);
			guestImage = (ImageView) findViewById(R.id.guestImage);
			guestText = (TextView) findViewById(R.id.guestText);
            guestContainer = findViewById(R.id.guestContainer);
            odd0Text = (TextView) findViewById(R.id.odd0);
			odd1Text = (TextView) findViewById(R.id.odd1);
            odd2Text = (TextView) findViewById(R.id.odd2);
            endTimeText = (TextView) findViewById(R.id.endTime);
            Context context = getContext();
            Resources resources = context.getResources();
            guessEndTimeFormat = resources.getString(R.string.guess_end_time);
            hostWinFormat = resources.getString(R.string.team_host_win_fmt);
            hostTieFormat = resources.getString(R.string.team_host_tie_fmt);
            hostLoseFormat = resources.getString(R.string.team_host_lose_fmt);

            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    TeamMatch match = (TeamMatch) getItem();
                    // The selection is stored on the match's odds object before the callback, so
                    // the listener can read selectedOdd and whichOdd; with no listener nothing is
                    // recorded.
                    if (listener != null) {
                        if (id == R.id.odd0) {
                            // Index 0 pairs with odds0 and the host-win label set in onUpdate, 1
                            // with the tie, 2 with the host loss.
                            match.odds.selectedOdd = match.odds.odds0;
                            match.odds.whichOdd = 0;
                            listener.onOddClick(match, 0);
                        } else if (id == R.id.odd1) {
                            match.odds.selectedOdd = match.odds.odds1;
                            match.odds.whichOdd = 1;
                            listener.onOddClick(match, 1);
                        } else if (id == R.id.odd2) {
                            match.odds.selectedOdd = match.odds.odds2;
                            match.odds.whichOdd = 2;
                            listener.onOddClick(match, 2);
                        }
                    }
                }
            };
            odd0Text.setOnClickListener(clickListener);
            odd1Text.setOnClickListener(clickListener);
            odd2Text.setOnClickListener(clickListener);

            hostContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the host team stands for a host win, so it replays the odd0 click
                    // through the same handler.
                    odd0Text.performClick();
                }
            });

            guestContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the guest team stands for a host loss, so it replays the odd2 click
                    // rather than taking a separate path.
                    odd2Text.performClick();
                }
            });
		}

		@Override
		public void onUpdate() {
			TeamMatch item = (TeamMatch) getItem();
			// 截止时间
            String endTime = String.format(guessEndTimeFormat, TimeUtil.formatDateTime(item.cut_time));
            // The deadline is cut_time turned into display text by TimeUtil and then embedded in
            // the resource format.
            endTimeText.setText(endTime);
            // 赔率
            String odd0 = String.format(hostWinFormat, item.odds.odds0);
            odd0Text.setText(odd0);
            String odd1 = String.format(hostTieFormat, item.odds.odds1);
            odd1Text.setText(odd1);
            String odd2 = String.format(hostLoseFormat, item.odds.odds2);
            odd2Text.setText(odd2);
            // 队名
            hostText.setText(item.host_team.name);
            guestText.setText(item.guest_team.name);
            // 图片
            Context context = hostImage.getContext();
            // Both team icons fall back to the default avatar while loading or on failure,
            // replacing a recycled row's previous images.
            Glide.with(context)
                    .load(item.host_team.icon)
                    .placeholder(R.drawable.ic_avatar_default_large)
                    .error(R.drawable.ic_avatar_default_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(hostImage);
            Glide.with(guestImage.getContext())
                    .load(item.guest_team.icon)
                    .placeholder(R.drawable.ic_avatar_default_large)
                    .error(R.drawable.ic_avatar_default_large)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(guestImage);
		}

        @Override
        public void onClick() {
            super.onClick();
            ToastUtil.showToast(getContext(), R.string.guess_selected_tip);
        }
	}
	
	/**
	 * Receives the tapped match with selectedOdd and whichOdd already set, plus which: 0 host win,
	 * 1 tie, 2 host loss.
	 */
	public interface OnOddClickListener {
	    
	    public void onOddClick(TeamMatch teamMatch, int which);
	}
}
