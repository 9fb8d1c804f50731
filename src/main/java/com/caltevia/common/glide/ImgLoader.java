/*
 * Loads an image address into an ImageView through Glide.with(context); displayAvatar uses the
 * same path and adds no options of its own.
 */
package com.caltevia.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.meihu.glide.Glide;

public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        display(context, url, imageView);
    }
}
