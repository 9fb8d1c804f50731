/*
 * Wraps a RecyclerView in a SmartRefreshLayout and drives paged loading through a DataHelper. A
 * pull to refresh, or a call to initData, requests page 1 and replaces the adapter contents, while
 * a load-more requests the page after mPage and appends it. An empty first page shows an optional
 * empty layout, which is inflated the first time it is needed. Each request captures the helper
 * that was current when it started and drops a successful result that arrives after setDataHelper
 * has replaced that helper; setDataHelper must run before any load, because both load paths call
 * the helper directly.
 */
package com.caltevia.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.http.JsonBean;
import com.caltevia.common.utils.ToastUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 带下拉刷新和上拉加载的列表。数据由 DataHelper 提供；getAdapter() 返回 null 时用 RecyclerView 上已设置的适配器
 */
public class CommonRefreshView extends FrameLayout {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Zero means no empty layout has been configured, so none is ever shown.
     */
    private int mEmptyLayoutId;
    private View mEmptyLayout;
    private DataHelper mDataHelper;
    /**
     * Last page that loaded successfully: a successful refresh sets it to 1, and load-more
     * advances it only when the page returned items.
     */
    private int mPage;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mSmartRefreshLayout = new SmartRefreshLayout(context);
        mSmartRefreshLayout.addView(mRecyclerView);
        addView(mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    /**
     * Prefers the helper's adapter and installs it on the RecyclerView when it differs, so
     * switching helpers also switches adapters; when the helper returns null, the adapter already
     * set on the RecyclerView is used and must be a RefreshAdapter.
     */
    private RefreshAdapter getAdapter() {
        RefreshAdapter adapter = mDataHelper.getAdapter();
        if (adapter == null) {
            return (RefreshAdapter) mRecyclerView.getAdapter();
        }
        if (mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    /**
     * 加载第一页并替换列表，第一页为空时显示空布局。换了 DataHelper 之后才到的旧结果丢弃
     */
    public void initData() {
        final DataHelper helper = mDataHelper;
        helper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Stops the refresh indicator before the stale check, so the indicator also clears
                // when the result is discarded.
                mSmartRefreshLayout.finishRefresh();
                // Compares against the captured helper: if setDataHelper ran while this request
                // was in flight, the page belongs to the old list and is dropped.
                if (helper != mDataHelper) {
                    return;
                }
                if (code != 0) {
                    ToastUtil.show(msg);
                    mDataHelper.onRefreshFailure();
                    return;
                }
                // Resets paging so the next load-more requests page 2.
                mPage = 1;
                List list = mDataHelper.processData(info);
                getAdapter().refreshData(list);
                // Re-enables load-more, which an earlier empty page may have turned off.
                mSmartRefreshLayout.setNoMoreData(false);
                // A null list and an empty list both count as empty, and both report a count of 0.
                showEmpty(list == null || list.size() == 0);
                mDataHelper.onRefreshSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // The superclass call shows the generic failure toast.
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
                mDataHelper.onRefreshFailure();
            }
        });
    }

    private void loadMore() {
        final DataHelper helper = mDataHelper;
        // Requests the page after the last one loaded, so mPage 3 requests page 4; mPage itself
        // changes only after that page returns items.
        helper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (helper != mDataHelper) {
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                if (code != 0) {
                    mSmartRefreshLayout.finishLoadMore();
                    ToastUtil.show(msg);
                    mDataHelper.onLoadMoreFailure();
                    return;
                }
                List list = mDataHelper.processData(info);
                // An empty page marks the end of the list: the footer shows that there is no more
                // data, and load-more stays off until a successful refresh re-enables it.
                if (list == null || list.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Advances only on a non-empty page, so after an empty or failed load the same
                    // page number is requested again.
                    mPage++;
                    getAdapter().insertList(list);
                    mSmartRefreshLayout.finishLoadMore();
                }
                mDataHelper.onLoadMoreSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                mSmartRefreshLayout.finishLoadMore();
                mDataHelper.onLoadMoreFailure();
            }
        });
    }

    private void showEmpty(boolean empty) {
        // Inflates the empty layout on the first empty result, only when an id was given, and
        // centres it over the list.
        if (mEmptyLayout == null && empty && mEmptyLayoutId != 0) {
            mEmptyLayout = LayoutInflater.from(getContext()).inflate(mEmptyLayoutId, this, false);
            addView(mEmptyLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mEmptyLayout != null) {
            // Once inflated, the same view is reused and only its visibility changes.
            mEmptyLayout.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    /**
     * Supplies the adapter, fetches page p through the callback, turns the server's info strings
     * into items, and receives the outcome of each refresh and each load-more.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
