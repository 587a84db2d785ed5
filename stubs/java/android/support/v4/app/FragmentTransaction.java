/*
 * Stand-in for the support library's FragmentTransaction under its obfuscated name `t`
 * (android.support.v4.app), handing on to the framework's FragmentTransaction.
 * a(int, i) = add, b(i) = hide, c(i) = show, d() = commit.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class t {
    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public t a(int containerViewId, i fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public t b(i fragment) {
        transaction.hide(fragment);
        return this;
    }

    public t c(i fragment) {
        transaction.show(fragment);
        return this;
    }

    public int d() {
        return transaction.commit();
    }
}
