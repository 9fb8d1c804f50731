/*
 * The "me" tab of the main screen: it shows the signed-in user's profile header and a vertical
 * menu list, and opens other screens when they are tapped. loadData paints cached user and menu
 * data from CommonAppConfig on the first load only, and on every call asks
 * MainHttpUtil.getBaseInfo for fresh data, whose callback repaints through showData. showData
 * creates the MainMeAdapter on its first non-empty menu list and afterwards only refreshes it.
 * onPause and onResume share mPaused so that returning to a shown tab reloads, and onDestroy
 * cancels requests tagged getBaseInfo.
 */
package com.caltevia.main.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltevia.common.CommonAppConfig;
import com.caltevia.common.HtmlConfig;
import com.caltevia.common.activity.WebViewActivity;
import com.caltevia.common.bean.UserBean;
import com.caltevia.common.bean.UserItemBean;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.common.interfaces.CommonCallback;
import com.caltevia.common.interfaces.OnItemClickListener;
import com.caltevia.common.utils.RouteUtil;
import com.caltevia.common.utils.StringUtil;
import com.caltevia.live.activity.LiveRecordActivity;
import com.caltevia.live.activity.RoomManageActivity;
import com.caltevia.main.R;
import com.caltevia.main.activity.AnchorActivity;
import com.caltevia.main.activity.EditProfileActivity;
import com.caltevia.main.activity.FansActivity;
import com.caltevia.main.activity.FollowActivity;
import com.caltevia.main.activity.MyActiveActivity;
import com.caltevia.main.activity.MyProfitActivity;
import com.caltevia.main.activity.MyVideoActivity;
import com.caltevia.main.activity.SettingActivity;
import com.caltevia.main.activity.generalize.Generalize2Activity;
import com.caltevia.main.activity.proxy.ProxyCenterActivity;
import com.caltevia.main.adapter.MainMeAdapter;
import com.caltevia.main.http.MainHttpUtil;
import com.caltevia.mall.activity.PayContentActivity1;
import com.caltevia.mall.activity.PayContentActivity2;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * One instance handles both kinds of taps: header views reach onClick, and menu rows reach
 * onItemClick because showData registers this object on the adapter.
 */
public class NewMainMeViewHolder extends AbsMainViewHolder implements OnItemClickListener<UserItemBean>, View.OnClickListener {

    private RoundedImageView avatar;
    private TextView tvName;
    private TextView tvId;
    private TextView tvGrade;
    private TextView tvDynamic;
    private TextView tvAttention;
    private TextView tvFansNumber;
    private TextView tvNewFansNum;
    private RecyclerView mRecyclerView;
    private MainMeAdapter mAdapter;
    /**
     * Set in onPause and cleared at the end of onResume, so onResume can tell a return from a
     * pause apart from a resume that had no pause before it.
     */
    private boolean mPaused;
    private TextView mTitleView;
    /**
     * Filled with the user level in showData, so level 5 shows as "lv.5".
     */
    private static final String gradeFormat = "lv.%d";

