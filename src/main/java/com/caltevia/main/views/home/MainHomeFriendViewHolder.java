/*
 * Shows a paged list of FriendBean entries, fetched with the user's longitude and latitude,
 * beneath an image banner, with three filters and a grid/list switch. init binds the views and
 * listeners and sends the first request. Pull-to-refresh, load-more and a filter tap each set the
 * page number and a one-shot flag, then call getFriendList. Its callback drops replies to requests
 * that a later one has replaced, rebuilds the banner, clears or extends dataList according to the
 * flags, and rebinds whichever of the two inner adapters is on screen. Both adapters are handed
 * the same dataList object, so the switch only swaps the adapter and the layout manager.
 */
package com.caltevia.main.views.home;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.caltevia.common.CommonAppConfig;
import com.caltevia.common.custom.ItemDecoration;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.http.JsonBean;
import com.caltevia.common.interfaces.OnItemClickListener;
import com.caltevia.common.utils.DialogUitl;
import com.caltevia.common.utils.L;
import com.caltevia.main.R;
import com.caltevia.main.bean.FriendAd;
import com.caltevia.main.bean.FriendBean;
import com.caltevia.main.bean.FriendResp;
import com.caltevia.main.http.MainHttpUtil;
import com.caltevia.main.views.AbsMainHomeChildViewHolder;
import com.caltevia.video.bean.VideoBean;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFriendViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<VideoBean> {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Each banner page is a picture string taken from one ad's slide_pic.
     */
    ConvenientBanner<String> banner;
    ProgressBar progressBar;
    /**
     * The grid and list adapters are both handed this holder's dataList, so one list backs both
     * display modes.
     */
    MainHomeFriendRecyclerAdapter mAdapter;
    MainHomeFriendLineRecyclerAdapter mLineAdapter;
    MyScrollView scrollView;
    /**
     * Reused when the switch returns to grid mode; init first installs a separate three-column
     * grid instance.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    ItemDecoration lineDecoration;
    /**
     * Page number sent with each request. Refresh and filter changes reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * One-shot flags read by the next response, which clears them: on success isRefresh and
     * isChange empty the list before appending, isLoadmore ends the footer animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private boolean isChange = false;
    /**
     * Counts requests, so that a reply to one that a later request has replaced is dropped. It has
     * no initializer, as init sends the first request before the field initializers run.
     */
    private int requestCount;
    /**
     * Rows of every page loaded so far for the current filter. The adapters display this same
     * object, so each change must be followed by notifyDataSetChanged on the visible adapter.
     */
    List<FriendBean> dataList = new ArrayList<FriendBean>();
    private Dialog dialog;
    TextView allTxt;
    TextView distanceTxt;
    TextView onlineTxt;
    /**
     * Filter code sent as the first argument of the list request: 1 for the all view, 2 for
     * distance, 3 for online.
     */
    private int switchFilterType = 1;
    CheckBox switchBox;
    ItemDecoration gridDecoration;
    private int showType = 0;     // 0-网格模式显示 1-列表模式显示

    public MainHomeFriendViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_friend;
    }

    @Override
    public void init() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        banner = (ConvenientBanner<String>) findViewById(R.id.banner);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.setView(banner);
        dialog = DialogUitl.loadingDialog(mContext);
        allTxt = (TextView) findViewById(R.id.txv_filter_all);
        distanceTxt = (TextView) findViewById(R.id.txv_filter_distance);
        onlineTxt = (TextView) findViewById(R.id.txv_filter_online);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // All three filter views share one handler, which picks the filter from the clicked view's
        // id.
        allTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFilter(view.getId());
            }
        });
        distanceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFilter(view.getId());
            }
        });
        onlineTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFilter(view.getId());
            }
        });

        // The grid adapter starts without a list, so its getItemCount reports 0 until the first
        // successful reply hands it dataList.
        mAdapter = new MainHomeFriendRecyclerAdapter();
        mLineAdapter = new MainHomeFriendLineRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        switchBox = (CheckBox) findViewById(R.id.chkb_switch);
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager = new LinearLayoutManager(mContext);
        gridDecoration = new ItemDecoration(mContext, 0, 5f, 5f);
        gridDecoration.setOnlySetItemOffsetsButNoDraw(true);
        lineDecoration = new ItemDecoration(mContext, mContext.getResources().getColor(R.color.mtf_gray_300), 5f, 5f);
        lineDecoration.setOnlySetItemOffsetsButNoDraw(true);
        // Only the grid decoration is attached here; both decorations are set to apply item
        // offsets without drawing.
        mRecyclerView.addItemDecoration(gridDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                isLoadmore = true;
                getFriendList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and isRefresh makes the reply replace the list
                // rather than append to it.
                currentPage = 1;
                isRefresh = true;
                getFriendList();
            }
        });
        switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked means list mode. The line adapter gets the same dataList, then the
                // layout manager and the adapter are swapped and redrawn; nothing is fetched
                // again. Unchecked does the same for the grid.
                if (isChecked) {
                    showType = 1;
                    mLineAdapter.setDataList(dataList);

                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    mRecyclerView.setAdapter(mLineAdapter);
                    mLineAdapter.notifyDataSetChanged();
                }else {
                    showType = 0;
                    mAdapter.setDataList(dataList);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        // The first load takes the refresh path, so its reply clears dataList and calls
        // finishRefresh.
        isRefresh = true;
        getFriendList();
    }

    /**
     * Tapping the filter that is already active does nothing. Otherwise the new code is stored,
     * the page goes back to 1 and isChange makes the reply replace the list. The tapped view gets
     * white text and the checked background, the other two get gray text and the normal
     * background, and the progress bar shows until the reply. Example: with filter 1 active,
     * tapping distance sets code 2, and its reply empties the list before adding page 1.
     */
    private void switchFilter(int viewId) {
        if (viewId == R.id.txv_filter_all) {
            if (switchFilterType != 1) {
                switchFilterType = 1;
                currentPage = 1;
                isChange = true;
                allTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                distanceTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                onlineTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                allTxt.setBackgroundResource(R.drawable.btn_filter_checked);
                distanceTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                onlineTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                progressBar.setVisibility(View.VISIBLE);
                getFriendList();
            }
        } else if (viewId == R.id.txv_filter_distance) {
            if (switchFilterType != 2) {
                switchFilterType = 2;
                currentPage = 1;
                isChange = true;
                allTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                distanceTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                onlineTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                allTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                distanceTxt.setBackgroundResource(R.drawable.btn_filter_checked);
                onlineTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                progressBar.setVisibility(View.VISIBLE);
                getFriendList();
            }

        } else if (viewId == R.id.txv_filter_online) {
            if (switchFilterType != 3) {
                switchFilterType = 3;
                currentPage = 1;
                isChange = true;
                allTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                distanceTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                onlineTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                allTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                distanceTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                onlineTxt.setBackgroundResource(R.drawable.btn_filter_checked);
                progressBar.setVisibility(View.VISIBLE);
                getFriendList();
            }
        }
    }

    /**
     * Hides the bar with INVISIBLE, so it keeps its place in the layout; both callbacks call this
     * at the end.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each call takes a new number from requestCount, and the callbacks compare it with the latest
     * number. Example: a pull-to-refresh sends request 3, then a filter tap sends request 4. Reply
     * 3 is dropped whenever it arrives, but isRefresh is still set, so reply 4 clears the list and
     * also ends the refresh animation.
     */
    private void getFriendList() {
        final int request = ++requestCount;
        // Longitude, latitude and page go to the request as strings built by concatenation; the
        // filter code is passed as an int.
        MainHttpUtil.getHomeFriendList(switchFilterType, CommonAppConfig.getInstance().getLng() + "",
                CommonAppConfig.getInstance().getLat() + "", currentPage + "", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (request != requestCount) {
                            return;
                        }
                        // The payload is the first element of info, parsed as JSON into
                        // FriendResp. The banner is rebuilt from its top slides on every
                        // successful reply, load-more included.
                        FriendResp resp = JSONObject.toJavaObject((JSONObject) JSONObject.parse(info[0]), FriendResp.class);
                        showBanner(resp.getTopslide());
                        List<FriendBean> pageList = resp.getList();
                        // The clearing flags are handled before the page is appended, so a filter
                        // change or refresh shows only the new page, while load-more adds to the
                        // rows already there.
                        if (isChange) {
                            isChange = false;
                            dataList.clear();
                        }
                        if (isLoadmore) {
                            isLoadmore = false;
                            mRefreshLayout.finishLoadMore();
                        }
                        if (isRefresh) {
                            isRefresh = false;
                            dataList.clear();
                            mRefreshLayout.finishRefresh();
                        }
                        // A page with fewer than 7 entries, or none, is treated as the last: 5
                        // results stop further load-more, 7 or more enable it again.
                        if (pageList != null && pageList.size() >= 7) {
                            mRefreshLayout.setEnableLoadMore(true);
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // A null page list adds nothing, yet above it already counted as the last
                        // page.
                        if (pageList != null) {
                            dataList.addAll(pageList);
                        }
                        // Only the adapter on screen is notified; the other one sees the new rows
                        // when the switch hands it dataList again.
                        if (showType == 1) {
                            mLineAdapter.setDataList(dataList);
                            mLineAdapter.notifyDataSetChanged();
                        }else {
                            mAdapter.setDataList(dataList);
                            mAdapter.notifyDataSetChanged();
                        }

                        hideProgress();
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        if (request != requestCount) {
                            return;
                        }
                        // A failed request ends the refresh or load-more, takes back the page that
                        // load-more advanced and logs the message; the list keeps its current rows.
                        if (isLoadmore) {
                            currentPage--;
                        }
                        // With every flag cleared, the next reply appends unless a refresh or a
                        // filter change sets a flag again.
                        isRefresh = isLoadmore = isChange = false;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        hideProgress();
                        L.e(response.getException().getMessage());
                    }
                });
    }

    /**
     * 轮播图
     */
    private void showBanner(List<FriendAd> slideList) {
        // A null or empty slide list leaves the banner as it was. Otherwise each ad gives one
        // page, the indicator dots are centred, and auto-turning restarts with a 5000 ms interval.
        if (slideList != null && slideList.size() > 0) {
            List<String> picList = new ArrayList<>();
            for (FriendAd bean : slideList
            ) {
                picList.add(bean.getSlide_pic());
            }
            // Each page is built by BannerImageHolder from the item_banners layout.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {

                    return new BannerImageHolder(itemView, mContext);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banners;
                }
            }, picList)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.banner_page_indicator, R.drawable.banner_page_indicator_focused})
                    //设置指示器的方向，设置到了中间
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(true)
                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    });
            banner.startTurning(5000);

        }
    }

    @Override
    public void onItemClick(VideoBean bean, int position) {

    }

    /**
     * Grid cell adapter: for each FriendBean in the list it was handed, it shows the avatar, an
     * online mark, the nickname, height/weight/age and sex.
     */
    class MainHomeFriendRecyclerAdapter extends RecyclerView.Adapter<MainHomeFriendRecyclerAdapter.ViewHolder> {

        private List<FriendBean> dataList;

        public void setDataList(List<FriendBean> dataList) {
            this.dataList = dataList;
        }

        public MainHomeFriendRecyclerAdapter() {


        }

        @Override
        public MainHomeFriendRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_friend, parent, false);
            return new MainHomeFriendRecyclerAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MainHomeFriendRecyclerAdapter.ViewHolder holder, int position) {
            FriendBean bean = dataList.get(position);
            ImgLoader.display(mContext, bean.getAvatar_thumb(), holder.avatarImg);
            // The online mark is visible only when isonline equals the string "1". INVISIBLE keeps
            // the cell's layout the same either way.
            if (bean.getIsonline().equals("1")) {
                holder.onlineTxt.setVisibility(View.VISIBLE);
            } else {
                holder.onlineTxt.setVisibility(View.INVISIBLE);
            }
            holder.nicknameTxt.setText(bean.getUser_nicename());
            // The three values are joined with slashes; for example, height 170, weight 60 and age
            // 25 give "170/60/25".
            holder.heightWeightAgeTxt.setText(bean.getHeight() + "/" + bean.getWeight() + "/" + bean.getAge());
            holder.genderTxt.setText(bean.getSex());
        }

        @Override
        public int getItemCount() {
            // Stays 0 until setDataList is called, so the RecyclerView can hold this adapter
            // before any data arrives.
            return dataList == null ? 0 : dataList.size();


        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView avatarImg;
            View onlineTxt;
            TextView nicknameTxt;
            TextView heightWeightAgeTxt;
            TextView genderTxt;

            public ViewHolder(View itemView) {
                super(itemView);
                avatarImg = itemView.findViewById(R.id.imgv_avatar);
                onlineTxt = itemView.findViewById(R.id.txv_online);
                nicknameTxt = itemView.findViewById(R.id.txv_nickname);
                heightWeightAgeTxt = itemView.findViewById(R.id.txv_height_weight_age);
                genderTxt = itemView.findViewById(R.id.txv_gender);
            }
        }
    }
    /**
     * List-mode row adapter: shows the same avatar, nickname and height/weight/age as the grid,
     * with signature and distance in place of the online mark and sex.
     */
    class MainHomeFriendLineRecyclerAdapter extends RecyclerView.Adapter<MainHomeFriendLineRecyclerAdapter.ViewHolder> {
        private List<FriendBean> dataList;

        public void setDataList(List<FriendBean> dataList) {
            this.dataList = dataList;
        }

        public MainHomeFriendLineRecyclerAdapter() {


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_friend_line, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FriendBean bean = dataList.get(position);
            ImgLoader.display(mContext, bean.getAvatar_thumb(), holder.avatarImg);
            holder.nicknameTxt.setText(bean.getUser_nicename());
            holder.heightWeightAgeTxt.setText(bean.getHeight() + "/" + bean.getWeight() + "/" + bean.getAge());
            holder.labelTxt.setText(bean.getSignature());
            // The distance value is shown followed by " / ".
            holder.distanceTxt.setText(bean.getDistance() +" / ");
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView avatarImg;
            TextView nicknameTxt;
            TextView heightWeightAgeTxt;
            TextView labelTxt;
            TextView distanceTxt;

            public ViewHolder(View itemView) {
                super(itemView);
                avatarImg = itemView.findViewById(R.id.imgv_avatar);
                nicknameTxt = itemView.findViewById(R.id.txv_nickname);
                heightWeightAgeTxt = itemView.findViewById(R.id.txv_height_weight_age);
                labelTxt = itemView.findViewById(R.id.txv_label);
                distanceTxt = itemView.findViewById(R.id.txv_distance);

            }
        }
    }

}
