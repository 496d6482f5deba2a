/*
 * Hooks the footer's count field so that its +/- buttons are re-evaluated after every edit; only
 * afterTextChanged does any work.
 */
package com.prirovia.duobao.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the footer's +/- buttons whenever the count changes.
 */
class CountTextWatcher implements TextWatcher {
    final PrizeDetailFooter footer;

    CountTextWatcher(PrizeDetailFooter footer) {
        this.footer = footer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the text has settled, including after edits made by code.
        footer.updateButtonStates();
    }
}
