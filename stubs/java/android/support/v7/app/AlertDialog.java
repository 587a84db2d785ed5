/*
 * Stand-in for the support library's AlertDialog (android.support.v7.app): its Builder hands on to
 * the framework's android.app.AlertDialog.Builder. b(CharSequence) = setMessage,
 * a(CharSequence, listener) = setPositiveButton, a(boolean) = setCancelable, b() = create.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public android.app.AlertDialog b() {
            return builder.create();
        }
    }
}
