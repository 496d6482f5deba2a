/*
 * Shows one step of a win-progress timeline: a title, a time and an indicator over a background
 * node drawable. setData stores a WinStatus and a progress state, and updateView turns the state
 * into selected flags and a node drawable, then fills the title and time. Only the doing state
 * selects the title and time. Doing and done both select the indicator, and prepare selects
 * nothing.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.WinStatus;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.util.ViewUtil;

/**
 * < 中奖状态视图 >
 */
public class WinStatusView extends RelativeLayout {

    private WinStatus status;

    /**
     * 0:进行中  1:已完成  -1:准备中
     */
    private int state = STATUS_PREPARE;
    public static final int STATUS_DOING = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_PREPARE = -1;

    private TextView titleView;
    private TextView timeView;
    private View doingIndicator;
    private View background;

    public WinStatusView(Context context) {
        super(context);
        init(context);
    }

    public WinStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WinStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public WinStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_win_status, this, true);
        doingIndicator = ViewUtil.findViewById(this, R.id.doing_indicator);
        background = ViewUtil.findViewById(this, R.id.background);
        timeView = ViewUtil.findViewById(this, R.id.status_time);
        titleView = ViewUtil.findViewById(this, R.id.title);
    }

    /**
     * 设置数据
     * @param status 状态数据
     * @param state 进度:0进行中  1已完成  -1准备中
     */
    public void setData(WinStatus status, int state) {
        this.status = status;
        this.state = state;
        // A null status still stores the new state but skips redrawing, so the views keep their
        // old look until a non-null status arrives.
        if(status != null) {
            updateView();
        }
    }

    /**
     * Relies on status being non-null, which setData checks before calling.
     */
    private void updateView() {
        if(state == STATUS_DOING) {
            timeView.setSelected(true);
            titleView.setSelected(true);
            doingIndicator.setSelected(true);
            background.setBackgroundResource(R.drawable.ic_shape_status_node_doing);
        } else if (state == STATUS_DONE) {
            timeView.setSelected(false);
            titleView.setSelected(false);
            doingIndicator.setSelected(true);
            background.setBackgroundResource(R.drawable.ic_shape_status_node_done);
        } else if (state == STATUS_PREPARE) {
            timeView.setSelected(false);
            titleView.setSelected(false);
            doingIndicator.setSelected(false);
            background.setBackgroundResource(R.drawable.ic_shape_status_node_prepare);
        }
        // 设置标题
        if(!TextUtils.isEmpty(status.title)) {
            titleView.setText(status.title);
        } else {
            // Clearing instead of skipping stops an earlier setData call's title from remaining.
            titleView.setText("");
        }

        // 设置时间
        if(status.time > 0) {
            timeView.setText(TimeUtil.formatDateTime(status.time));
        } else {
            timeView.setText("");
        }
    }
}
