/*
 * Drives the purchase footer of a prize detail screen. It finds its buttons, count field and two
 * panels in the activity's layout, then reacts to clicks and count edits. setData stores a
 * lottery, and when that lottery has a nonzero total, update shows one of two panels: the buy
 * panel, with the count capped at the remaining quantity, or the sold-out panel. Plus and minus
 * step the count through the field, apply opens an order dialog for the current count, and
 * onDestroy drops the activity so no dialog is shown afterwards.
 */
package com.prirovia.duobao.widget;

import android.app.Activity;
import android.view.View;

import com.prirovia.duobao.R;
import com.prirovia.duobao.app.BaseActivity;
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.fragment.ApplyOrderDialogFragment;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.ViewUtil;

public class PrizeDetailFooter implements View.OnClickListener {
    private Activity activity;
    private View plusButton;
    private View minusButton;
    private NumberEditText numberInput;
    private View applyButton;
    private View buyPanel;
    private View detailButton;
    private View soldOutPanel;

    private Lottery lottery;

    /**
     * The views must already be in the activity's content view, because init looks them up and
     * binds listeners at once.
     */
    public PrizeDetailFooter(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        plusButton = ViewUtil.findViewById(activity, R.id.btn_plus);
        minusButton = ViewUtil.findViewById(activity, R.id.btn_minus);
        numberInput = ViewUtil.findViewById(activity, R.id.et_number);
        applyButton = ViewUtil.findViewById(activity, R.id.btn_apply);
        buyPanel = ViewUtil.findViewById(activity, R.id.buy_panel);
        detailButton = ViewUtil.findViewById(activity, R.id.btn_go_ongoing);
        soldOutPanel = ViewUtil.findViewById(activity, R.id.sold_out_panel);
        bindListeners();
    }

    private void bindListeners() {
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        numberInput.addTextChangedListener(new CountTextWatcher(this));
    }

    /**
     * Does nothing until a lottery is set. With at most one left, a count of 1 disables both
     * buttons, 0 enables only plus, and any other count leaves them unchanged. Otherwise, with 5
     * left: count 3 enables both, count 1 disables minus, and count 5 disables plus but keeps
     * minus.
     */
    final void updateButtonStates() {
        if (lottery != null) {
            int count = numberInput.getCount();
            long left = lottery.getLeft();
            if (left <= 1) {
                if (count == 1) {
                    plusButton.setEnabled(false);
                    minusButton.setEnabled(false);
                } else if (count == 0) {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(false);
                }
            } else {
                if (count < left) {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(count > 1);
                } else {
                    plusButton.setEnabled(false);
                    minusButton.setEnabled(true);
                }
            }
        }
    }

    public void setData(Lottery lottery) {
        this.lottery = lottery;
        // A zero total returns after storing the lottery, so the panels keep whatever visibility
        // they had before.
        if (this.lottery == null || this.lottery.total == 0) {
            return;
        }
        update();
    }

    /**
     * Requires a lottery already set, since it is dereferenced without a check.
     */
    public void update() {
        if (lottery.status == Lottery.STATUS_ING) {
            buyPanel.setVisibility(View.VISIBLE);
            soldOutPanel.setVisibility(View.GONE);
            long left = lottery.getLeft();
            // The cast truncates a remaining count above the int range.
            numberInput.setMax((int) left);
            if (left > 0) {
                // The prize's initial unit is preferred, but a unit of 0 or less still yields 1.
                numberInput.setPrefer(Math.max(lottery.prize.init_unit, 1));
            }
        } else {
            buyPanel.setVisibility(View.GONE);
            soldOutPanel.setVisibility(View.VISIBLE);
        }
    }

    private void increase() {
        numberInput.operate(1);
    }

    private void decrease() {
        numberInput.operate(-1);
    }

    /**
     * After this, showApplyDialog does nothing because the activity check fails.
     */
    public void onDestroy() {
        activity = null;
    }

    private void showApplyDialog() {
        // The dialog needs BaseActivity's support fragment manager; a null activity also fails the
        // instanceof test.
        if (activity != null && activity instanceof BaseActivity) {
            ApplyOrderDialogFragment dialogFragment = ApplyOrderDialogFragment.newInstance(
                    numberInput.getCount(), lottery.prize.name, lottery);
            dialogFragment.show(((BaseActivity) activity).getSupportFragmentManager(),
                    ApplyOrderDialogFragment.class.getSimpleName());
            // Back presses and outside taps will not dismiss the order dialog.
            dialogFragment.setCancelable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minus:
                decrease();
                break;

            case R.id.btn_plus:
                increase();
                break;

            case R.id.btn_apply:
                showApplyDialog();
                break;
            case R.id.btn_go_ongoing: {
                // The new lottery carries only the ongoing lottery's id, which is all that is
                // handed to the new detail screen.
                Lottery lottery = new Lottery();
                lottery.id = this.lottery.ongoing_lottery_id;
                    PrizeDetailActivity.launch(v.getContext(),lottery);
            }
                break;
        }
    }
}
