/*
 * Stand-in of the Weibo share SDK (a sharing service, not rebuilt): only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

/** The service's answer to a share: errCode 0 success, 1 cancelled, 2 failed. */
public class BaseResponse {
    public int errCode;
    public String transaction;
}
