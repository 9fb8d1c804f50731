/*
 * Keeps the app's shared session state in one instance that is created on first use. The server
 * host comes from the server.url system property, or DEFAULT_HOST when the property is not set.
 * The same instance also holds the uid and token stored by setLoginInfo, the last longitude and
 * latitude passed to setLocation, and the current user and user item list, which HttpClient,
 * WebViewActivity and HtmlConfig read from here.
 */
package com.caltevia.common;

import com.caltevia.common.bean.UserBean;
import com.caltevia.common.bean.UserItemBean;

import java.util.List;

public class CommonAppConfig {

    //服务器地址：默认是本机的替身服务器，-Dserver.url 可改
    public static final String DEFAULT_HOST = "http://127.0.0.1:8089";
    private static CommonAppConfig sInstance;
    private String mUid;
    private String mToken;
    private double mLng;
    private double mLat;
    private UserBean mUserBean;
    private List<UserItemBean> mUserItemList;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    /**
     * The property is read on every call, so a runtime change affects later requests, but strings
     * built earlier from the host, such as HtmlConfig.GRADE, keep the host they were built with.
     */
    public String getHost() {
        return System.getProperty("server.url", DEFAULT_HOST);
    }

    /**
     * 登录不在这份代码里：替身只保存设置的 uid 和 token
     */
    public void setLoginInfo(String uid, String token) {
        // Both values are null until this runs, and requests and web links built before then carry
        // them as they stand.
        mUid = uid;
        mToken = token;
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * 定位服务也不在这份代码里：替身只保存设置的经纬度
     */
    public void setLocation(double lng, double lat) {
        // Both values start at 0.0 until this runs.
        mLng = lng;
        mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public double getLat() {
        return mLat;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public List<UserItemBean> getUserItemList() {
        return mUserItemList;
    }

    public void setUserItemList(List<UserItemBean> userItemList) {
        mUserItemList = userItemList;
    }
}
