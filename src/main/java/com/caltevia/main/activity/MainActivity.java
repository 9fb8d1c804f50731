/*
 * Hosts three bottom tabs in one container. Pages 0 and 2 are view holders built lazily the first
 * time they are selected, and page 1 is a fixed placeholder view inflated up front. A checked
 * radio button maps to a page index by its child position in the group, so the group's child order
 * decides which page opens. Each holder built here registers itself and then receives onResume,
 * onPause and onDestroy forwarded from this activity.
 */
package com.caltevia.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.caltevia.main.R;
import com.caltevia.main.views.AbsMainViewHolder;
import com.caltevia.main.views.NewMainMeViewHolder;
import com.caltevia.main.views.home.MainHomeNewViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部 首页 / 直播 / 我的。直播列表不在这份代码里
 */
public class MainActivity extends AppCompatActivity {

    private FrameLayout mContainer;
    private RadioGroup mTabGroup;
    private View mLiveView;
    /**
     * Indexed by tab position; slot 1 always stays null because the middle tab shows mLiveView
     * instead.
     */
    private AbsMainViewHolder[] mViewHolders = new AbsMainViewHolder[3];
    /**
     * Filled by holders through subscribeActivityLifeCycle; every entry gets each forwarded
     * lifecycle call.
     */
    private List<AbsMainViewHolder> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContainer = findViewById(R.id.container);
        mTabGroup = findViewById(R.id.tabGroup);
        // Inflated with attachToRoot false and then added by hand, so it sits in the container
        // beside the holders' views.
        mLiveView = getLayoutInflater().inflate(R.layout.view_no_data_live, mContainer, false);
        mContainer.addView(mLiveView);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id becomes a child index, e.g. the third button in the group gives
                // page 2.
                showPage(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        showPage(0);
    }

    private void showPage(int position) {
        AbsMainViewHolder vh = mViewHolders[position];
        // Position 1 never gets a holder, so the live tab only toggles mLiveView.
        if (vh == null && position != 1) {
            if (position == 0) {
                vh = new MainHomeNewViewHolder(this, mContainer);
            } else {
                vh = new NewMainMeViewHolder(this, mContainer);
            }
            mViewHolders[position] = vh;
            // Attaching and subscribing happen once per holder, because the slot is filled before
            // the next selection.
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        mLiveView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Hides every built holder except the selected one and updates its showed flag before any
        // data loads.
        for (int i = 0; i < mViewHolders.length; i++) {
            if (mViewHolders[i] != null) {
                mViewHolders[i].setShowed(i == position);
                mViewHolders[i].getContentView().setVisibility(i == position ? View.VISIBLE : View.GONE);
            }
        }
        // loadData runs on every selection, not only the first; holders can use isFirstLoadData to
        // tell the cases apart.
        if (vh != null) {
            vh.loadData();
        }
    }

    /**
     * Checking the button fires the change listener, which shows page 1.
     */
    public void setLiveChecked() {
        mTabGroup.check(R.id.btn_live);
    }

    public void addLifeCycleListener(AbsMainViewHolder listener) {
        mLifeCycleListeners.add(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AbsMainViewHolder listener : mLifeCycleListeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AbsMainViewHolder listener : mLifeCycleListeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (AbsMainViewHolder listener : mLifeCycleListeners) {
            listener.onDestroy();
        }
    }
}
