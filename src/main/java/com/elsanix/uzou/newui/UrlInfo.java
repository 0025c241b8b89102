/*
 * Collects the app's server addresses as string constants on an interface, so screens read them as
 * UrlInfo fields and build requests by appending ids or parameters.
 */
package com.elsanix.uzou.newui;

/**
 * Endpoints are full absolute URLs. Entries ending in "=" expect the caller to append the value,
 * and URL_ONE and URL_PRODUCT_WEB hold the same base.
 */
public interface UrlInfo {
    String URL_ONE = "http://m.tourapp.example/";
    String URL_TWO = "http://m.tourapp.example/getDetail_promotionDetail";
    /**
     * This and the next entry already carry a query string, so any further parameter must be
     * joined with '&' rather than '?'.
     */
    String URL_THREE = "http://m.tourapp.example/getfrontHome_contentPromotion?platform=m-h5";
    String URL_FOUR = "http://m.tourapp.example/getfrontDestination_contentPromotion?platform=m-h5";
    String URL_PRODUCT_DETAILS_SHOP = "http://m.tourapp.example/shopProduct_commProduct.action?shopsid=";
    String URL_PRODUCT_DETAILS_PRO = "http://m.tourapp.example/detialComm_commProduct.action?id=";
    String URL_PRODUCT_WEB = "http://m.tourapp.example/";
    String PRODUCT_DETAILS ="http://m.tourapp.example/findProductByCondition_commProductNew2";
    String ALL_TABLE ="http://m.tourapp.example/getAllLabels_assortment";
    String URL_START_CITY="http://m.tourapp.example/getCityAndLabels_commProductNew2";
    String CHANGE_ZHOU ="http://m.tourapp.example/getEndAddress_commProductNew2";
    String URL_SEARCH ="http://m.tourapp.example/commProduct_nsearch";
    /**
     * Unlike the rest, this entry points at a chat page on another host, not the app server.
     */
    String URL_KEFU ="http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&partnerId=$";
}
