/*
 * Shows a home tab of users in a grid or list, topped by a header with an ad banner, a row of
 * recommended live rooms, three quick filter buttons and a button that opens a bottom-sheet filter
 * dialog. Each page request sends the current filter fields, the stored location and the page
 * number to the friend-list call, then fetches recommended lives again. The filter fields are
 * shared by the dialog's widgets, genParams, resetParams and the refresh view's loadData. The
 * dialog is built at the end of init, and loadData and the event handler reload only once init has
 * created the refresh view.
 */
package com.caltevia.main.views.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltevia.common.CommonAppConfig;
import com.caltevia.common.activity.WebViewActivity;
import com.caltevia.common.adapter.BaseAdapter;
import com.caltevia.common.adapter.RefreshAdapter;
import com.caltevia.common.bean.LabelBean;
import com.caltevia.common.custom.CommonRefreshView;
import com.caltevia.common.custom.ItemDecoration;
import com.caltevia.common.glide.ImgLoader;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.http.JsonBean;
import com.caltevia.common.interfaces.OnItemClickListener;
import com.caltevia.common.utils.L;
import com.caltevia.common.utils.RouteUtil;
import com.caltevia.common.utils.ToastUtil;
import com.caltevia.common.wedgit.MyGridView;
import com.caltevia.im.bean.EventBean;
import com.caltevia.live.activity.LiveAudienceActivity;
import com.caltevia.live.bean.LiveBean;
import com.caltevia.live.http.LiveHttpUtil;
import com.caltevia.live.presenter.LiveRoomCheckLivePresenter;
import com.caltevia.main.R;
import com.caltevia.main.activity.MainActivity;
import com.caltevia.main.adapter.LivesRecommendAdapter;
import com.caltevia.main.bean.FriendAd;
import com.caltevia.main.bean.FriendBean;
import com.caltevia.main.bean.FriendResp;
import com.caltevia.main.http.MainHttpUtil;
import com.caltevia.main.views.AbsMainHomeChildViewHolder;
import com.caltevia.main.views.home.adapter.MainHomeFriend2Adapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home child view that owns the friend list, its header widgets and the filter dialog; its own
 * onItemClick is empty, and taps on users go through the adapter's separate click listener set in
 * init.
 */
public class MainHomeFriend2ViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<FriendBean> {

    private CommonRefreshView mRefreshView;
    private MainHomeFriend2Adapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Current layout mode: false is the 3-column grid with item style 0, true is the single-column
     * list with style 1; init starts in grid mode to match.
     */
    private boolean isLinear = false;
    /**
     * Makes loadData fetch only on its first call; later reloads come from filters, confirm,
     * events or the refresh view itself.
     */
    private boolean isFirst = true;
    private Banner mBanner;
    private List<FriendAd> mBannerList;
    /**
     * Set once the banner has been given its slides and started; while true, processData keeps the
     * existing mBannerList so click positions still match the slides on screen.
     */
    private boolean mBannerShowed;
    private LiveRoomCheckLivePresenter mCheckLivePresenter;
    private RecyclerView mRecommendRecyclerView;
    private LinearLayout mRecommendLayout;
    private LinearLayout moreLivesLayout;
    private ImageView switchGridLinearImg;
    ProgressBar progressBar;
    private ImageView filterImg;
    TextView allTxt;
    TextView distanceTxt;
    TextView onlineTxt;
    /**
     * Quick filter sent to the list request: 1 for the all button, 2 for distance, 3 for online.
     * Starting at 2 means a first tap on the distance button changes nothing until another button
     * has been chosen.
     */
    private int switchCondition = 2;

    /**
     * Filter values sent with every list request; the empty string is what reset and the "no
     * bound" slider positions store. Age, distance and online are written at once by the dialog
     * widgets, while sex, emotion and shape are rebuilt only by genParams on confirm.
     */
    private String sex = "";
    private String online = "";
    private String emotion = "";
    private String minDistance = "";
    private String maxDistance = "";
    private String minAge = "";
    private String maxAge = "";
    private String shape = "";

    /**
     * Bottom-sheet filter dialog, built once in initBottomDialog and reused for every showFilter
     * call.
     */
    private BottomSheetDialog dialog;
    private MyGridView genderGridView;
    private MyGridView emotionGridView;
    private MyGridView labelGridView;
    private MyAdapter genderAdapter;
    private MyAdapter emotionAdapter;
    private MyAdapter labelAdapter;
    private TextView chooseAgeTxv;
    private TextView chooseDistanceTxv;
    private TextView chooseStateTxv;
    private SwitchCompat switchCompat;
    private RangeSeekBar seekBarAge;
    private RangeSeekBar seekBarDistance;

