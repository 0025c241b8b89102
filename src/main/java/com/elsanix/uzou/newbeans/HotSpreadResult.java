/*
 * Holds one public String field, named Result, and has no behavior.
 */
package com.elsanix.uzou.newbeans;

public class HotSpreadResult {

public String Result;
}
