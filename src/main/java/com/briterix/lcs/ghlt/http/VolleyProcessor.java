/*
 * Holds one static Volley request queue; each construction replaces it with a new queue built from
 * the given context.
 */
package com.briterix.lcs.ghlt.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyProcessor
{
    private static RequestQueue requestQueue;

    static {
        requestQueue = null;
    }

    public VolleyProcessor(final Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }
}
