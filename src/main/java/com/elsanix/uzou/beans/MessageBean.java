package com.elsanix.uzou.beans;

import com.google.gson.annotations.SerializedName;

/**
 * 接口通用应答：验证码、注册、登录、找回密码。Gson fills it from JSON with "result" and "message";
 * message carries the token on success and errMsg on failure.
 */
public class MessageBean {

    @SerializedName("result")
    private boolean result;

    @SerializedName("message")
    private Message message;

    public boolean isResult() {
        return result;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message {
        /**
         * Code token from a code request (sent back with register and reset), or the login token.
         */
        @SerializedName("token")
        private String token;
        @SerializedName("errMsg")
        private String errMsg;

        public String getToken() {
            return token;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
