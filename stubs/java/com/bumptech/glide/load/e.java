// Stand-in for Glide 3.7.0's com.bumptech.glide.load.ResourceDecoder<T, Z> under its obfuscated name `load.e`.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.k;

import java.io.IOException;

public interface e<T, Z> {

    /** decode(source, width, height); null when the source cannot be decoded. */
    k<Z> a(T source, int width, int height) throws IOException;

    /** getId(). */
    String a();
}
