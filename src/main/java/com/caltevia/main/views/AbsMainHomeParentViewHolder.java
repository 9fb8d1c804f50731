/*
 * Builds a ViewPager whose pages are empty FrameLayouts, one per getPageCount, plus a row of title
 * views added to the indicator layout. Subclasses fill a page lazily in loadPageData, which runs
 * when a page is selected and whenever the parent's loadData runs. Selecting a page marks its
 * title selected and every other title deselected. init runs from the base constructor, so
 * subclass fields are not yet assigned when getPageCount, getTitles and getIndicatorTitleView are
 * first called.
 */
package com.caltevia.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltevia.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题指示器的多页页面：每页一个 FrameLayout，子页面由 loadPageData 创建
 */
public abstract class AbsMainHomeParentViewHolder extends AbsMainViewHolder {

    protected ViewPager mViewPager;
    /**
     * One frame per page, kept for the holder's life so page content survives being detached.
     */
    protected List<FrameLayout> mViewList;
    /**
     * Sized to the page count but left empty here; subclasses fill the slots as pages load.
     */
    protected AbsMainHomeChildViewHolder[] mViewHolders;
    private IPagerTitleView[] mTitleViews;

    public AbsMainHomeParentViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        int count = getPageCount();
        mViewList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mViewList.add(new FrameLayout(mContext));
        }
        mViewHolders = new AbsMainHomeChildViewHolder[count];
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps every other page attached while swiping; with 3 pages the limit is 2.
        mViewPager.setOffscreenPageLimit(count - 1);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the FrameLayouts themselves, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the frame from the pager but keeps it in mViewList, so its child content
                // is still there when the page is shown again.
                container.removeView(mViewList.get(position));
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Title state changes before the page loads, so the indicator updates even if
                // loading is slow.
                selectTitle(position);
                loadPageData(position);
            }
        });
        String[] titles = getTitles();
        LinearLayout indicator = (LinearLayout) findViewById(R.id.indicator);
        mTitleViews = new IPagerTitleView[count];
        for (int i = 0; i < count; i++) {
            mTitleViews[i] = getIndicatorTitleView(mContext, titles, i);
            // The cast requires every title view returned to also be an android View.
            indicator.addView((View) mTitleViews[i]);
        }
        // Set by hand because no page-selected event fires for the starting page.
        selectTitle(0);
    }

    private void selectTitle(int position) {
        for (int i = 0; i < mTitleViews.length; i++) {
            if (i == position) {
                mTitleViews[i].onSelected(i, mTitleViews.length);
            } else {
                mTitleViews[i].onDeselected(i, mTitleViews.length);
            }
        }
    }

    @Override
    public void loadData() {
        // Loads only the current page; MainActivity calls this each time the tab is shown.
        loadPageData(mViewPager.getCurrentItem());
    }

    protected abstract void loadPageData(int position);

    protected abstract IPagerTitleView getIndicatorTitleView(Context context, String[] titles, int position);

    protected abstract String[] getTitles();

    protected abstract int getPageCount();
}
