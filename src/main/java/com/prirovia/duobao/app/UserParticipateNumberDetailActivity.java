/*
 * Screen that hosts a UserParticipateNumberFragment for one UserParticipateLottery. launch
 * serializes the lottery to JSON with the app's shared Gson and passes it as the _id extra.
 * onCreate parses it back and finishes with an error toast when the extra is empty or parses to
 * null.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.UserParticipateNumberFragment;
import com.prirovia.duobao.model.UserParticipateLottery;
import com.prirovia.duobao.util.ToastUtil;

public class UserParticipateNumberDetailActivity extends BaseActivity {
    private UserParticipateNumberFragment numberFragment;
    private UserParticipateLottery lottery;

    public static void launch(Context context, UserParticipateLottery lottery) {
        if (context != null && lottery != null) {
            Intent intent = new Intent(context, UserParticipateNumberDetailActivity.class);
            // The whole lottery travels as JSON text under the _id key, so the activity works on
            // an object that Gson rebuilds, not on the caller's instance.
            intent.putExtra("_id", DuobaoApp.sGson.toJson(lottery));
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String param = intent.getStringExtra("_id");
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showToast(this, getString(R.string.error_param));
            finish();
            return;
        }

        this.lottery = DuobaoApp.sGson.fromJson(param, UserParticipateLottery.class);
        // Gson returns null for input such as the JSON literal null, so this second check is
        // needed as well as the empty check.
        if (lottery == null) {
            ToastUtil.showToast(this, getString(R.string.error_param));
            finish();
            return;
        }

        setContentView(R.layout.activity_fragment);

        setupToolbar(R.string.toolbar_title_participate_detail);
        numberFragment = UserParticipateNumberFragment.newInstance(lottery);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, numberFragment)
                .commit();
    }
}
