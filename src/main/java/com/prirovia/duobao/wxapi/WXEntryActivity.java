package com.prirovia.duobao.wxapi;

import me.teldevex.thirdparty.WXHandlerActivity;

/**
 * The screen WeChat opens with its sign-in answer; WXHandlerActivity passes it on to the login.
 */
public class WXEntryActivity extends WXHandlerActivity {
}
