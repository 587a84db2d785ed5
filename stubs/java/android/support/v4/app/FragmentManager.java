/*
 * Stand-in for the support library's FragmentManager under its obfuscated name `n`
 * (android.support.v4.app), handing on to the framework's FragmentManager. a() = beginTransaction.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public class n {
    private final FragmentManager manager;

    n(FragmentManager manager) {
        this.manager = manager;
    }

    public t a() {
        return new t(manager.beginTransaction());
    }
}
