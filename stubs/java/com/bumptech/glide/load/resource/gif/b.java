// Stand-in for Glide 3.7.0's com.bumptech.glide.load.resource.gif.GifDrawable under its obfuscated
// name `load.resource.gif.b`; hands on to a real GifDrawable.
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;

public class b {
    private final GifDrawable drawable;

    public b(GifDrawable drawable) {
        this.drawable = drawable;
    }

    /** getFrameCount(). */
    public int e() {
        return drawable.getFrameCount();
    }

    /** getFirstFrame(). */
    public Bitmap b() {
        return drawable.getFirstFrame();
    }
}
