/*
 * Screen that hosts a UserParticipateFragment for one participation, identified by two string
 * extras, _id and _lid. launch starts it only when both are non-empty, and onCreate checks them
 * again, showing an error toast and finishing if either is missing.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.UserParticipateFragment;
import com.prirovia.duobao.util.ToastUtil;

public class UserParticipateDetailActivity extends BaseActivity {
    private UserParticipateFragment participateFragment;
    private String participateId;
    private String participateLid;

    public static void launch(Context context, String id, String lid) {
        if (context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(lid)) {
            Intent intent = new Intent(context, UserParticipateDetailActivity.class);
            intent.putExtra("_id", id);
            intent.putExtra("_lid", lid);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        participateId = intent.getStringExtra("_id");
        participateLid = intent.getStringExtra("_lid");

        // The check repeats launch's because any Intent naming this activity can start it; the
        // finishing path returns without setting a layout.
        if (TextUtils.isEmpty(participateId) || TextUtils.isEmpty(participateLid)) {
            ToastUtil.showToast(this, getString(R.string.error_param));
            finish();
        } else {
            setContentView(R.layout.activity_fragment);

            setupToolbar(R.string.toolbar_title_participate_detail);

            participateFragment = UserParticipateFragment.newInstance(participateId, participateLid);
            // replace places the fragment in fragment_container of activity_fragment, so the
            // layout must be set before this.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, participateFragment)
                    .commit();
        }
    }
}
