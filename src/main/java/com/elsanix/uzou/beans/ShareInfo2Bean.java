/*
 * Holds a result flag plus a picture and name for sharing.
 */
package com.elsanix.uzou.beans;

public class ShareInfo2Bean {
    public boolean result;
    public ShareInfo message;

    public static class ShareInfo {
        public String bigpicture;
        public String name;
    }
}
