/*
 * Dialog telling the user they won, showing the draw's issue number and the record id. newInstance
 * puts each non-empty value into the arguments, and onCreate reads both back and dismisses the
 * dialog when either is empty. onCreateView inflates the layout, formats the issue number into its
 * string resource and makes the dialog window background transparent.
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
import com.prirovia.duobao.util.ViewUtil;

public class WinPrizeDialogFragment extends BaseDialogFragment {
    /**
     * Argument key for the issue number; the record id is stored under "_id".
     */
    public static final String KEY_ISSUE_NO = "key_issue_no";

    private String recordId;
    private String issueNo;

    private TextView issueNoView;
    private TextView recordIdView;

    /**
     * Empty values are simply left out of the bundle, so onCreate reads them back as null.
     */
    public static WinPrizeDialogFragment newInstance(String recordId, String issueNo) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(recordId)) {
            bundle.putString("_id", recordId);
        }
        if (!TextUtils.isEmpty(issueNo)) {
            bundle.putString(KEY_ISSUE_NO, issueNo);
        }

        WinPrizeDialogFragment fragment = new WinPrizeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            recordId = bundle.getString("_id");
        }
        if (bundle != null) {
            issueNo = bundle.getString(KEY_ISSUE_NO);
        }

        // Both values are required for display, so a missing one closes the dialog.
        if (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(issueNo)) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.umbrella_dialog_fragment_win_prize, container);
        issueNoView = ViewUtil.findViewById(view, R.id.issue_no);
        recordIdView = ViewUtil.findViewById(view, R.id.app_order_id);
        // The string resource acts as a format pattern, and issueNo fills its placeholder.
        String issue = String.format(getString(R.string.umbrella_win_prize_issue_no), issueNo);
        issueNoView.setText(issue);
        recordIdView.setText(recordId);
        // A transparent window background lets only the inflated layout be drawn, without a
        // coloured dialog backdrop.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
