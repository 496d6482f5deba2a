/*
 * Lists placed soccer guesses: each row shows the teams and start time, the score if any, the
 * staked amount, the guessed outcome with its odd and the time the guess was placed. A
 * participate-now button, shown only when the match status is 0 and the order status is neither 1
 * nor 2, replays the order's guessed outcome into the match's odds and hands the match to the
 * OnOddClickListener type from SoccerListAdapter. Visibility of that button and of the win badge
 * is recomputed on every bind.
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
import com.prirovia.duobao.model.SoccerOrder;
import com.prirovia.duobao.model.SoccerOrderResult;
import com.prirovia.duobao.model.TeamMatch;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

public class SoccerOrderAdapter extends BaseListAdapter<TeamMatch> {

    /**
     * May be null through the one-argument constructor; the participate button then does nothing.
     */
    private final SoccerListAdapter.OnOddClickListener listener;

	public SoccerOrderAdapter(List<TeamMatch> items) {
		this.items = items;
		listener = null;
	}
	
	public SoccerOrderAdapter(List<TeamMatch> items, SoccerListAdapter.OnOddClickListener listener) {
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
            final BaseCell cell = item;
            // The row click goes to BaseCell.onClick, which this adapter's NormalCell does not
            // override.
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
        // cells take the adapter's listener.
        item.performUpdate(position, parent, getItem(position));
        ((NormalCell) item).setListener(listener);
		return convertView;
	}
	
	// 竞猜订单条目
	public class NormalCell extends BaseCell {

	    private ImageView hostImage;
	    private ImageView guestImage;
	    
	    private TextView hostText;
	    private TextView guestText;
	    private TextView startTimeText;
	    private TextView participateTimeText;
	    
	    private TextView applyRatioText;
	    private TextView applyWhichText;
	    private TextView applyAmountText;
	    
	    private TextView scoreText;
	    private ImageView winImage;
	    private View participateNowButton;
	    
	    private String applyTimeFormat;
	    private String applyRatioFormat;
	    private String applyWhichFormat;
	    private String applyAmountFormat;
	    /**
	     * Labels for the guessed outcome, indexed by order.guess, so the array needs an entry for
	     * every guess value in use.
	     */
	    private String[] statusArray;
	    
	    private SoccerListAdapter.OnOddClickListener listener;
	    
	    void setListener(SoccerListAdapter.OnOddClickListener listener) {
	        this.listener = listener;
	    }
	    
		@Override
		public void onCreate() {
			setCellView(R.layout.cell_guess_order);
			hostImage = (ImageView) findViewById(R.id.hostImage);
			guestImage = (ImageView) findViewById(R.id.guestImage);
			
			hostText = (TextView) findViewById(R.id.hostText);
			guestText = (TextView) findViewById(R.id.guestText);
            winImage = (ImageView) findViewById(R.id.win);
            participateNowButton = findViewById(R.id.participate_now);
            
			startTimeText = (TextView) findViewById(R.id.startTime);
			participateTimeText = (TextView) findViewById(R.id.participate_time);
			
			applyRatioText = (TextView) findViewById(R.id.apply_ratio);
			applyWhichText = (TextView) findViewById(R.id.apply_which);
			applyAmountText = (TextView) findViewById(R.id.apply_amount);
			
            scoreText = (TextView) findViewById(R.id.score);
			
			Context context = getContext();
            Resources resources = context.getResources();
			applyTimeFormat = resources.getString(R.string.guess_apply_time_fmt);
			applyRatioFormat = resources.getString(R.string.guess_apply_ratio_fmt);
			applyWhichFormat = resources.getString(R.string.guess_apply_which_fmt);
			applyAmountFormat = resources.getString(R.string.guess_apply_amount_fmt);
			statusArray = resources.getStringArray(R.array.team_host_status);

            // Acts only when a listener is set; the shown match object itself is changed before
            // the callback.
            participateNowButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        TeamMatch teamMatch = (TeamMatch) getItem();
                        SoccerOrder order = teamMatch.order;
                        // The order's guess index selects the odd: 0 uses odds0, 1 odds1, 2 odds2;
                        // any other value sets whichOdd but leaves selectedOdd as it was.
                        int which = order.guess;
                        teamMatch.odds.whichOdd = which;
                        if (which == 0) {
                            teamMatch.odds.selectedOdd = teamMatch.odds.odds0;
                        } else if (which == 1) {
                            teamMatch.odds.selectedOdd = teamMatch.odds.odds1;
                        } else if (which == 2) {
                            teamMatch.odds.selectedOdd = teamMatch.odds.odds2;
                        }
                        listener.onOddClick(teamMatch, which);
                    }
                }
            });
		}

		@Override
		public void onUpdate() {
			TeamMatch item = (TeamMatch) getItem();
			SoccerOrderResult result = item.result;
			SoccerOrder order = item.order;
			
			// Without a result the score reads " - "; e.g. host_score 2 and guest_score 1 give "2
			// - 1".
			String score = result == null ? String.format("%s - %s", "", "") : String.format("%s - %s", result.host_score, result.guest_score);
			scoreText.setText(score);
			
			String amount = String.format(applyAmountFormat, order.amount);
			applyAmountText.setText(amount);
			
			// The ratio shown is the odd matching the guessed outcome; e.g. guess 1 formats odds1.
			if (order.guess == 0) {
                amount = String.format(applyRatioFormat, item.odds.odds0);
			} else if (order.guess == 1) {
                amount = String.format(applyRatioFormat, item.odds.odds1);
			} else if (order.guess == 2) {
                amount = String.format(applyRatioFormat, item.odds.odds2);
			}
			applyRatioText.setText(amount);
			
			// Indexes statusArray with order.guess, so a guess outside the array's range throws.
			score = String.format(applyWhichFormat, statusArray[order.guess]);
			applyWhichText.setText(score);
			
			// Placed time and match start time both go through TimeUtil.formatDateTime; only the
			// placed time is wrapped in a format.
			score = String.format(applyTimeFormat, TimeUtil.formatDateTime(order.time));
			participateTimeText.setText(score);
			
			startTimeText.setText(TimeUtil.formatDateTime(item.match_time));
			
			hostText.setText(item.host_team.name);
			guestText.setText(item.guest_team.name);
			// Match status 0 shows participate-now and any other status hides it; the win badge is
			// cleared in both cases so a recycled row cannot keep the previous badge. The
			// order-status checks after this override it: order status 1 hides the button, 2 shows
			// the win badge and hides the button, other values keep the match-based result, e.g.
			// match status 0 with order status 2 ends with the badge shown and no button.
			if (item.status == 0) {
                winImage.setImageDrawable(null);
                winImage.setVisibility(View.GONE);
                participateNowButton.setVisibility(View.VISIBLE);
			} else {
                winImage.setImageDrawable(null);
                winImage.setVisibility(View.GONE);
				participateNowButton.setVisibility(View.GONE);
			}
			// 订单状态
			if (order.status == 1) {
                winImage.setImageDrawable(null);
                winImage.setVisibility(View.GONE);
				participateNowButton.setVisibility(View.GONE);
			} else if (order.status == 2) {
                winImage.setImageResource(R.drawable.guess_win);
                winImage.setVisibility(View.VISIBLE);
				participateNowButton.setVisibility(View.GONE);
			}

            // 图片
            Context context = hostImage.getContext();
            // Team icons use the default avatar as placeholder and error image, replacing a
            // recycled row's images.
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
	}
}
