/*
 * Carries a single result value, kept as a String rather than a flag.
 */
package com.elsanix.uzou.beans;

/**
 * 分享文字
 */
public class ShareInfoBean {
    public String result;
}
