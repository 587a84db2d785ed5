// Stand-in for Glide 3.7.0's com.bumptech.glide.load.data.DataFetcher<T> under its obfuscated name `load.a.c`.
package com.bumptech.glide.load.a;

import com.bumptech.glide.j;

public interface c<T> {

    /** loadData(Priority). */
    T a(j priority) throws Exception;

    /** cleanup(). */
    void a();

    /** getId(). */
    String b();

    /** cancel(). */
    void c();
}
