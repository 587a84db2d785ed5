// Stand-in for Glide 3.7.0's com.bumptech.glide.manager.RequestManagerRetriever under its obfuscated
// name `d.k`: keeps one root lifecycle fragment per support fragment manager, for the fragments
// attached there to register with.
package com.bumptech.glide.d;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class k {
    private static final k RETRIEVER = new k();
    private final Map<android.support.v4.app.FragmentManager, WeakReference<n>> roots = new WeakHashMap<>();

    /** get(). */
    public static k a() {
        return RETRIEVER;
    }

    /** getSupportRequestManagerFragment(FragmentManager). */
    public n a(android.support.v4.app.FragmentManager fragmentManager) {
        WeakReference<n> ref = roots.get(fragmentManager);
        n root = ref != null ? ref.get() : null;
        if (root == null) {
            root = new n();
            roots.put(fragmentManager, new WeakReference<>(root));
        }
        return root;
    }
}
