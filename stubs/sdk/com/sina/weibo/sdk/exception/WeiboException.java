// Stand-in for the Weibo SDK 3.x, which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
