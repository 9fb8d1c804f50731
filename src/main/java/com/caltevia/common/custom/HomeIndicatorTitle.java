/*
 * Pager indicator title that forwards selection changes to an inner title view supplied through
 * setTitleView.
 */
package com.caltevia.common.custom;

import android.content.Context;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 首页指示器的标题，选中状态交给里面的标题
 */
public class HomeIndicatorTitle extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView mTitleView;

    public HomeIndicatorTitle(Context context) {
        super(context);
    }

    public void setTitleView(IPagerTitleView titleView) {
        mTitleView = titleView;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Selection changes that arrive before an inner title is set are ignored.
        if (mTitleView != null) {
            mTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mTitleView != null) {
            mTitleView.onDeselected(index, totalCount);
        }
    }
}
