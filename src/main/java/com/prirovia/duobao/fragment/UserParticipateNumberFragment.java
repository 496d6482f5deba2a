/*
 * Shows the numbers a user took in one lottery draw, from a UserParticipateLottery handed over as
 * Gson JSON in the fragment arguments. newInstance serialises the lottery, and onCreate parses it
 * back, finishing the activity if the arguments, the JSON or the parsed object are missing.
 * onCreateView inflates the root view or reuses it, then binds the lottery. Binding closes the
 * screen on a server error or a missing lottery body; otherwise it fills the header and writes the
 * first participation record's numbers into the content text.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.UserParticipateLottery;
import com.prirovia.duobao.model.UserParticipateRecord;
import com.prirovia.duobao.util.ToastUtil;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.UserParticipateDetailHeader;

import java.util.List;

/**
 * 参与号码详情.
 */
public class UserParticipateNumberFragment extends BaseFragment {

    /**
     * Pull-to-refresh is disabled in onCreateView, so this layout contributes only its colour
     * scheme.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Kept across view recreation, so the inflated tree and its child lookups are reused instead
     * of being inflated again.
     */
    private View rootView;

    private UserParticipateDetailHeader detailHeader;

    private TextView numbersText;

    // data
    private UserParticipateLottery lottery;

    /**
     * A null lottery leaves the fragment without arguments, and onCreate then finishes the
     * activity.
     */
    public static UserParticipateNumberFragment newInstance(@Nullable UserParticipateLottery lottery) {
        UserParticipateNumberFragment fragment = new UserParticipateNumberFragment();
        if (lottery != null) {
            Bundle bundle = new Bundle();
            // Stored under the "_id" key, which is the key onCreate reads back.
            bundle.putString("_id", DuobaoApp.sGson.toJson(lottery));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Each missing piece of input closes the screen; lottery then stays null, and refreshData
        // skips binding.
        if (arg == null) {
            finishActivity();
        } else {
            String json = arg.getString("_id");
            if (TextUtils.isEmpty(json)) {
                finishActivity();
            } else {
                lottery = DuobaoApp.sGson.fromJson(json, UserParticipateLottery.class);
                if (lottery == null) {
                    finishActivity();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.umbrella_fragment_user_participate_number, container, false);
            refreshLayout = ViewUtil.findViewById(rootView, R.id.swipe_refresh_layout);
            Resources resources = refreshLayout.getResources();
            refreshLayout.setColorSchemeColors(
                    resources.getColor(R.color.umbrella_swipe_color_red),
                    resources.getColor(R.color.umbrella_swipe_color_gold));
            refreshLayout.setEnabled(false);

            detailHeader = ViewUtil.findViewById(rootView, R.id.lucky_detail_header);
            numbersText = ViewUtil.findViewById(rootView, R.id.content);
        } else {
            // A reused root is detached from its old parent first, because a view can have only
            // one parent at a time.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Runs on every view creation, so a recreated view is filled again from the stored
        // lottery.
        refreshData();

        return rootView;
    }

    private void refreshData() {
        // Without a lottery the screen is already closing.
        if (lottery != null) {
            bindLottery(lottery);
        }
    }

    private void bindLottery(UserParticipateLottery lottery) {
        this.lottery = lottery;
        // A non-zero err means the server reported a failure; its message is shown, and the screen
        // closes.
        if (lottery.err != 0) {
            ToastUtil.showToast(getActivity(), lottery.err_msg);
            finishActivity();
            return;
        }
        if (lottery.lottery == null) {
            ToastUtil.showToast(getActivity(), getString(R.string.umbrella_error_data_loading));
            finishActivity();
            return;
        }
        detailHeader.setLottery(lottery.lottery);

        // Only the first participation record is displayed; any further records are ignored.
        List<UserParticipateRecord> records = this.lottery.lottery.participate_records;
        if (records != null && !records.isEmpty()) {
            UserParticipateRecord record = records.get(0);
            if (record != null) {
                // The length check guarantees at least one appended space, so cutting one
                // character below cannot go negative.
                if (record.numbers != null && record.numbers.length > 0) {
                    // Numbers are joined with single spaces and the trailing space is cut, e.g.
                    // ["3","7"] gives "3 7".
                    StringBuffer numbersBuffer = new StringBuffer();
                    for (String number: record.numbers) {
                        numbersBuffer.append(number).append(" ");
                    }
                    numbersText.setText(numbersBuffer.substring(0,  numbersBuffer.length() - 1));
                }
            }
        }
    }
}
