// Stand-in for Glide 3.7.0's com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
// under its obfuscated name `load.resource.bitmap.j`: the real stream under the obfuscated name.
package com.bumptech.glide.load.resource.bitmap;

import java.io.InputStream;

public class j extends RecyclableBufferedInputStream {

    public j(InputStream in, byte[] buffer) {
        super(in, buffer);
    }
}
