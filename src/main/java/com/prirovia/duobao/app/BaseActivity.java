/*
 * Shared base for the app's screens. setupToolbar must run after setContentView, because it looks
 * up R.id.toolbar in the layout, and it throws when that view is missing. The progress dialog is
 * created on first use and then kept, so later show and dismiss calls reuse that one instance.
 */
package com.prirovia.duobao.app;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.prirovia.duobao.R;

/**
 * Base of the app's screens: the toolbar as action bar with an up arrow that closes the screen,
 * and one reusable progress dialog.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected ProgressDialog progressDialog;

    public void setupToolbar(int titleRes) {
        setupToolbar(getString(titleRes));
    }

    public void setupToolbar(CharSequence title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalArgumentException("Has no toolbar with id R.id.toolbar");
        }
        Resources resources = getResources();
        toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(resources.getColor(R.color.white));
        // The toolbar is installed as the action bar before getSupportActionBar is read, so that
        // call finds it.
        setSupportActionBar(toolbar);
        setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, message);
        }
        // These settings are applied again on every call, so a reused dialog shows the latest
        // title and message and ignores taps outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // The dialog is dismissed but kept, so the next showProgressDialog reuses it.
            progressDialog.dismiss();
        }
    }
}
