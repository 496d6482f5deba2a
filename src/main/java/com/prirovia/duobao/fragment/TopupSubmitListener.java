/*
 * Validates the chosen top-up amount and starts the request for a signed order. On click it takes
 * the text of the first selected amount tab and rejects empty, non-numeric or below-one values
 * with a toast. It then records the first selected payment type on the fragment, shows progress,
 * and posts the amount and that type's key through the sign presenter.
 */
package com.prirovia.duobao.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.TopupAdapter;
import com.prirovia.duobao.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class TopupSubmitListener implements View.OnClickListener {
    final TopupFragment topupFragment;

    TopupSubmitListener(TopupFragment topupFragment) {
        this.topupFragment = topupFragment;
    }

    @Override
    public void onClick(View v) {
        View selectedView = null;
        for (View tab : topupFragment.tabViews) {
            if (tab.isSelected()) {
                selectedView = tab;
                break;
            }
        }

        // Reads the amount straight from the selected tab's text; an EditText tab, such as the one
        // TopupTabClickListener clears, is also a TextView.
        String amountText = ((TextView) selectedView).getText().toString();

        if (TextUtils.isEmpty(amountText)) {
            ToastUtil.showToast(topupFragment.getContext(), R.string.umbrella_topup_amount_invalid);
            return;
        }

        try {
            // Values such as "0", "-5" or "abc" are all rejected, while "50" passes; the original
            // text, not the parsed int, is what gets sent.
            int amount = Integer.parseInt(amountText);
            if (amount < 1) {
                ToastUtil.showToast(topupFragment.getContext(), R.string.umbrella_topup_amount_invalid);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(topupFragment.getContext(), R.string.umbrella_topup_amount_invalid);
            return;
        }

        // check selected type
        for (TopupAdapter.TopupType type : topupFragment.topupTypes) {
            if (type.selected) {
                // If no type is flagged selected, selectedType keeps whatever value it held
                // before.
                topupFragment.selectedType = type;
                break;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("amount", amountText);
        params.put("platform", topupFragment.selectedType.key);
        topupFragment.showProgress(null, topupFragment.getString(R.string.umbrella_text_submitting));
        topupFragment.signPresenter.setPost(params);
        topupFragment.signPresenter.loadData();
    }
}
