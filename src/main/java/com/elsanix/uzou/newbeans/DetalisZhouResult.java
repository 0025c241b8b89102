/*
 * Holds one public String field, result, and has no behavior.
 */
package com.elsanix.uzou.newbeans;

public class DetalisZhouResult {

public String result;
}
