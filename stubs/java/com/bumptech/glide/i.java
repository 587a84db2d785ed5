// Stand-in for Glide 3.7.0's com.bumptech.glide.Glide under its obfuscated name `i` (the with(..) entry points).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class i {

    /** Glide.with(Activity). */
    public static k a(Activity activity) {
        return b(activity);
    }

    /**
     * Glide.with(Context). The real Glide is handed the application context: given a support
     * FragmentActivity (or a context wrapping one) it would call members the support stand-in lacks.
     */
    public static k b(Context context) {
        return new k(Glide.with(context.getApplicationContext()));
    }
}
