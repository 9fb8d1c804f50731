// Stand-in for SmartRefreshLayout RefreshLayout (not served).
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only five methods, while SmartRefreshLayout's real interface has many more, such as
 * autoRefresh.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
