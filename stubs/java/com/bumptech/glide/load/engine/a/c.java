// Stand-in for Glide 3.7.0's com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool under its
// obfuscated name `load.engine.a.c`: the real interface under the obfuscated name.
package com.bumptech.glide.load.engine.a;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface c extends BitmapPool {
}
