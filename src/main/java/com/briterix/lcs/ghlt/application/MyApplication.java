/*
 * Initializes the LitePal database library once, when the application process starts and before
 * any screen opens.
 */
package com.briterix.lcs.ghlt.application;

import android.app.Application;

import org.litepal.LitePal;

public class MyApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
