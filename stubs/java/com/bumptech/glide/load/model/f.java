// Stand-in for Glide 3.7.0's com.bumptech.glide.load.model.ImageVideoWrapper under its obfuscated
// name `load.model.f`; the real wrapper holds the stream and the file descriptor.
package com.bumptech.glide.load.model;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class f extends ImageVideoWrapper {

    public f(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        super(stream, fileDescriptor);
    }

    /** getStream(). */
    public InputStream a() {
        return getStream();
    }

    /** getFileDescriptor(). */
    public ParcelFileDescriptor b() {
        return getFileDescriptor();
    }
}
