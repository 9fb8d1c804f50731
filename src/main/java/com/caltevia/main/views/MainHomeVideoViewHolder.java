/*
 * Abstract home-page child holder that adds only a constructor, which passes its context and
 * parent view straight to AbsMainHomeChildViewHolder.
 */
package com.caltevia.main.views;

import android.content.Context;
import android.view.ViewGroup;

public abstract class MainHomeVideoViewHolder extends AbsMainHomeChildViewHolder {

    public MainHomeVideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
