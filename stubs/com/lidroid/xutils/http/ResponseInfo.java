/*
 * Stand-in of the xUtils HTTP library (not served by any registry): only the members the app calls.
 */
package com.lidroid.xutils.http;

/** The answer of a request: the app serialises it with Gson and reads its result field. */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
