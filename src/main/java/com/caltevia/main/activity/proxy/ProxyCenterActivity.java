/*
 * Shows four tabs: a pending-review fragment and three paged lists that share one
 * CommonRefreshView. On start it fetches the proxy home record, and only when that succeeds does
 * it open the review tab, because the review fragment is built from that record. A click on a list
 * tab replaces the refresh view's data helper with one tied to the matching adapter and endpoint,
 * then calls initData to load the list. A failed home request only shows its message.
 */
package com.caltevia.main.activity.proxy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.utils.ToastUtil;
import com.caltevia.main.R;
import com.caltevia.main.activity.proxy.adapter.AdProfitAdapter;
import com.caltevia.main.activity.proxy.adapter.ProfitAdapter;
import com.caltevia.main.activity.proxy.adapter.UserListAdapter;
import com.caltevia.main.activity.proxy.fragment.NonAuditListFragment;
import com.caltevia.main.bean.ProfitBean;
import com.caltevia.main.bean.ProxyHomeBean;
import com.caltevia.main.bean.ProxyUserBean;
import com.caltevia.main.http.MainHttpUtil;

import java.util.List;

/**
 * 代理中心：待审核的公会、我的用户、公会收益、广告收益
 */
public class ProxyCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private View mFragmentContainer;
    private CommonRefreshView mRefreshView;
    /**
     * Null until the home request succeeds; the review fragment cannot be created before then.
     */
    private ProxyHomeBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_center);
        mFragmentContainer = findViewById(R.id.fragment_container);
        mRefreshView = findViewById(R.id.list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tab_review).setOnClickListener(this);
        findViewById(R.id.tab_users).setOnClickListener(this);
        findViewById(R.id.tab_union_profit).setOnClickListener(this);
        findViewById(R.id.tab_ad_profit).setOnClickListener(this);
        MainHttpUtil.getProxyHome(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The length check guards the info[0] read below against an empty info array.
                if (code == 0 && info.length > 0) {
                    mBean = JSON.parseObject(info[0], ProxyHomeBean.class);
                    // Reuses the click handler to switch to the review tab in code, just as a tap
                    // would.
                    onClick(findViewById(R.id.tab_review));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Decides which of the two areas is visible; the review tab shows the fragment container
        // and hides the list.
        boolean review = id == R.id.tab_review;
        mFragmentContainer.setVisibility(review ? View.VISIBLE : View.GONE);
        mRefreshView.setVisibility(review ? View.GONE : View.VISIBLE);
        if (review) {
            // The findFragmentById check stops repeated review taps from stacking fragments; while
            // mBean is still null the tab shows an empty container.
            if (mBean != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, NonAuditListFragment.newInstance(mBean)).commit();
            }
            // Returns early so the shared list is not reloaded for the review tab.
            return;
        }
        // Each list tab gets a fresh helper and adapter, so switching tabs drops the previous
        // list's items.
        if (id == R.id.tab_users) {
            mRefreshView.setDataHelper(new ListHelper<ProxyUserBean>(new UserListAdapter(this), ProxyUserBean.class) {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    MainHttpUtil.getProxyUserList(p, callback);
                }
            });
        } else if (id == R.id.tab_union_profit) {
            mRefreshView.setDataHelper(new ListHelper<ProfitBean>(new ProfitAdapter(this), ProfitBean.class) {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    MainHttpUtil.getProxyUnionProfit(p, callback);
                }
            });
        } else {
            mRefreshView.setDataHelper(new ListHelper<ProfitBean>(new AdProfitAdapter(this), ProfitBean.class) {
                @Override
                public void loadData(int p, HttpCallback callback) {
                    MainHttpUtil.getProxyAdProfit(p, callback);
                }
            });
        }
        // Runs after setDataHelper so the newly set helper drives the first load.
        mRefreshView.initData();
    }

    /**
     * 代理的分页列表：第 p 页的 info[0] 是 cls 的 JSON 数组
     */
    private abstract static class ListHelper<T> implements CommonRefreshView.DataHelper<T> {

        /**
         * Adapter returned to the refresh view; fixed for the helper's life.
         */
        private RefreshAdapter<T> mAdapter;
        /**
         * Element class used to parse each page's JSON array.
         */
        private Class<T> mClass;

        ListHelper(RefreshAdapter<T> adapter, Class<T> cls) {
            mAdapter = adapter;
            mClass = cls;
        }

        @Override
        public RefreshAdapter<T> getAdapter() {
            return mAdapter;
        }

        @Override
        public List<T> processData(String[] info) {
            return JSON.parseArray(info[0], mClass);
        }

        @Override
        public void onRefreshSuccess(List<T> list, int listCount) {
        }

        @Override
        public void onRefreshFailure() {
        }

        @Override
        public void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount) {
        }

        @Override
        public void onLoadMoreFailure() {
        }
    }
}
