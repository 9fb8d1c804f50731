/*
 * Wraps each server endpoint as a static call to HttpClient.get, which receives the endpoint name,
 * a request tag, the callback and alternating parameter name and value strings. Each request uses
 * its own method name as the tag, so passing that name to cancel stops it. Numeric arguments are
 * turned into strings before sending. getBaseInfo alone handles its response here, storing the
 * parsed user and menu list in CommonAppConfig before handing the user on.
 */
package com.caltevia.main.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltevia.common.CommonAppConfig;
import com.caltevia.common.bean.UserBean;
import com.caltevia.common.bean.UserItemBean;
import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.http.HttpClient;
import com.caltevia.common.interfaces.CommonCallback;
import com.caltevia.common.utils.ToastUtil;

public class MainHttpUtil {

    /**
     * Pass the tag of the request to stop, for example "getProxyHome".
     */
    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 交友列表，type：1 全部，2 距离，3 在线
     */
    public static void getHomeFriendList(int type, String lng, String lat, String p, HttpCallback callback) {
        // type is turned into a string; p arrives already as a string, unlike the proxy list
        // calls, which take an int page.
        HttpClient.get("Home.getFriendList", "getHomeFriendList", callback, "type", String.valueOf(type), "lng", lng, "lat", lat, "p", p);
    }

    /**
     * 带筛选的交友列表，多选的值用 | 结尾分隔，空字符串表示不限
     */
    public static void getHomeFriendListPlus(String sex, String online, String emotion, String minDistance, String maxDistance,
                                             String minAge, String maxAge, String shape, int condition, String lng, String lat, String p, HttpCallback callback) {
        // condition is the only int filter; every other value goes through unchanged, so an empty
        // string is sent as is.
        HttpClient.get("Home.getFriendListPlus", "getHomeFriendListPlus", callback, "sex", sex, "online", online, "emotion", emotion,
                "minDistance", minDistance, "maxDistance", maxDistance, "minAge", minAge, "maxAge", maxAge, "shape", shape,
                "condition", String.valueOf(condition), "lng", lng, "lat", lat, "p", p);
    }

    public static void getRecommendLives(HttpCallback callback) {
        HttpClient.get("Live.getRecommendLives", "getRecommendLives", callback);
    }

    //体型标签
    public static void getShape(HttpCallback callback) {
        HttpClient.get("Home.getShape", "getShape", callback);
    }

    /**
     * 获取用户信息，并把用户和菜单存到 CommonAppConfig
     */
    public static void getBaseInfo(final CommonCallback<UserBean> commonCallback) {
        HttpClient.get("User.getBaseInfo", "getBaseInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On failure only the message is shown and commonCallback is never invoked.
                if (code == 0 && info.length > 0) {
                    // Parsed once as an object so the same JSON yields both the user bean and its
                    // "list" field.
                    JSONObject obj = JSON.parseObject(info[0]);
                    UserBean bean = JSON.toJavaObject(obj, UserBean.class);
                    CommonAppConfig appConfig = CommonAppConfig.getInstance();
                    appConfig.setUserBean(bean);
                    // Both values are stored before the callback runs, so the callback already
                    // sees the updated config.
                    appConfig.setUserItemList(JSON.parseArray(obj.getString("list"), UserItemBean.class));
                    commonCallback.callback(bean);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    //代理中心首页
    public static void getProxyHome(HttpCallback callback) {
        HttpClient.get("Agent.getHome", "getProxyHome", callback);
    }

    /**
     * 公会列表，status：0 待审核
     */
    public static void unionList(String citycode, int status, int page, HttpCallback callback) {
        // status and page are sent as strings, e.g. status 0 and page 1 become "0" and "1".
        HttpClient.get("Agent.unionList", "unionList", callback, "citycode", citycode, "status", String.valueOf(status), "p", String.valueOf(page));
    }

    //通过公会申请并设置分成比例
    public static void permitApplication(String agentNo, String familyId, String profit, HttpCallback callback) {
        // profit is passed through as the caller's string without any conversion.
        HttpClient.get("Agent.permitApplication", "permitApplication", callback, "agentNo", agentNo, "familyId", familyId, "profit", profit);
    }

    //驳回公会申请
    public static void rejectApplication(String familyId, String reason, HttpCallback callback) {
        // The reason is sent exactly as given; RejectApplicationActivity trims it first.
        HttpClient.get("Agent.rejectApplication", "rejectApplication", callback, "familyId", familyId, "reason", reason);
    }

    public static void getProxyUserList(int page, HttpCallback callback) {
        // Each of the three proxy list calls sends only the page number, as "p".
        HttpClient.get("Agent.getUserList", "getProxyUserList", callback, "p", String.valueOf(page));
    }

    public static void getProxyUnionProfit(int page, HttpCallback callback) {
        HttpClient.get("Agent.getUnionProfit", "getProxyUnionProfit", callback, "p", String.valueOf(page));
    }

    public static void getProxyAdProfit(int page, HttpCallback callback) {
        HttpClient.get("Agent.getAdProfit", "getProxyAdProfit", callback, "p", String.valueOf(page));
    }
}
