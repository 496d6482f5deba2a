/*
 * Receives the outcome of a login attempt: an AuthInfo, an exception, or a cancel.
 */
package me.teldevex.thirdparty.login;

import me.teldevex.thirdparty.ThirdPartyException;

/**
 * Login call back listener.
 */
public interface ILoginListener {

    /**
     * The QQ path can pass null here when the response fails to parse.
     */
    void onComplete(AuthInfo authInfo);

    void onError(ThirdPartyException exception);

    void onCancel();
}
