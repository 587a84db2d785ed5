/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app), handing on to the
 * framework's Activity. getSupportFragmentManager gives the same manager on every call.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }
}
