/*
 * Asks the server whether a live room can be entered and, on code 0 with at least one info entry,
 * parses info[0] and passes the room with its live_sdk, ban_time and manager_id values to the
 * listener; otherwise it shows the server's message.
 */
package com.caltevia.live.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.utils.ToastUtil;
import com.caltevia.live.bean.LiveBean;
import com.caltevia.live.http.LiveHttpUtil;

/**
 * 进直播间前向服务器检查，能进时回调直播间和服务器给的值
 */
public class LiveRoomCheckLivePresenter {

    private Context mContext;
    private ActionListener mActionListener;

    public LiveRoomCheckLivePresenter(Context context, ActionListener actionListener) {
        mContext = context;
        mActionListener = actionListener;
    }

    public void checkLive(final LiveBean bean) {
        // Network failures fall through to HttpCallback's default toast, and the listener is not
        // called.
        LiveHttpUtil.checkLive(bean.getUid(), bean.getStream(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // getIntValue yields 0 for a missing key, so absent fields reach the listener
                    // as 0.
                    mActionListener.onLiveRoomChanged(bean, obj.getIntValue("live_sdk"), obj.getIntValue("ban_time"), obj.getIntValue("manager_id"));
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    public interface ActionListener {
        void onLiveRoomChanged(LiveBean liveBean, int liveSdk, int banTime, int managerId);
    }
}
