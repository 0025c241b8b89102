package com.elsanix.uzou.newbeans;

public class HotShopResult {

/**
 * A String, not a boolean; null until assigned.
 */
public String result;
}
