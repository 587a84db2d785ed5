// Stand-in for Glide 3.7.0's com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper under its
// obfuscated name `load.resource.c.a`: holds either a bitmap resource or a gif resource.
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.k;

public class a {
    private final k<Bitmap> bitmapResource;
    private final k<com.bumptech.glide.load.resource.gif.b> gifResource;

    public a(k<Bitmap> bitmapResource, k<com.bumptech.glide.load.resource.gif.b> gifResource) {
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
