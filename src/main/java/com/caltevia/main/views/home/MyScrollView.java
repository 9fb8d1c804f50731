/*
 * A NestedScrollView that never intercepts a gesture starting inside the view given to setView, so
 * that view gets all of the gesture's events; any other gesture is handled as NestedScrollView
 * itself decides.
 */
package com.caltevia.main.views.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 从 setView 的视图（轮播图）上开始的触摸不拦截，让它能左右滑动
 */
public class MyScrollView extends NestedScrollView {

    private View mView;
    private boolean mInView;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The choice is made once per gesture, on ACTION_DOWN, and later events reuse mInView;
        // with no view set it stays false.
        if (mView != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            mView.getHitRect(rect);
            // The event's y is measured from the visible top, so the scroll offset is added before
            // the hit rect test; e.g. scrolled by 300, a touch at y 40 is tested at 340.
            mInView = rect.contains((int) ev.getX(), (int) ev.getY() + getScrollY());
        }
        return !mInView && super.onInterceptTouchEvent(ev);
    }
}
