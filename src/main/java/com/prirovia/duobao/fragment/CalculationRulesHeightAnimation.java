/*
 * Animation that sets the rules text view's height on every frame. The start and end heights come
 * from the toggle listener that owns it.
 */
package com.prirovia.duobao.fragment;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

/**
 * Animation for height.
 */
class CalculationRulesHeightAnimation extends Animation {

    /**
     * The heights are read from the toggle on each frame, so the toggle must set them before it
     * starts this animation.
     */
    final CalculationRulesToggleListener toggle;

    /**
     * Instance
     */
    final TextView contentView;

    CalculationRulesHeightAnimation(final CalculationRulesToggleListener toggle) {
        this.toggle = toggle;
        // The view is captured once, so recordsText must already exist when the toggle first
        // builds this animation.
        this.contentView = this.toggle.fragment.recordsText;
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation#applyTransformation(float,
     * android.view.animation.Transformation)
     */
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        // This is a linear blend truncated to an int. For example, start 0, end 300 and time 0.5
        // give a height of 150.
        final int height = (int) (this.toggle.startHeight + (this.toggle.endHeight - this.toggle.startHeight)
                * interpolatedTime);
        final ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
        params.height = height;
        // Setting the params again makes the view lay out with the changed height.
        this.contentView.setLayoutParams(params);
    }
}
