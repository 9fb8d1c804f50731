/*
 * Base for each main-page block: the constructor inflates the layout without attaching it, calls
 * init, and registers with EventBus when useEventBus returns true. The owner then attaches it with
 * addToParent and may subscribe it to the lifecycle callbacks that MainActivity forwards. The
 * showed flag and the one-shot first-load flag let a subclass decide when to fetch data.
 */
package com.caltevia.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltevia.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面的一块：构造时加载布局并调用 init()，由 MainActivity 转发生命周期
 */
public abstract class AbsMainViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private boolean mFirstLoadData = true;
    private boolean mShowed;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // Inflated detached; addToParent must be called once before the view appears.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // Runs before any subclass field initializers, so init must not depend on them.
        init();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public void loadData() {
    }

    public View getContentView() {
        return mContentView;
    }

    protected View getView(int id) {
        return mContentView.findViewById(id);
    }

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        // A second call would add the same view to the parent twice, so call it once.
        mParentView.addView(mContentView);
    }

    public void subscribeActivityLifeCycle() {
        // Only a MainActivity context can forward lifecycle calls; with any other context this
        // does nothing.
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).addLifeCycleListener(this);
        }
    }

    public boolean useEventBus() {
        return false;
    }

    public void release() {
        // Repeats the constructor's check, so useEventBus must return the same value both times.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 只在第一次调用时返回 true
     */
    public boolean isFirstLoadData() {
        // Example: the first call returns true and every later call returns false.
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public boolean isShowed() {
        return mShowed;
    }

    public void setShowed(boolean showed) {
        // MainActivity sets this to true only for the selected tab's holder.
        mShowed = showed;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
