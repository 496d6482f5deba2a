// Stand-in for the Alipay SDK, which no registry serves: only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every payment as not paid: the user left the cashier (status 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
