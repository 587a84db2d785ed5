// Stand-in for Glide 3.7.0's com.bumptech.glide.util.ByteArrayPool under its obfuscated name `h.a`;
// hands on to the real pool.
package com.bumptech.glide.h;

import com.bumptech.glide.util.ByteArrayPool;

public final class a {
    private static final a POOL = new a();

    /** get(). */
    public static a a() {
        return POOL;
    }

    /** getBytes(). */
    public byte[] b() {
        return ByteArrayPool.get().getBytes();
    }

    /** releaseBytes(byte[]). */
    public boolean a(byte[] bytes) {
        return ByteArrayPool.get().releaseBytes(bytes);
    }
}
