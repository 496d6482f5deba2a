package me.teldevex.thirdparty.login;

import android.content.Intent;

/**
 * Each manager keeps the listener given to login() until onDestroy() clears it; after that,
 * callbacks are dropped.
 */
public interface ILoginManager {

    /**
     * Do login.
     *
     * @param listener authentication callback listener. {@link ILoginListener}
     */
    void login(ILoginListener listener);

    /**
     * Activity Lifecycle.
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Avoid memory leak.
     * @see android.app.Activity#onDestroy()
     */
    void onDestroy();
}
