/*
 * Gson target for the user-info response, with one nested class per JSON level: message, then
 * userInfo, then the user's fields. Callers reach the user through getMessage().getUserInfo(). A
 * key missing from the JSON leaves its field null, so either level can be null.
 */
package com.elsanix.uzou.beans;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息：{"message":{"userInfo":{...}}}. Image paths are relative to the service host.
 */
public class UserInfoBean {

    @SerializedName("message")
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        /**
         * Null when the message object has no userInfo key.
         */
        @SerializedName("userInfo")
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public static class UserInfo {
            /**
             * "1" is the user type that sees the B prices in the product lists.
             */
            @SerializedName("userType")
            private String userType;
            @SerializedName("userName")
            private String userName;
            @SerializedName("level")
            private String level;
            @SerializedName("levelImg")
            private String levelImg;
            @SerializedName("headSculpture")
            private String headSculpture;

            public String getUserType() {
                return userType;
            }

            public String getUserName() {
                return userName;
            }

            public String getLevel() {
                return level;
            }

            public String getLevelImg() {
                return levelImg;
            }

            public String getHeadSculpture() {
                return headSculpture;
            }
        }
    }
}
