/*
 * Hosts three home tabs in a pager. This class supplies the titles and the page count, and it
 * creates each page's child holder the first time that page is loaded, then reuses it. Every load
 * tells the child to load its data and shows only the icon slot that matches the current page.
 * Tapping a title moves the pager to that page. The titles, the page count and the branches in
 * loadPageData all follow the same position order, so adding a tab means changing all three
 * together.
 */
package com.caltevia.main.views.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.caltevia.common.custom.HomeIndicatorTitle;
import com.caltevia.main.R;
import com.caltevia.main.views.AbsMainHomeChildViewHolder;
import com.caltevia.main.views.AbsMainHomeParentViewHolder;
import com.caltevia.main.views.MainHomeVideoViewHolder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MainHomeNewViewHolder extends AbsMainHomeParentViewHolder {

    /**
     * Child holders for positions 0, 1 and 2, created on demand in loadPageData.
     */
    private MainHomeFriend2ViewHolder mHomeFriendViewHolder;
    private MainHomeFriendAttendViewHolder mAttendFriendViewHolder;
    private MainHomeCityChatRoomViewHolder mMainHomeCityChatRoomViewHolder;
    private MainHomeVideoViewHolder mVideoViewHolder;
    private ImageView[] mIcons;

    public MainHomeNewViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_new_friend_home;
    }

    @Override
    public void init() {
        // Sized to the page count and created before the parent's init runs. Its slots stay null
        // here, and loadPageData skips null slots.
        mIcons = new ImageView[3];
        super.init();
    }

    @Override
    protected void loadPageData(int position) {
        // Returns without loading when the holder array is missing, and skips creation when the
        // page container list is missing, too short or has a null container at this position.
        if (mViewHolders == null) {
            return;
        }
        AbsMainHomeChildViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout fl = mViewList.get(position);
                if (fl == null) {
                    return;
                }
                // The position selects the child type; any other position creates nothing and
                // returns.
                if (position == 0) {
                    vh = mHomeFriendViewHolder = new MainHomeFriend2ViewHolder(mContext, fl);
                } else if (position == 1) {
                    vh = mAttendFriendViewHolder = new MainHomeFriendAttendViewHolder(mContext, fl);
                } else if (position == 2) {
                    vh = mMainHomeCityChatRoomViewHolder = new MainHomeCityChatRoomViewHolder(mContext, fl);
                }
                if (vh == null) {
                    return;
                }
                // Stored so later visits reuse the same child. It is attached to its FrameLayout
                // and then subscribed to the activity lifecycle, once only.
                mViewHolders[position] = vh;
                vh.addToParent();
                vh.subscribeActivityLifeCycle();
            }
        }
        // loadData runs on every visit to the page, not only when the child is created.
        if (vh != null) {
            vh.loadData();
        }
        // Shows the icon at the current position and hides the others as INVISIBLE. Visibility is
        // only set when it actually changes.
        if (mIcons != null) {
            for (int i = 0, length = mIcons.length; i < length; i++) {
                View icon = mIcons[i];
                if (icon == null) {
                    continue;
                }
                if (i == position) {
                    if (icon.getVisibility() != View.VISIBLE) {
                        icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (icon.getVisibility() == View.VISIBLE) {
                        icon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected IPagerTitleView getIndicatorTitleView(Context context, String[] titles, final int position) {
        // A color-transition title, gray1 when idle and textColor when selected, size 18 and fake
        // bold, is wrapped in a HomeIndicatorTitle, which also takes the click.
        HomeIndicatorTitle title = new HomeIndicatorTitle(mContext);
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
        simplePagerTitleView.setText(titles[position]);
        simplePagerTitleView.setTextSize(18);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        title.addView(simplePagerTitleView);
        title.setTitleView(simplePagerTitleView);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click selects this title's position in the pager, if the pager exists.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        return title;
    }

    @Override
    protected String[] getTitles() {
        // One title per page, in loadPageData's position order: making friends, follows, same-city
        // chat.
        return new String[]{"交友","关注","同城聊"};
    }

    @Override
    protected int getPageCount() {
        // Matches the three titles, the three icon slots and the three branches in loadPageData.
        return 3;
    }
}
