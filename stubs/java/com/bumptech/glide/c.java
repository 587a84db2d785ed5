// Stand-in for Glide 3.7.0's com.bumptech.glide.DrawableRequestBuilder (and DrawableTypeRequest)
// under an obfuscated name; hands on to the real builder.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

public class c {
    private final DrawableRequestBuilder<String> builder;

    c(DrawableRequestBuilder<String> builder) {
        this.builder = builder;
    }

    /** centerCrop(). */
    public c c() {
        return new c(builder.centerCrop());
    }

    /** into(ImageView). */
    public Target<GlideDrawable> a(ImageView view) {
        return builder.into(view);
    }
}
