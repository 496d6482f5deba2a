/*
 * Shows a message in a fixed-size dialog with a transparent window background. newInstance stores
 * the message only when it is non-empty, and onCreate reads it back and dismisses the dialog when
 * there is none. onCreateView puts the message into the text view and sizes the window.
 */
package com.prirovia.duobao.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;

public class LuckMoneyDialogFragment extends BaseDialogFragment {
    private String message;

    private TextView messageView;

    public static LuckMoneyDialogFragment newInstance(String message) {
        LuckMoneyDialogFragment fragment = new LuckMoneyDialogFragment();
        if (!TextUtils.isEmpty(message)) {
            Bundle args = new Bundle();
            args.putString("_id", message);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            this.message = args.getString("_id");
        }
        // Covers both a missing argument and an empty string.
        if (TextUtils.isEmpty(this.message)) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View maskView = View.inflate(getActivity(), R.layout.dialog_luckymoney_layout, container);
        messageView = ViewUtil.findViewById(maskView, R.id.luckyContent);
        messageView.setText(message);

        // The size is given in dp and converted to pixels for the device density, so the dialog is
        // 225 by 270 dp on any screen.
        int dialogWidth = Utils.dip2px(getActivity(), 225);
        int dialogHeight = Utils.dip2px(getActivity(), 270);
        // The window's default background is replaced by a transparent one, so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        return maskView;
    }
}
