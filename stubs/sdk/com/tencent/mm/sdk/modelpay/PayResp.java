// Stand-in for the WeChat SDK, which no registry serves: only the members the app calls.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a PayReq; extData is the request's, handed back. */
public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;
}
