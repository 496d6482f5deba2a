/*
 * Screen that shows a WinRecordDetailFragment for the record id passed as the _id extra. launch
 * adds the extra only for a non-empty id but starts the screen either way, so onCreate is where a
 * missing id is caught.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.WinRecordDetailFragment;
import com.prirovia.duobao.util.ToastUtil;

public class WinRecordDetailActivity extends BaseActivity {
    private static final String TAG = WinRecordDetailActivity.class.getSimpleName();

    private WinRecordDetailFragment fragment;

    public static void launch(Context context, String id) {
        if (context != null) {
            Intent intent = new Intent(context, WinRecordDetailActivity.class);
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("_id", id);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Layout and toolbar come before the id check, so the finishing path still has a built
        // toolbar.
        setContentView(R.layout.activity_win_record_detail);

        setupToolbar(R.string.title_win_record_detail);

        Intent intent = getIntent();
        String param = intent.getStringExtra("_id");
        // Without a lottery id the screen closes without its fragment.
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showToast(this, R.string.error_param);
            finish();
            return;
        }

        // The id string goes to the fragment as received, and replace swaps out any fragment
        // already in fragment_container.
        fragment = WinRecordDetailFragment.newInstance(param);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
