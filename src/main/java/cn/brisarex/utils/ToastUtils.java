package cn.brisarex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; show and showToast are the same call under the two names the callers use.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
