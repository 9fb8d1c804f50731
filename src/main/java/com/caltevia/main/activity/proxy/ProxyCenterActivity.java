package com.caltevia.main.activity.proxy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.caltevia.common.adapter.RefreshAdapter;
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

/**
 * 代理中心：待审核的公会、我的用户、公会收益、广告收益
 */
public class ProxyCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private View mFragmentContainer;
    private RecyclerView mRecyclerView;
    private ProxyHomeBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_center);
        mFragmentContainer = findViewById(R.id.fragment_container);
        mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tab_review).setOnClickListener(this);
        findViewById(R.id.tab_users).setOnClickListener(this);
        findViewById(R.id.tab_union_profit).setOnClickListener(this);
        findViewById(R.id.tab_ad_profit).setOnClickListener(this);
        MainHttpUtil.getProxyHome(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mBean = JSON.parseObject(info[0], ProxyHomeBean.class);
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
        boolean review = id == R.id.tab_review;
        mFragmentContainer.setVisibility(review ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(review ? View.GONE : View.VISIBLE);
        if (review) {
            if (mBean != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, NonAuditListFragment.newInstance(mBean)).commit();
            }
        } else if (id == R.id.tab_users) {
            UserListAdapter adapter = new UserListAdapter(this);
            mRecyclerView.setAdapter(adapter);
            MainHttpUtil.getProxyUserList(1, listCallback(adapter, ProxyUserBean.class));
        } else if (id == R.id.tab_union_profit) {
            ProfitAdapter adapter = new ProfitAdapter(this);
            mRecyclerView.setAdapter(adapter);
            MainHttpUtil.getProxyUnionProfit(1, listCallback(adapter, ProfitBean.class));
        } else {
            AdProfitAdapter adapter = new AdProfitAdapter(this);
            mRecyclerView.setAdapter(adapter);
            MainHttpUtil.getProxyAdProfit(1, listCallback(adapter, ProfitBean.class));
        }
    }

    private <T> HttpCallback listCallback(final RefreshAdapter<T> adapter, final Class<T> cls) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    adapter.refreshData(JSON.parseArray(info[0], cls));
                } else {
                    ToastUtil.show(msg);
                }
            }
        };
    }
}
