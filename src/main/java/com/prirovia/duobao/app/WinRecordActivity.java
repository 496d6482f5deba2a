/*
 * Screen that shows a WinRecordFragment and closes with an error toast when no user is logged in.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.WinRecordFragment;
import com.prirovia.duobao.util.ToastUtil;

public class WinRecordActivity extends BaseActivity {
    private static final String TAG = WinRecordActivity.class.getSimpleName();
    private WinRecordFragment fragment;

    public static void launch(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, WinRecordActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set and the toolbar built before the login check, so even the finishing
        // path has a working toolbar.
        setContentView(2130968625);
        setupToolbar(R.string.title_win_record);

        // Logged out there is nothing to show: the screen closes without its fragment.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showToast(this, R.string.error_param);
            finish();
            return;
        }

        // The fragment takes no arguments and replaces whatever is in fragment_container of the
        // layout set above.
        fragment = WinRecordFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
