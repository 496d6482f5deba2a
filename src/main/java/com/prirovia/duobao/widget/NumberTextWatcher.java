/*
 * After each edit that leaves text in the field, passes NumberEditText's current count back to its
 * own clampToRange.
 */
package com.prirovia.duobao.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps a typed count within the field's range; empty text is left alone.
 */
class NumberTextWatcher implements TextWatcher {
    final NumberEditText editText;

    NumberTextWatcher(NumberEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skipping empty text lets the user clear the field before typing a new number.
        if (!TextUtils.isEmpty(s)) {
            editText.clampToRange(editText.getCount());
        }
    }
}
