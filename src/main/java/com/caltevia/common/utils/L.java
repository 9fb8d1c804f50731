/*
 * Logs at error level under one fixed tag; String.valueOf turns null into the text null.
 */
package com.caltevia.common.utils;

import android.util.Log;

public class L {

    public static void e(String s) {
        Log.e("log", String.valueOf(s));
    }
}
