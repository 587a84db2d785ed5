package cn.brisarex.util;

import android.content.Context;

/**
 * dp/px conversion.
 */
public class DensityUtil {

    /**
     * dp to px, rounded: 48dp at density 2.0 gives 96px.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
