/*
 * Result handler for HttpClient: subclasses must handle the server's code, message and info
 * strings, and may override onError, whose default shows a failure toast.
 */
package com.caltevia.common.http;

import com.caltevia.common.utils.ToastUtil;
import com.lzy.okgo.model.Response;

/**
 * 请求结果，在主线程回调
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError(Response<JsonBean> response) {
        ToastUtil.show("网络请求失败");
    }
}
