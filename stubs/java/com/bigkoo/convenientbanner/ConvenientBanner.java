// Stand-in for com.bigkoo.convenientbanner (not served): a small working paged banner with dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    public enum PageIndicatorAlign { CENTER_HORIZONTAL }

    private final RecyclerView mRv;
    private final LinearLayout mDots;
    private final List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mClick;
    private int[] mIndicatorId;
    private int mCurrent;
    private long mTurnTime;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                // From the last page this smooth-scrolls back across every page to the first,
                // unlike the library, which by default loops on to the first page as if it
                // followed the last.
                mCurrent = (mCurrent + 1) % mDatas.size();
                mRv.smoothScrollToPosition(mCurrent);
                updateDots();
            }
            postDelayed(this, mTurnTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRv = new RecyclerView(context);
        final LinearLayoutManager lm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRv.setLayoutManager(lm);
        new PagerSnapHelper().attachToRecyclerView(mRv);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                int p = lm.findFirstCompletelyVisibleItemPosition();
                if (state == RecyclerView.SCROLL_STATE_IDLE && p >= 0) {
                    mCurrent = p;
                    updateDots();
                }
            }
        });
        mRv.setAdapter(new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), parent, false);
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                final Holder h = mCreator.createHolder(v);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null && h.getAdapterPosition() >= 0) {
                            mClick.onItemClick(h.getAdapterPosition());
                        }
                    }
                });
                return h;
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                holder.updateUI(mDatas.get(position));
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
            }
        });
        addView(mRv, -1, -1);
        mDots = new LinearLayout(context);
        addView(mDots, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCurrent = 0;
        mRv.getAdapter().notifyDataSetChanged();
        mRv.scrollToPosition(0);
        setPageIndicator(mIndicatorId);
        return startTurning(mTurnTime);
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mIndicatorId = pageIndicatorId;
        mDots.removeAllViews();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; mIndicatorId != null && i < mDatas.size(); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setPadding(pad, pad, pad, pad);
            mDots.addView(iv);
        }
        updateDots();
        return this;
    }

    /**
     * The align argument is ignored here and the dots always sit at the bottom centre, unlike the
     * library, whose PageIndicatorAlign also offers parent-left and parent-right placement.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mDots.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mDots.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mDots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mClick = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mTurnTime = autoTurningTime;
        removeCallbacks(mTurn);
        if (mTurnTime > 0) {
            postDelayed(mTurn, mTurnTime);
        }
        return this;
    }

    private void updateDots() {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(mIndicatorId[i == mCurrent ? 1 : 0]);
        }
    }
}
