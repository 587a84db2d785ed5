/*
 * Receives the data field of a successful API reply as raw JSON text.
 */
package com.briterix.lcs.ghlt.http;

public interface SuccessListener {
    public void onSuccess(String response);
}
