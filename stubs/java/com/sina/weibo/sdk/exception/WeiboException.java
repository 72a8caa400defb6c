/* Stand-in for the Sina Weibo SDK's WeiboException (not Weibo's code). */
package com.sina.weibo.sdk.exception;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
