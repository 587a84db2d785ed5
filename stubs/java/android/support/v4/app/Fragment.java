/*
 * Stand-in for the support library's Fragment (android.support.v4.app). The framework's
 * android.app.Fragment does the work under the same member names; its getActivity() gives the
 * activity as an Activity.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
