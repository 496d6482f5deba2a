/*
 * Expands or collapses the calculation-rules text with an animated height change, rotates the
 * arrow icon and swaps the hint text. Each click builds the animations if needed, flips the
 * fragment's expanded flag, and records start and end heights. CalculationRulesHeightAnimation
 * reads those heights on every frame. The fragment's recordsText, icon, hintText and expanded
 * fields are the state both classes share.
 */
package com.prirovia.duobao.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.prirovia.duobao.R;

/**
 * A click listener to toggle the content.
 */
class CalculationRulesToggleListener implements View.OnClickListener {

    /**
     * Owning fragment. The height animation also reaches recordsText through this field.
     */
    final CalculationRulesFragment fragment;

    /**
     * Rotate animation to expand
     */
    private Animation expandArrowAnimation;

    /**
     * Rotate animation to collapse
     */
    private Animation collapseArrowAnimation;

    /**
     * Animation to expand and collapse height
     */
    private Animation heightAnimation;

    /**
     * The start height of the animation.
     */
    int startHeight;

    /**
     * The end height of the animation.
     */
    int endHeight;

    /**
     * Ctor
     *
     * @param fragment
     *            The instance
     */
    CalculationRulesToggleListener(final CalculationRulesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Initialize animations
     */
    private void initAnimations() {
        // heightAnimation serves as the built flag, so all three animations are created together
        // on the first click only.
        if (this.heightAnimation == null) {
            // The arrow turns from 0 to -180 degrees around its own centre in 150 ms. fillAfter
            // keeps it in the end pose.
            this.expandArrowAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            this.expandArrowAnimation.setInterpolator(new LinearInterpolator());
            this.expandArrowAnimation.setDuration(150);
            this.expandArrowAnimation.setFillAfter(true);

            this.collapseArrowAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            this.collapseArrowAnimation.setInterpolator(new LinearInterpolator());
            this.collapseArrowAnimation.setDuration(150);
            this.collapseArrowAnimation.setFillAfter(true);

            this.heightAnimation = new CalculationRulesHeightAnimation(this);
        }
    }

    @Override
    public void onClick(final View v) {
        initAnimations();
        // The height is read before anything changes, so a click during a running animation starts
        // from the current in-between size.
        final int height = this.fragment.recordsText.getHeight();
        // The expanded flag is flipped first, so the branch acts on the new state.
        this.fragment.expanded = !this.fragment.expanded;
        if (this.fragment.expanded) {
            this.fragment.recordsText.clearAnimation();
            this.startHeight = height;
            // Full height is the bottom of the last text line. getLayout requires the view to have
            // been laid out already.
            this.endHeight = this.fragment.recordsText.getLayout().getLineBottom(
                    this.fragment.recordsText.getLayout().getLineCount() - 1);
            // Pins the view at its current height so it does not jump to full size before the
            // first frame.
            this.fragment.recordsText.setHeight(startHeight);
            this.heightAnimation.setDuration(250);
            this.fragment.recordsText.startAnimation(this.heightAnimation);
            this.fragment.icon.clearAnimation();
            this.fragment.icon.startAnimation(this.expandArrowAnimation);
            this.fragment.hintText.setText(R.string.expandCalculationRulesDesc);
        } else {
            // A collapse always animates down to zero, so the text ends up fully hidden.
            this.endHeight = 0;
            this.startHeight = height;
            this.fragment.recordsText.clearAnimation();
            this.heightAnimation.setDuration(250);
            this.fragment.recordsText.startAnimation(this.heightAnimation);
            this.fragment.icon.clearAnimation();
            this.fragment.icon.startAnimation(this.collapseArrowAnimation);
            this.fragment.hintText.setText(R.string.collapseCalculationRulesDesc);
        }
    }
}
