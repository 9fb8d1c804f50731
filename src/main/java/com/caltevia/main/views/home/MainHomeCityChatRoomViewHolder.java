/*
 * Home-page child page whose layout is view_no_data_live and whose init does nothing, so it shows
 * only what that layout holds.
 */
package com.caltevia.main.views.home;

import android.content.Context;
import android.view.ViewGroup;

import com.caltevia.main.R;
import com.caltevia.main.views.AbsMainHomeChildViewHolder;

/**
 * 首页的一页，这份代码没有给出它的内容
 */
public class MainHomeCityChatRoomViewHolder extends AbsMainHomeChildViewHolder {

    public MainHomeCityChatRoomViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_no_data_live;
    }

    @Override
    public void init() {
    }
}
