/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app), handing on to the
 * framework's Activity. f() = getSupportFragmentManager: the same manager on every call.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private n fragmentManager;

    public n f() {
        if (fragmentManager == null) {
            fragmentManager = new n(getFragmentManager());
        }
        return fragmentManager;
    }
}
