/*
 * Holds one public String field, result, and has no behavior.
 */
package com.elsanix.uzou.newbeans;

public class HotGroomTwoResult {

public String result;
}
