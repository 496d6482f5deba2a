/*
 * Draws a row of indicator icons from one Drawable, one per page. onMeasure sizes the row from the
 * drawable's intrinsic size, the count, the gap and the padding. onDraw draws each slot, giving
 * the focused state to slot pos when offset is 0; during a scroll it draws one more focused copy
 * between pos and pos + 1. Count, drawable and gap changes ask for a new layout, while position
 * changes only redraw.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.prirovia.duobao.R;

public class IndicatorView extends View {

	//图标
	private Drawable drawable;
	//数量
	private int count; 
	//当前索引值
	private int pos;
	//当前索引的偏移量
	private float offset;
	//图标间距
	private int space;
	//绘制边框，切割drawable大小
	private Rect bounds;
	
	/**
	 * Passed to setState to draw the current slot; emptyStateSet draws the others.
	 */
	private final static int[] focusedStateSet = { android.R.attr.state_focused };
	private final static int [] emptyStateSet = new int[0];
	
	public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(attrs, defStyleAttr);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public IndicatorView(Context context) {
		super(context);
		initAttributes(null, 0);
	}
	
	/**
	 * Called from every constructor; with null attrs all values come from the defaults below or
	 * the style.
	 */
	private void initAttributes(AttributeSet attrs, int defStyleAttr) {
		
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.IndicatorView, defStyleAttr, 0);
				
		drawable = a.getDrawable(R.styleable.IndicatorView_indicatorDrawable);
		
		// Defaults: one icon, first slot current, no gap.
		count = a.getInt(R.styleable.IndicatorView_indicatorCount, 1);
		pos = a.getInt(R.styleable.IndicatorView_indicatorPos, 0);
		space = a.getDimensionPixelOffset(R.styleable.IndicatorView_indicatorSpace, 0);
		
		// The TypedArray must be recycled after reading and not used again.
		a.recycle();
		
		bounds = new Rect();
		
		// Setting the callback lets an animated drawable ask this view to redraw; verifyDrawable
		// accepts it.
		if (drawable != null) {
			drawable.setState( emptyStateSet );
			drawable.setCallback( this );
		}
		
	}

	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * Setting the same drawable again is ignored.
	 */
	public void setDrawable(Drawable drawable) {
		if (this.drawable != drawable) {
			// Stops callbacks the old drawable scheduled on this view.
			unscheduleDrawable(this.drawable);
			this.drawable = drawable;
			if (drawable != null) {
				drawable.setCallback(this);
			}
			// A new drawable may have a different intrinsic size, so the view is measured again.
			requestLayout();
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		if (this.count != count) {
			this.count = count;
			requestLayout();
		}
	}

	public int getPos() {
		return pos;
	}
	
	public void setPos(int pos) {
		setPos(pos, 0.0f);
	}

	/**
	 * offset is the fraction scrolled from pos toward pos + 1; an unchanged pair does not redraw.
	 */
	public void setPos(int pos, float offset) {
		if (this.pos != pos || this.offset != offset) {
			this.pos = pos;
			this.offset = offset;
			// Only a redraw, since the measured size does not depend on the position.
			invalidate();
		}
	}

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		if (this.space != space) {
			this.space = space;
			requestLayout();
		}
	}

	/**
	 * Example: icons 20 px wide, count 3, space 10 and no padding give 20 * 3 + 10 * 2 = 80 px
	 * wide.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		
		int iw = drawable == null ? 0 : drawable.getIntrinsicWidth();
		int ih = drawable == null ? 0 : drawable.getIntrinsicHeight();
		
		// A count of 0 leaves the width at 0, without the padding; the height still includes it.
		if (count != 0) {
			w = iw * count + space * (count - 1) 
					+ getPaddingLeft() 
					+ getPaddingRight();
		}
		
		h = ih 
				+ getPaddingTop() 
				+ getPaddingBottom();
		
		// resolveSize keeps the desired size within the parent's limits, such as an EXACTLY or
		// AT_MOST spec.
		w = resolveSize(w, widthMeasureSpec);
		h = resolveSize(h, heightMeasureSpec);
		
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// With no drawable nothing is drawn, though the view keeps its measured padding size.
		if (drawable != null) {
			int w = drawable.getIntrinsicWidth();
			// bounds is one Rect reused for every draw, so no allocation happens here.
			bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			
			drawable.setState( emptyStateSet );
			
			// Slot i starts at paddingLeft + (iconWidth + space) * i.
			for (int i = 0; i < count; i++) {
				bounds.offsetTo(getPaddingLeft() + (w + space) * i, getPaddingTop());
				
				// While a scroll is in progress no slot shows focus; only the moving copy below
				// does.
				if (offset == 0 && pos == i) {
					drawable.setState(focusedStateSet);
				} else {
					drawable.setState( emptyStateSet );
				}
				
				drawable.setBounds( bounds );
				drawable.draw( canvas );
			}
			
			//绘制偏移量
			if (offset != .0f) {
				drawable.setState(focusedStateSet);
				// Example: width 20, space 10, pos 1 and offset 0.5 put the moving copy at
				// paddingLeft + 45, halfway between slots 1 and 2.
				bounds.offsetTo((int) ((w + space) * (pos + offset)) + getPaddingLeft(), getPaddingTop());
				drawable.setBounds( bounds );
				drawable.draw( canvas );
			}
			
		}
		
	}

	/**
	 * Lets the drawable set on this view invalidate it and schedule its animations.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return drawable == who || super.verifyDrawable(who);
	}

}
