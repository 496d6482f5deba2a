/*
 * A card showing an icon, a description and an amount, inflated from layout_mine_card by every
 * constructor. Callers set each part through the three setters, which write directly to the child
 * views found once in initView.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

public class MineCardLayout extends RelativeLayout {

    private TextView  descriptionView;
    private TextView  amountView;
    private ImageView iconView;

    public MineCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public MineCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MineCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches to this RelativeLayout, so the layout's children become this card's children
        // and the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_mine_card, this, true);
        descriptionView   = ViewUtil.findViewById(this, R.id.description);
        amountView        = ViewUtil.findViewById(this, R.id.amount);
        iconView          = ViewUtil.findViewById(this, R.id.icon);
    }

    public void setDescriptionText(CharSequence text) {
        descriptionView.setText(text);
    }

    public void setAmoutText(CharSequence text) {
        amountView.setText(text);
    }

    /**
     * Takes a drawable resource id and sets it on the icon view.
     */
    public void setIconImage(int drawable) {
        iconView.setImageResource(drawable);
    }
}
