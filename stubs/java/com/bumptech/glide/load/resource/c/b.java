// Stand-in for Glide 3.7.0's com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource
// under its obfuscated name `load.resource.c.b`: the resource that hands out the wrapper.
package com.bumptech.glide.load.resource.c;

import com.bumptech.glide.load.engine.k;

public class b implements k<a> {
    private final a wrapper;

    public b(a wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public a b() {
        return wrapper;
    }
}
