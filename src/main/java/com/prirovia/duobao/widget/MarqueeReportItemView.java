/*
 * One slide of the scrolling purchase notice: an avatar image beside a line of text, inflated from
 * cell_marquee_report by every constructor. MarqueeReportSwitcher creates these slides through its
 * view factory and fills each one with setText and setImage before switching to it.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

/**
 * <p>
 * 滚动通告中一则报告的详细view.
 * </p>
 */
public class MarqueeReportItemView extends LinearLayout {

    private ImageView imageView;
    private TextView  textView;

    public MarqueeReportItemView(Context context) {
        super(context);
        initView();
    }

    public MarqueeReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarqueeReportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MarqueeReportItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Attaches the layout to this view, so the lookups below find the image and title inside
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_marquee_report, this, true);

        imageView = ViewUtil.findViewById(this, R.id.image);
        textView  = ViewUtil.findViewById(this, R.id.title);
    }

    public void setImage(String url) {
        // Loads the URL asynchronously, showing the default avatar while loading and if the load
        // fails, so a reused slide does not keep the previous user's picture.
        Glide.with(imageView.getContext())
             .load(url)
             .placeholder(R.drawable.ic_avatar_default_large)
             .error(R.drawable.ic_avatar_default_large)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(imageView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
