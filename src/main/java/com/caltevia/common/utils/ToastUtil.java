/*
 * Shows a short toast through the application context, so CommonAppContext must already be
 * created.
 */
package com.caltevia.common.utils;

import android.widget.Toast;

import com.caltevia.common.CommonAppContext;

public class ToastUtil {

    public static void show(String s) {
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
