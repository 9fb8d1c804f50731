/*
 * Marker base for pages hosted inside AbsMainHomeParentViewHolder; it adds nothing to
 * AbsMainViewHolder.
 */
package com.caltevia.main.views;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AbsMainHomeChildViewHolder extends AbsMainViewHolder {

    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
}
