// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A request sent to WeChat. */
public abstract class BaseReq {
    public String transaction;

    /** Writes the request's fields into the extras that carry it. */
    public abstract void toBundle(Bundle bundle);
}
