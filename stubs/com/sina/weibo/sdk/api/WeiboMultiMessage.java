/*
 * Stand-in of the Weibo share SDK (a sharing service, not rebuilt): only the members the app calls.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
