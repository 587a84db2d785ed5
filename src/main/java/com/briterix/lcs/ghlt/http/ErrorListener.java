/*
 * Receives a failure text: a server message, an exception description or a fixed error string.
 */
package com.briterix.lcs.ghlt.http;

public interface ErrorListener {
    public void onError(String message);
}
