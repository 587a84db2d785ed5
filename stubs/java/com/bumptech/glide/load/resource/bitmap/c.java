// Stand-in for Glide 3.7.0's com.bumptech.glide.load.resource.bitmap.BitmapResource under its
// obfuscated name `load.resource.bitmap.c`: the real BitmapResource, as an obfuscated Resource.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.k;

public class c extends BitmapResource implements k<Bitmap> {

    public c(Bitmap bitmap, com.bumptech.glide.load.engine.a.c bitmapPool) {
        super(bitmap, bitmapPool);
    }

    @Override
    public Bitmap b() {
        return get();
    }
}
