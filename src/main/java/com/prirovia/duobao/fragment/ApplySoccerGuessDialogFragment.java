/*
 * Lets the user choose a stake on one soccer match and submits the guess. newInstance stores the
 * TeamMatch as JSON in the arguments, onCreate decodes it and closes the dialog when there is
 * none, and onCreateView builds the views once and wires them up through setupViews. The count
 * field is capped at 50000, and every change updates the add and minus buttons and the prize
 * preview. Confirm posts the match, the count and the chosen odds through
 * ApplySoccerGuessPresenter, whose result arrives in success or failed.
 */
package com.prirovia.duobao.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.model.BaseResponse;
import com.prirovia.duobao.model.TeamMatch;
import com.prirovia.duobao.present.ApplySoccerGuessPresenter;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.Utils;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.NumberEditText;

import java.util.HashMap;

public class ApplySoccerGuessDialogFragment extends BaseDialogFragment implements View.OnClickListener, BasePresenter.Callback {

    private View rootView;
    /**
     * Decoded in onCreate from the JSON in the arguments; when it is null, the dialog dismisses
     * itself.
     */
    private TeamMatch match;
    private View cancelButton;
    private View confirmButton;
    private View addButton;
    private View minusButton;
    private NumberEditText countEdit;
    private TextView hostTextView;
    private TextView guestTextView;
    private TextView hostStatusView;
    private TextView prizeView;
    private String prizeFormat;
    private ApplySoccerGuessPresenter guessPresenter;

    public static ApplySoccerGuessDialogFragment newInstance(TeamMatch match) {
        ApplySoccerGuessDialogFragment fragment = new ApplySoccerGuessDialogFragment();
        // A null match leaves the fragment without arguments, so onCreate dismisses it.
        if (match != null) {
            Bundle args = new Bundle();
            args.putString("_id", DuobaoApp.sGson.toJson(match));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("_id");
            if (!TextUtils.isEmpty(json)) {
                match = DuobaoApp.sGson.fromJson(json, TeamMatch.class);
            }
        }
        // Without a match the dialog closes, and onCreateView makes no view. Match fields are
        // read without null checks later in setupViews and submitGuess.
        if (match == null) {
            dismiss();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (match == null) {
            return null;
        }
        // The view is built once and reused, and it is detached from any previous parent, because
        // Android won't attach a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.apply_soccer_guess, container, false);
            cancelButton = ViewUtil.findViewById(rootView, R.id.cancel);
            confirmButton = ViewUtil.findViewById(rootView, R.id.confirm);
            addButton = ViewUtil.findViewById(rootView, R.id.add);
            minusButton = ViewUtil.findViewById(rootView, R.id.minus);
            countEdit = ViewUtil.findViewById(rootView, R.id.edit);
            prizeView = ViewUtil.findViewById(rootView, R.id.prize);
            hostStatusView = ViewUtil.findViewById(rootView, R.id.hostStatus);
            hostTextView = ViewUtil.findViewById(rootView, R.id.hostText);
            guestTextView = ViewUtil.findViewById(rootView, R.id.guestText);
            prizeFormat = getString(R.string.guess_prize);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // A transparent window background means only the layout's own drawing shows around the
        // dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setupViews();
        return rootView;
    }

    private void setupViews() {
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        hostTextView.setText(match.host_team.name);
        guestTextView.setText(match.guest_team.name);
        final String[] status = getResources().getStringArray(R.array.team_host_status);
        // whichOdd indexes the team_host_status array and is also sent as the guess value in
        // submitGuess.
        hostStatusView.setText(status[match.odds.whichOdd]);
        // This cap must match the 50000 in updateButtonsAndPrize, where reaching it disables the
        // add button.
        countEdit.setMax(50000);
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Buttons and prize are recomputed on every text change of the count field,
                // whatever the source.
                updateButtonsAndPrize();
            }
        });
        countEdit.setPrefer(1);
        countEdit.setSelection(1);
    }

    private void increaseCount() {
        countEdit.operate(1);
    }

    private void decreaseCount() {
        countEdit.operate(-1);
    }


    private void submitGuess() {
        // One presenter is created on the first confirm and reused for later confirms; onDetach
        // stops it.
        if (guessPresenter == null) {
            guessPresenter = ApplySoccerGuessPresenter.newInstance();
            guessPresenter.setCallBack(this);
        }
        HashMap<String, String> map = new HashMap<>();
        // The parameters are the match id, the stake count, which odd the guess is on, and that
        // odd's value.
        map.put("mid", match.id);
        map.put("amount", String.valueOf(countEdit.getCount()));
        map.put("guess", String.valueOf(match.odds.whichOdd));
        map.put("odds", String.valueOf(match.odds.selectedOdd));
        guessPresenter.setPost(map);
        // The request is started by calling onResume on the presenter after the post map is set.
        guessPresenter.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add: {
                increaseCount();
            }
            break;
            case R.id.minus: {
                decreaseCount();
            }
            break;
            case R.id.cancel: {
                dismissAllowingStateLoss();
            }
            break;
            case R.id.confirm: {
                submitGuess();
            }
            break;
        }
    }

    private void updateButtonsAndPrize() {
        int count = countEdit.getCount();
        // At 1 or below only add is enabled, at 50000 or above only minus is enabled, and in
        // between both are enabled.
        if (count <= 1) {
            addButton.setEnabled(true);
            minusButton.setEnabled(false);
        } else if (count >= 50000) {
            addButton.setEnabled(false);
            minusButton.setEnabled(true);
        } else {
            addButton.setEnabled(true);
            minusButton.setEnabled(true);
        }
        // The preview is count times odd times 100, truncated to an int; a count of 3 at odd 2.5
        // gives 3 * 250 = 750.
        String prize = String.format(prizeFormat, "" + (int) (count * (match.odds.selectedOdd * 100.0F)));
        prizeView.setText(prize);
    }

    @Override
    public void onDetach() {
        if (guessPresenter != null) {
            guessPresenter.onStop();
        }
        super.onDetach();
    }

    @Override
    public void success(BasePresenter presenter, Object result) {
        FragmentActivity activity = getActivity();
        Utils.hideKeyboard(activity);
        // Nothing is shown once the dialog no longer has an activity.
        if (guessPresenter == presenter && activity != null) {
            BaseResponse response = (BaseResponse) result;
            if (response.err == 0) {
                ToastUtil.showToast(activity, R.string.complete_order_1);
                dismissAllowingStateLoss();
            } else {
                ToastUtil.showToast(activity, response.err_msg);
                // Error code 2 also opens TopupActivity after the message is shown.
                if (response.err == 2) {
                    TopupActivity.launch(activity);
                }
            }
        }
    }

    @Override
    public void failed(BasePresenter presenter) {
        Utils.hideKeyboard(getActivity());
        // Only a failure of the guess request shows the network error.
        if (presenter == guessPresenter) {
            ToastUtil.showToast(getActivity(), R.string.err_network);
        }
    }
}
