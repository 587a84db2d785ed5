/*
 * Callback that delivers two strings together through onResult.
 */
package com.briterix.lcs.ghlt.utils.dialog;

public interface TextPairCallback {

    void onResult(String firstName, String secondName);

}
