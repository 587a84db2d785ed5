// Stand-in for Glide 3.7.0's com.bumptech.glide.load.engine.Resource<Z> under its obfuscated name `load.engine.k`.
package com.bumptech.glide.load.engine;

public interface k<Z> {

    /** get(). */
    Z b();
}
