/*
 * Stand-in of the xUtils HTTP library (not served by any registry): only the members the app calls.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
