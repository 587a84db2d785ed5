// Stand-in for Glide 3.7.0's com.bumptech.glide.RequestManager under its obfuscated name `k`;
// hands on to the real RequestManager.
package com.bumptech.glide;

public class k {
    private final RequestManager manager;

    k(RequestManager manager) {
        this.manager = manager;
    }

    /** onLowMemory(). */
    public void a() {
        manager.onLowMemory();
    }
}
