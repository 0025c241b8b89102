package com.elsanix.uzou.utils;

/**
 * Constants for a third-party authorization: the redirect page, the permission scope as one
 * comma-separated string, and the application key.
 */
public interface Constants {
    /** 你的应用的授权回调页 */
    public static final String REDIRECT_URL = "http://www.sina.com"; 
    /** 
     * 应用申请的高级权限
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";
    /**
     * 你的应用的标识, 您在申请应用时所得到的APP KEY.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
}
