/*
 * Holds the popular-items response as Gson reads it: a boolean result flag and a list of
 * MessageBean entries. Every field is mapped through @SerializedName, so each JSON key must match
 * the quoted name exactly. Both classes implement Serializable, so a whole response or a single
 * entry can be serialized as one object graph.
 */
package com.elsanix.uzou.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills this from JSON with "result" and "message".
 */
public class PopularBean implements Serializable {

    @SerializedName("result")
    private boolean result;

    /**
     * Stays null when the JSON has no message key; the getter returns it as is.
     */
    @SerializedName("message")
    private List<MessageBean> message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One popular item. PopularAdapter reads show_picture, productname, currency, symbol,
     * visamoney and ratevisamoney; the other fields are only carried through their getters and
     * setters.
     */
    public static class MessageBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("show_ads_explain2")
        private String show_ads_explain2;
        /**
         * Shown after a ¥ sign for non-CNY entries, or after symbol when the currency is CNY; as
         * an int it holds no fraction.
         */
        @SerializedName("ratevisamoney")
        private int ratevisamoney;
        @SerializedName("symbol")
        private String symbol;
        @SerializedName("show_productid")
        private int show_productid;
        @SerializedName("show_ads_explain1")
        private String show_ads_explain1;
        @SerializedName("classtype")
        private String classtype;
        /**
         * Commas in this value are stripped before it is appended to the host address to build the
         * image URL.
         */
        @SerializedName("show_picture")
        private String show_picture;
        /**
         * PopularAdapter calls equals on this value against "CNY", so rows expect the key to be
         * present.
         */
        @SerializedName("currency")
        private String currency;
        /**
         * The adapter shows the literal text "null" here as a blank title.
         */
        @SerializedName("productname")
        private String productname;
        @SerializedName("loadpath")
        private String loadpath;
        /**
         * Amount in the entry's own currency, shown on the second price line only for non-CNY
         * entries.
         */
        @SerializedName("visamoney")
        private int visamoney;

        public int getVisamoney() {
            return visamoney;
        }

        public void setVisamoney(int visamoney) {
            this.visamoney = visamoney;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShow_ads_explain2() {
            return show_ads_explain2;
        }

        public void setShow_ads_explain2(String show_ads_explain2) {
            this.show_ads_explain2 = show_ads_explain2;
        }

        public int getRatevisamoney() {
            return ratevisamoney;
        }

        public void setRatevisamoney(int ratevisamoney) {
            this.ratevisamoney = ratevisamoney;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public int getShow_productid() {
            return show_productid;
        }

        public void setShow_productid(int show_productid) {
            this.show_productid = show_productid;
        }

        public String getShow_ads_explain1() {
            return show_ads_explain1;
        }

        public void setShow_ads_explain1(String show_ads_explain1) {
            this.show_ads_explain1 = show_ads_explain1;
        }

        public String getClasstype() {
            return classtype;
        }

        public void setClasstype(String classtype) {
            this.classtype = classtype;
        }

        public String getShow_picture() {
            return show_picture;
        }

        public void setShow_picture(String show_picture) {
            this.show_picture = show_picture;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getLoadpath() {
            return loadpath;
        }

        public void setLoadpath(String loadpath) {
            this.loadpath = loadpath;
        }
    }
}