    public MainHomeFriend2ViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_friend2;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        // Three columns in grid mode; the span lookup below gives position 0, the adapter's
        // header, all 3 spans so the header fills a full row.
        gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header spans the whole row
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Starts in grid mode, which matches isLinear being false.
        mRefreshView.setLayoutManager(gridLayoutManager);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_home_user);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 5, 5);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mAdapter = new MainHomeFriend2Adapter(mContext);
        // Tapping a user opens that user's home page by id.
        mAdapter.setMTFOnItemClickListener(new MainHomeFriend2Adapter.OnItemClickListener() {
            @Override
            public void onClick(FriendBean bean) {
                RouteUtil.forwardUserHome(mContext, bean.getId());
            }
        });
        mRefreshView.getmRecyclerView().setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<FriendBean>() {
            @Override
            public RefreshAdapter<FriendBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Sends every filter field plus switchCondition, longitude and latitude as strings
                // and the page number p; for example a first load with no filters sends empty
                // strings, condition 2 and "1" as the page if the refresh view starts at 1.
                MainHttpUtil.getHomeFriendListPlus(sex, online, emotion, minDistance, maxDistance, minAge, maxAge, shape, switchCondition, CommonAppConfig.getInstance().getLng() + "", CommonAppConfig.getInstance().getLat() + "", p + "", callback);
                // Runs on each page request, load-more included, so the recommend row is rebuilt
                // each time the list fetches.
                getRecommendLives();
            }

            @Override
            public List<FriendBean> processData(String[] info) {
                // The list and the banner slides both come from info[0]. mBannerList is kept once
                // the banner shows it, so banner clicks look up the slides on screen.
                FriendResp friendResp = JSONObject.toJavaObject((JSONObject) JSONObject.parse(info[0]), FriendResp.class);
                if (!mBannerShowed) {
                    mBannerList=friendResp.getTopslide();
                }
                List<FriendBean> list = friendResp.getList();
                // Hides the spinner that switchFilter shows before its reload.
                hideProgress();
                return list;
            }

            @Override
            public void onRefreshSuccess(List<FriendBean> list, int listCount) {
                // The banner is updated only after a refresh, not after load-more pages.
                showBanner();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<FriendBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

        // All header widgets below are looked up in the adapter's header view, the row that the
        // span lookup widens to 3 columns.
        View view = mAdapter.getHeadView();
        switchGridLinearImg = view.findViewById(R.id.chkb_switch);
        view.findViewById(R.id.fl_chkb_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("====>", "点击了");
                // true shows a single-column linear layout with item style 1, false the 3-column grid
                // with style 0.
                isLinear = !isLinear;
                if (isLinear) {
                    switchGridLinearImg.setImageResource(R.mipmap.icon_friend_line);
                    mAdapter.setStyle(1);
                    mRefreshView.setLayoutManager(linearLayoutManager);
                } else {
                    mAdapter.setStyle(0);
                    mRefreshView.setLayoutManager(gridLayoutManager);
                    switchGridLinearImg.setImageResource(R.mipmap.icon_friend_grid);
                }
            }
        });

        mBanner = view.findViewById(R.id.banner);
        // Each banner item is cast to FriendAd, so the list passed to setImages must hold FriendAd
        // objects, as mBannerList does.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                FriendAd friendAd = (FriendAd) o;
                ImgLoader.display(mContext, friendAd.getSlide_pic(), imageView);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards against a missing list, an out-of-range position or an empty slide before
                // reading the link.
                if (mBannerList != null) {
                    if (position >= 0 && position < mBannerList.size()) {
                        FriendAd friendAd = mBannerList.get(position);
                        if (friendAd != null) {
                            String url = friendAd.getSlide_url();
                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("http://") || url.contains("https://")) {
                                    WebViewActivity.forward(mContext, url, false);
                                }
                            }
                        }
                    }
                }
            }
        });

        mRecommendRecyclerView = view.findViewById(R.id.recommend_live_recycler_view);
        mRecommendLayout = view.findViewById(R.id.recommend_live_layout);
        progressBar = view.findViewById(R.id.progressBar);

        allTxt = view.findViewById(R.id.txv_filter_all);
        allTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter(v.getId());
            }
        });

        distanceTxt = view.findViewById(R.id.txv_filter_distance);
        distanceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter(v.getId());
            }
        });

        filterImg = view.findViewById(R.id.img_filter);
        view.findViewById(R.id.fl_img_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

        onlineTxt = view.findViewById(R.id.txv_filter_online);
        onlineTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter(v.getId());
            }
        });

        moreLivesLayout = view.findViewById(R.id.more_layout);
        moreLivesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardLivePage();
            }
        });
        // Built last so the dialog and its adapters exist before the header's filter button can
        // call showFilter.
        initBottomDialog();
    }

    /**
     * Only acts when the context is MainActivity, where it switches the main screen to its live
     * tab; in any other host the tap does nothing.
     */
    private void forwardLivePage() {
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).setLiveChecked();
        }
    }

    /**
     * Fills the recommend row with at most five live rooms, or hides the row when the call fails
     * or returns nothing.
     */
    private void getRecommendLives() {
        MainHttpUtil.getRecommendLives(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info != null && info.length > 0) {
                        List<LiveBean> liveList = JSON.parseArray(info[0], LiveBean.class);
                        if (liveList != null && liveList.size() > 0) {
                            List<LiveBean> tempList = new ArrayList<>();
                            // Caps the row at five rooms: a response of 8 keeps items 0 to 4, one
                            // of 3 keeps all 3.
                            if (liveList.size() > 5) {
                                tempList.addAll(liveList.subList(0, 5));
                            } else {
                                tempList.addAll(liveList);
                            }
                            mRecommendLayout.setVisibility(View.VISIBLE);
                            // A 5-column grid, so up to five rooms sit on one row; layout manager
                            // and adapter are replaced on every successful call.
                            mRecommendRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                            LivesRecommendAdapter liveAdapter = new LivesRecommendAdapter(mContext);
                            liveAdapter.setDataList(tempList);
                            liveAdapter.setOnItemClickListener(new BaseAdapter.BaseViewHolder.OnItemClickListener<LiveBean>() {
                                @Override
                                public void onItemClick(BaseAdapter.BaseViewHolder holder, LiveBean bean, int position) {
                                    forwardLiveRoom(bean.getUid());
                                }

                                @Override
                                public void onItemLongClick(BaseAdapter.BaseViewHolder holder, LiveBean bean, int position) {

                                }
                            });
                            mRecommendRecyclerView.setAdapter(liveAdapter);
                        } else {
                            mRecommendLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mRecommendLayout.setVisibility(View.GONE);
                    }
                } else {
                    mRecommendLayout.setVisibility(View.GONE);
                    // A non-zero code hides the row and shows the server's message.
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void forwardLiveRoom(String uid) {
        // Fetches the room's live info by uid, then lets the check presenter decide whether and
        // how the room can be entered.
        LiveHttpUtil.getLiveInfo(uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        LiveBean bean = JSON.parseObject(info[0], LiveBean.class);
                        // Created on the first room tap and reused afterwards, so its listener is
                        // the same for every later check.
                        if (mCheckLivePresenter == null) {
                            mCheckLivePresenter = new LiveRoomCheckLivePresenter(mContext, new LiveRoomCheckLivePresenter.ActionListener() {
                                @Override
                                public void onLiveRoomChanged(LiveBean liveBean, int liveSDK, int banTime, int managerId) {
                                    // A null room from the presenter means nothing is opened.
                                    if (liveBean == null) {
                                        return;
                                    }
                                    LiveAudienceActivity.forward(mContext, liveBean, liveSDK, banTime, "", 0, managerId);
                                }
                            });
                        }
                        mCheckLivePresenter.checkLive(bean);
                    }
                }
            }
        });
    }

    private void showFilter() {
        dialog.show();
    }

    /**
     * Only touches the spinner when it is visible, so list loads not started by a quick filter
     * leave it as is.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Selects one of the three quick filters: sets switchCondition, turns the tapped button white
     * on the checked background, resets the other two, shows the spinner and reloads the list from
     * its first page.
     */
    private void switchFilter(int id) {
        if (id == R.id.txv_filter_all) {
            // Tapping the button that is already selected does nothing, so no duplicate reload is
            // sent.
            if (switchCondition != 1) {
                switchCondition = 1;
                allTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                distanceTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                onlineTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                allTxt.setBackgroundResource(R.drawable.btn_filter_checked);
                distanceTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                onlineTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                progressBar.setVisibility(View.VISIBLE);
                mRefreshView.initData();
            }
        } else if (id == R.id.txv_filter_distance) {
            if (switchCondition != 2) {
                switchCondition = 2;
                allTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                distanceTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                onlineTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                allTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                distanceTxt.setBackgroundResource(R.drawable.btn_filter_checked);
                onlineTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                progressBar.setVisibility(View.VISIBLE);
                mRefreshView.initData();
            }
        } else if (id == R.id.txv_filter_online) {
            if (switchCondition != 3) {
                switchCondition = 3;
                allTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                distanceTxt.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
                onlineTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                allTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                distanceTxt.setBackgroundResource(R.drawable.btn_filter_nor);
                onlineTxt.setBackgroundResource(R.drawable.btn_filter_checked);
                progressBar.setVisibility(View.VISIBLE);
                mRefreshView.initData();
            }
        }
    }

    /**
     * Rebuilds sex, emotion and shape from the dialog's checked items, each value followed by "|":
     * if the gender items named "0" and "1" are checked, sex becomes "0|1|"; nothing checked
     * leaves an empty string.
     */
    private void genParams() {
        sex = "";
        emotion = "";
        shape = "";
        List<LabelBean> genderBeans = genderAdapter.getBeanList();
        for (LabelBean bean : genderBeans) {
            if (bean.getIfcheck().equals("1")) {
                sex += bean.getName() + "|";
            }
        }
        List<LabelBean> emotionBeans = emotionAdapter.getBeanList();
        for (LabelBean bean : emotionBeans) {
            if (bean.getIfcheck().equals("1")) {
                // Emotions are sent by their nums value rather than the shown name; single choice
                // means at most one value, e.g. "2|".
                emotion += bean.getNums() + "|";
            }
        }
        // labelAdapter stays null when the shape request failed or returned an empty list, so
        // labels add nothing then.
        if (labelAdapter != null) {
            List<LabelBean> labelBeans = labelAdapter.getBeanList();
            for (LabelBean bean : labelBeans) {
                if (bean.getIfcheck().equals("1")) {
                    shape += bean.getId() + "|";
                }
            }
        }
    }

    /**
     * Dismisses only a dialog that is open, so calling it more than once is harmless.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Inflates the filter sheet, wires its close, reset and confirm buttons, the online switch and
     * the two range sliders, then creates the gender and emotion adapters and loads their items.
     */
    private void initBottomDialog() {
        dialog = new BottomSheetDialog(mContext);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_filter, null, false);
        chooseAgeTxv = rootView.findViewById(R.id.txv_choose_age);
        chooseDistanceTxv = rootView.findViewById(R.id.txv_choose_distance);
        chooseStateTxv = rootView.findViewById(R.id.txv_choose_state);
        TextView confirmTxv = rootView.findViewById(R.id.txv_confirm);
        switchCompat = rootView.findViewById(R.id.lineState);

        rootView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        rootView.findViewById(R.id.txv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetParams();
            }
        });

        confirmTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // genParams runs before initData so the reload already carries the new gender,
                // emotion and label values.
                genParams();
                mRefreshView.initData();
                closeDialog();
            }
        });
        // Checked sets online to "1", unchecked to "2"; until the switch is first touched online
        // stays empty and is sent as such.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chooseStateTxv.setText("在线");
                    online = "1";
                } else {
                    chooseStateTxv.setText("离线");
                    online = "2";
                }
            }
        });
        seekBarAge = rootView.findViewById(R.id.range_age);
        // Ages run from 18 to 80 and both thumbs start at the ends, which the listener reads as no
        // age limit.
        seekBarAge.setRange(18, 80);
        seekBarAge.setProgress(18, 80);
        seekBarAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The float positions are truncated, so a thumb at 25.7 counts as 25.
                int leftValue = (int) min;
                int rightValue = (int) max;
                // Worked cases: 18 to 80 clears both bounds; 25 to 80 sends minAge "25" and no
                // maxAge; 20 to 40 sends "20" and "40". The values apply to the next request even
                // if the dialog is closed without confirm.
                if (leftValue == 18 && rightValue == 80) {
                    chooseAgeTxv.setText("≥18岁");
                    minAge = "";
                    maxAge = "";
                } else if (leftValue > 18 && rightValue == 80) {
                    chooseAgeTxv.setText(">" + leftValue + "岁");
                    minAge = leftValue + "";
                    maxAge = "";
                } else if (leftValue >= 18 && rightValue < 80) {
                    chooseAgeTxv.setText(leftValue + "岁" + " ~ " + rightValue + "岁");
                    minAge = leftValue + "";
                    maxAge = rightValue + "";
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        seekBarDistance = rootView.findViewById(R.id.range_distance);
        // Distance runs from 0 to 100 km with both thumbs at the ends, meaning no distance limit.
        seekBarDistance.setRange(0, 100);
        seekBarDistance.setProgress(0, 100);
        seekBarDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int leftValue = (int) min;
                int rightValue = (int) max;
                // Worked cases: 0 to 100 clears both bounds; 10 to 100 sends minDistance "10"
                // only; 5 to 30 sends "5" and "30".
                if (leftValue == 0 && rightValue == 100) {
                    chooseDistanceTxv.setText("不限");
                    maxDistance = "";
                    minDistance = "";
                } else if (leftValue > 0 && rightValue == 100) {
                    chooseDistanceTxv.setText(">" + leftValue + "km");
                    minDistance = leftValue + "";
                    maxDistance = "";
                } else if (leftValue >= 0 && rightValue < 100) {
                    chooseDistanceTxv.setText(leftValue + "km" + " ~ " + rightValue + "km");
                    minDistance = leftValue + "";
                    maxDistance = rightValue + "";
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        dialog.setContentView(rootView);
        // Looked up after setContentView, which puts the sheet in place, so its container can be
        // made transparent.
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

        genderGridView = rootView.findViewById(R.id.genderGridView);
        genderAdapter = new MyAdapter();
        genderGridView.setAdapter(genderAdapter);

        emotionGridView = rootView.findViewById(R.id.emotionGridView);
        emotionAdapter = new MyAdapter();
        emotionGridView.setAdapter(emotionAdapter);

        labelGridView = rootView.findViewById(R.id.labelGridView);
        // Runs after the gender and emotion adapters exist, since it fills them and sets their
        // click handlers.
        loadBottomDialogData();
    }

    /**
     * Clears every filter field and every checked item and puts the texts and sliders back to
     * their defaults; it does not reload the list, so the next confirm or refresh sends the
     * cleared values.
     */
    private void resetParams() {
        sex = "";
        emotion = "";
        minDistance = "";
        maxDistance = "";
        minAge = "";
        maxAge = "";
        shape = "";

        genderAdapter.reset();
        emotionAdapter.reset();
        if (labelAdapter != null) {
            labelAdapter.reset();
        }
        // If the switch was on, this fires its listener, which sets online to "2", so online is
        // cleared after it. The state text is overwritten with "不限" just below.
        switchCompat.setChecked(false);
        online = "";
        chooseAgeTxv.setText("≥18岁");
        chooseDistanceTxv.setText("不限");
        chooseStateTxv.setText("不限");

        // The texts and fields were already reset above, so the slider positions just catch up
        // with them.
        seekBarAge.setProgress(18, 80);
        seekBarDistance.setProgress(0, 100);
    }

    /**
     * Fills the fixed gender and emotion choices, wires toggling for all three grids and requests
     * the label list from the server.
     */
    private void loadBottomDialogData() {
        List<LabelBean> genderBeans = new ArrayList<>();
        genderBeans.add(new LabelBean("0", "0"));
        genderBeans.add(new LabelBean("0.5", "0"));
        genderBeans.add(new LabelBean("1", "0"));
        genderAdapter.setBeanList(genderBeans);
        // Gender allows several choices: each tap flips only the tapped item between "0" and "1".
        genderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelBean bean = genderAdapter.getBeanList().get(position);
                if (bean.getIfcheck().equals("0")) {
                    bean.setIfcheck("1");
                } else {
                    bean.setIfcheck("0");
                }
                genderAdapter.notifyDataSetChanged();
            }
        });

        List<LabelBean> emotionBeans = new ArrayList<>();
        emotionBeans.add(new LabelBean("全部", "0", "0"));
        emotionBeans.add(new LabelBean("单身", "0", "1"));
        emotionBeans.add(new LabelBean("约会中", "0", "2"));
        emotionBeans.add(new LabelBean("有男朋友", "0", "3"));
        emotionAdapter.setBeanList(emotionBeans);
        emotionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // single choice: toggle the tapped item, clear all others
                List<LabelBean> beans = emotionAdapter.getBeanList();
                for (int i = 0, size = beans.size(); i < size; i++) {
                    LabelBean bean = beans.get(i);
                    if (position == i) {
                        if (bean.getIfcheck().equals("1")) {
                            bean.setIfcheck("0");
                        } else {
                            bean.setIfcheck("1");
                        }
                    } else {
                        bean.setIfcheck("0");
                    }
                }
                emotionAdapter.notifyDataSetChanged();
            }
        });

        // Labels also allow several choices; the grid has no items until the shape request sets
        // labelAdapter, so this only runs after that.
        labelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelBean bean = labelAdapter.getBeanList().get(position);
                if (bean.getIfcheck().equals("0")) {
                    bean.setIfcheck("1");
                } else {
                    bean.setIfcheck("0");
                }
                labelAdapter.notifyDataSetChanged();
            }
        });

        MainHttpUtil.getShape(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The info entries are joined by Arrays.toString into one "[a, b]" text and
                    // parsed as a JSON array, so each entry must itself be a JSON object.
                    List<LabelBean> list = JSON.parseArray(Arrays.toString(info), LabelBean.class);
                    if (list != null && list.size() > 0) {
                        // A fresh adapter is attached only when labels arrived; otherwise the
                        // label grid stays empty and labelAdapter stays null.
                        labelAdapter = new MyAdapter();
                        labelGridView.setAdapter(labelAdapter);
                        labelAdapter.setBeanList(list);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // Failures are only logged; the dialog still works without labels.
                L.e(response.getException().getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserList(EventBean<String> eventBean) {
        // Only events with code 4099 reload the list; any other code is ignored, as is an event
        // arriving before init.
        if (eventBean.getCode() == 4099) {
            if (mRefreshView != null) {
                mRefreshView.initData();
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Shows the banner after a refresh when slides exist and hides it otherwise.
     */
    private void showBanner() {
        if (mBanner == null) {
            return;
        }
        // An empty or missing list hides the banner and leaves mBannerShowed false, so a later
        // refresh with slides can still show it.
        if (mBannerList == null || mBannerList.size() == 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        // Images are set and the banner started only on the first non-empty list, which then stays
        // in mBannerList.
        if (mBannerShowed) {
            return;
        }
        mBannerShowed = true;
        mBanner.setImages(mBannerList);
        mBanner.start();
    }

    @Override
    public void loadData() {
        // Only the first call fetches; the null check covers a call before init has run.
        if (mRefreshView != null && isFirst) {
            isFirst = false;
            mRefreshView.initData();
        }
    }

    @Override
    public void onItemClick(FriendBean bean, int position) {
    }

    @Override
    public void onDestroy() {
        // The parent's cleanup runs first, then release.
        super.onDestroy();
        release();
    }

    /**
     * Grid adapter for the dialog's choice chips; each chip shows a LabelBean name, and its
     * ifcheck value "1" marks it checked.
     */
    public class MyAdapter extends android.widget.BaseAdapter {
        private List<LabelBean> beanList;

        public MyAdapter() {
        }

        public MyAdapter(List<LabelBean> beanList) {
            this.beanList = beanList;
        }

        /**
         * Holds the given list itself, so toggling a bean in a click handler changes what
         * genParams later reads.
         */
        public void setBeanList(List<LabelBean> list) {
            beanList = list;
            notifyDataSetChanged();
        }

        public List<LabelBean> getBeanList() {
            return beanList;
        }

        /**
         * Unchecks every checked item and redraws once; an empty or missing list is left alone
         * with no redraw.
         */
        public void reset() {
            if (beanList != null && beanList.size() > 0) {
                for (LabelBean bean : beanList) {
                    if (bean.getIfcheck() != null && bean.getIfcheck().equals("1")) {
                        bean.setIfcheck("0");
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return beanList == null ? 0 : beanList.size();
        }

        /**
         * Returns null, so the grid click handlers read beans through getBeanList by position
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads the bean by position straight from beanList; getCount reports 0 for a null
            // list, so this is only reached once a list is set.
            LabelBean bean = beanList.get(position);
            ViewHolder holder;
            // A new row is inflated and tagged with its holder only when no recycled view is
            // offered; recycled rows reuse the holder from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_search, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.labelTxv.setText(bean.getName());
            // Checked chips get the light blue background and white text, others the white
            // background and gray text; a null ifcheck counts as unchecked.
            if (bean.getIfcheck() != null && bean.getIfcheck().equals("1")) {
                holder.labelTxv.setBackgroundResource(R.drawable.bg_round_corner_5_lightblue);
                holder.labelTxv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.labelTxv.setBackgroundResource(R.drawable.bg_round_corner_5_white);
                holder.labelTxv.setTextColor(mContext.getResources().getColor(R.color.mtf_gray_900));
            }
            return convertView;
        }

        class ViewHolder {
            TextView labelTxv;

            public ViewHolder(View itemView) {
                labelTxv = itemView.findViewById(R.id.txv_label);
            }
        }

    }
}
