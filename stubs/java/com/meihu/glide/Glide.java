// Stand-in for com.meihu.glide (not served): hands on to the real Glide.
package com.meihu.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class Glide {
    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
