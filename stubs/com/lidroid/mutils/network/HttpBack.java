/*
 * Stand-in of the mutils helper library (not served by any registry): only the members the app calls.
 */
package com.lidroid.mutils.network;

/** Answer of a request, on the main thread. */
public class HttpBack<T> {
    public void onSuccess(T result) {
    }

    public void onFailure(String tag, String msg) {
    }
}
