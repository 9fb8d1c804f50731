/*
 * Publishes the running Application in a static field during onCreate, for use by ToastUtil and
 * RouteUtil.
 */
package com.caltevia.common;

import android.app.Application;

public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
