package com.elsanix.uzou.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 热门商铺：{"result":...,"message":[...]}, one entry per shop.
 */
public class ShopBean {

    @SerializedName("message")
    private List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        /**
         * Icon path, relative to the service host.
         */
        @SerializedName("field1")
        private String field1;
        /**
         * Title of the shop's slot.
         */
        @SerializedName("field2")
        private String field2;
        @SerializedName("address")
        private String address;
        /**
         * Full URL of the shop's page.
         */
        @SerializedName("link")
        private String link;

        public String getField1() {
            return field1;
        }

        public String getField2() {
            return field2;
        }

        public String getAddress() {
            return address;
        }

        public String getLink() {
            return link;
        }
    }
}
