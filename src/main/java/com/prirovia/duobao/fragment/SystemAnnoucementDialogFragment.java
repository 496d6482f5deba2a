/*
 * Shows a system announcement as a dialog with its text and a close button. The text goes in as
 * the "_id" argument and is set on the view only when non-empty. The dialog window gets a
 * transparent background, so only the inflated layout is drawn.
 */
package com.prirovia.duobao.fragment;

import android.app.Dialog;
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
import com.prirovia.duobao.util.ViewUtil;

public class SystemAnnoucementDialogFragment extends BaseDialogFragment {
    private TextView contentView;
    private String content;

    /**
     * An empty announcement leaves no arguments, so content stays null and the layout's own text
     * remains.
     */
    public static SystemAnnoucementDialogFragment newInstance(String announcement) {
        SystemAnnoucementDialogFragment dialogFragment = new SystemAnnoucementDialogFragment();
        do {
            if (TextUtils.isEmpty(announcement)) {
                break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("_id", announcement);
            dialogFragment.setArguments(bundle);
        } while (false);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            content = bundle.getString("_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.view_announcement_annoucement_layout, container);
        ViewUtil.findViewById(rootView, R.id.closeBtn).setOnClickListener(new SystemAnnouncementCloseListener(this));
        contentView = ViewUtil.findViewById(rootView, R.id.content);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // The dialog exists by this point because a dialog fragment creates it before its view;
        // the transparent drawable replaces the window's default background.
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }
}