    public NewMainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_new_main_me;
    }

    @Override
    public void init() {
        // The title view is read later by the scroll listener and by showData, so it is looked up
        // before reEvent registers that listener.
        mTitleView = (TextView) getView(R.id.titleView);

        avatar = (RoundedImageView) getView(R.id.avatar);
        tvName = (TextView) getView(R.id.tvName);
        tvId = (TextView) getView(R.id.tvId);
        tvGrade = (TextView) getView(R.id.tvGrade);
        tvDynamic = (TextView) getView(R.id.tvDynamic);// 动态
        tvAttention = (TextView) getView(R.id.tvAttention);// 关注
        tvFansNumber = (TextView) getView(R.id.tvFansNumber);// 粉丝
        tvNewFansNum = (TextView) getView(R.id.tvNewFansNum);// 新粉数量

        // Only the layout manager is set here; the adapter is attached later in showData, once a
        // non-empty menu list arrives.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);// 图标列表
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        reEvent();
    }

    //盒子重新定义事件
    private void reEvent() {
        // Every header listener is this object, and onClick chooses the action from the clicked
        // view's id.
        getView(R.id.avatar).setOnClickListener(this);
        getView(R.id.tvEditData).setOnClickListener(this);
        getView(R.id.llDynamic).setOnClickListener(this);// 动态
        getView(R.id.llAttention).setOnClickListener(this);// 关注
        getView(R.id.llFans).setOnClickListener(this);// 粉丝
        getView(R.id.btn_msg).setOnClickListener(this);// 等级
        getView(R.id.btn_wallet).setOnClickListener(this);// 钱包
        final AppBarLayout appBarLayout = (AppBarLayout) getView(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The collapsed fraction is doubled, so the title fades in over the first half of
                // the collapse: with a scroll range of 200, an offset of -50 gives 0.25 and alpha
                // 0.5, and an offset of -100 or beyond is clamped to alpha 1.
                float value = (float) (-verticalOffset) / appBarLayout.getTotalScrollRange();
                float viewAlpha = value * 2;
                if (viewAlpha >= 1) {
                    viewAlpha = 1;
                }
                if (mTitleView != null) {
                    mTitleView.setAlpha(viewAlpha);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // On the first load the cached profile and menu are shown so the screen is filled while
        // the request runs; this happens only when both are present.
        if (isFirstLoadData()) {
            CommonAppConfig appConfig = CommonAppConfig.getInstance();
            UserBean userBean = appConfig.getUserBean();//从本地拿用户数据
            List<UserItemBean> list = appConfig.getUserItemList();//从本地拿菜单数据
            if (userBean != null && list != null) {
                showData(userBean, list);
            }
        }
        // The request is sent on every call, including reloads from onResume, and its result
        // arrives through mCallback.
        MainHttpUtil.getBaseInfo(mCallback);// 重新获取数据
    }

    //拿到数据后返回数据结果
    private CommonCallback<UserBean> mCallback = new CommonCallback<UserBean>() {
        @Override
        public void callback(UserBean bean) {
            List<UserItemBean> list = CommonAppConfig.getInstance().getUserItemList();
            if (bean != null) {
                showData(bean, list);
            }
        }
    };

    //展示数据
    private void showData(UserBean bean, List<UserItemBean> list) {
        // bean must be non-null, and both callers check this; the header fields are set even when
        // the menu list is empty.
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);//头像展示
        mTitleView.setText(bean.getUserNiceName());
        tvName.setText(bean.getUserNiceName());
        tvId.setText(bean.getLiangNameTip());
        tvGrade.setText(String.format(gradeFormat, bean.getLevel()));
        tvDynamic.setText(bean.getDynamicnums());//动态
        tvAttention.setText(String.valueOf(bean.getFollows()));//关注
        tvFansNumber.setText(String.valueOf(bean.getFans()));//粉丝
        // The badge is hidden for zero or negative counts, shows the number from 1 to 99, and
        // shows "99+" from 100 up, so 150 shows "99+".
        int newFansNum = bean.getNewfans_nums();//新粉数量
        if (newFansNum > 0) {//展示新粉数量
            String newFansText = "";
            if (newFansNum >= 100) {
                newFansText = "99+";
            } else if (newFansNum > 0 && newFansNum < 100) {
                newFansText = String.valueOf(newFansNum);
            }
            tvNewFansNum.setVisibility(View.VISIBLE);
            tvNewFansNum.setText(newFansText);
        } else {//新粉数量为0，不展示
            tvNewFansNum.setVisibility(View.GONE);
        }

        // A null or empty list leaves the recycler and any existing adapter unchanged.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The adapter is built once and wired to this object for row clicks; later calls only push
        // the new certification status and list into it.
        if (mAdapter == null) {//适配器为空时，初始化适配器
            mAdapter = new MainMeAdapter(mContext, list);
            mAdapter.setCertificationStatus(bean.getAuth_status());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {//更新适配器数据
            mAdapter.setCertificationStatus(bean.getAuth_status());
            mAdapter.setList(list);
        }
    }

    private int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // btn_wallet leads to the same place as menu id 2, since forwardCoin also calls
        // RouteUtil.forwardMyCoin.
        int id = v.getId();
        if (id == R.id.avatar) {
            RouteUtil.forwardUserHome(mContext, CommonAppConfig.getInstance().getUid());
        } else if (id == R.id.tvEditData) {
            forwardEditProfile();
        } else if (id == R.id.llDynamic) {
            forwardDynamic();
        } else if (id == R.id.llAttention) {
            forwardFollow();
        } else if (id == R.id.llFans) {
            forwardFans();
        } else if (id == R.id.btn_msg) { //等级页面
            WebViewActivity.forward(mContext, HtmlConfig.GRADE);
        } else if (id == R.id.btn_wallet) {
            RouteUtil.forwardMyCoin(mContext);
        }
    }

    @Override
    public void onItemClick(UserItemBean bean, int position) {
        // Ids 22, 24 and 25 are handled before the href check, so for them only id 25 ever uses
        // the item's href, and only as a fallback.
        if (bean.getId() == 22) {//商城
            forwardMall();
            return;
        } else if (bean.getId() == 24) {//付费详情列表
            forwardPayContent();
            return;
        }
        //跳转代理中心
        if (bean.getId() == 25) {
            // Users whose getIs_agent() is 1 open ProxyCenterActivity; any other value, or no
            // cached user, opens the item's href in a web view instead.
            if (CommonAppConfig.getInstance().getUserBean() != null && CommonAppConfig.getInstance().getUserBean().getIs_agent() == 1) {
                Intent intent = new Intent(mContext, ProxyCenterActivity.class);
                mContext.startActivity(intent);
            } else {
                WebViewActivity.forward(mContext, bean.getHref());
            }
            return;
        }
        // An empty href sends the row to a native screen chosen by id; ids not listed in the
        // switch do nothing.
        String href = bean.getHref();
        if (TextUtils.isEmpty(href)) {
            switch (bean.getId()) {
                case 1://我的收益
                    forwardProfit();
                    break;
                case 2://我的钻石
                    forwardCoin();
                    break;
                case 13://设置
                    forwardSetting();
                    break;
                case 19://我的视频
                    forwardMyVideo();
                    break;
                case 20://房间管理
                    forwardRoomManage();
                    break;
                case 23://我的活动
                    mContext.startActivity(new Intent(mContext, MyActiveActivity.class));
                    break;
                case 28://主播
                    mContext.startActivity(new Intent(mContext, AnchorActivity.class));
                    break;
            }
        } else {
            // A "?" is appended when the URL has none, so "a/b" becomes "a/b?" while "a/b?x=1" is
            // unchanged.
            if (!href.contains("?")) {
                href = StringUtil.concat(href, "?");
            }
            // Id 8 opens Generalize2Activity even when it has an href, so the adjusted href goes
            // unused for it.
            if (bean.getId() == 8) {
                Intent intent = new Intent(mContext, Generalize2Activity.class);
                mContext.startActivity(intent);
            } else {
                WebViewActivity.forward(mContext, href);
            }

        }
    }
    //我的动态
    private void forwardDynamic() {
        mContext.startActivity(new Intent(mContext, MyActiveActivity.class));
    }

    //编辑资料
    private void forwardEditProfile() {
        mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
    }

    //我的关注
    private void forwardFollow() {
        FollowActivity.forward(mContext, CommonAppConfig.getInstance().getUid());
    }

    //我的粉丝
    private void forwardFans() {
        FansActivity.forward(mContext, CommonAppConfig.getInstance().getUid());
    }

    //直播记录
    private void forwardLiveRecord() {
        LiveRecordActivity.forward(mContext, CommonAppConfig.getInstance().getUserBean());
    }

    //我的收益
    private void forwardProfit() {
        mContext.startActivity(new Intent(mContext, MyProfitActivity.class));
    }

    //我的钻石
    private void forwardCoin() {
        RouteUtil.forwardMyCoin(mContext);
    }

    //设置
    private void forwardSetting() {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }
    //我的视频
    private void forwardMyVideo() {
        mContext.startActivity(new Intent(mContext, MyVideoActivity.class));
    }
    //房间管理
    private void forwardRoomManage() {
        mContext.startActivity(new Intent(mContext, RoomManageActivity.class));
    }
    //商城/店铺
    private void forwardMall() {
        // With no cached user nothing opens; getIsOpenShop() of 0 routes to the buyer screen, and
        // any other value routes to the seller screen.
        UserBean userBean = CommonAppConfig.getInstance().getUserBean();
        if (userBean != null) {
            //买家/卖家
            if (userBean.getIsOpenShop() == 0) {
                RouteUtil.forward("/mall/BuyerActivity");
            } else {
                RouteUtil.forward("/mall/SellerActivity");
            }
        }
    }
    //付费详情
    private void forwardPayContent() {
        // Same pattern as forwardMall: no user opens nothing, 0 picks PayContentActivity1, and any
        // other value picks PayContentActivity2.
        UserBean userBean = CommonAppConfig.getInstance().getUserBean();
        if (userBean != null) {
            if (userBean.getIsOpenPayContent() == 0) {
                PayContentActivity1.forward(mContext);
            } else {
                PayContentActivity2.forward(mContext);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when this tab is showing and a pause came before; mPaused is then
        // cleared, so a second resume with no pause between does not reload.
        if (isShowed() && mPaused) {
            loadData();
        }
        mPaused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests under the getBaseInfo tag, the kind that loadData starts with
        // mCallback.
        MainHttpUtil.cancel("getBaseInfo");// 取消个人信息的请求
    }
}
