/*
 * Sends GET requests to the configured host's /api/ path, with the service name, the login uid and
 * token, and the caller's name and value pairs as query parameters. The requests run on OkHttp's
 * background threads, and each result is posted to the main thread, where a reply counts as
 * success only when it parses, ret is 200 and data is present; any other reply goes to onError.
 * Pending calls are kept in a list so that cancel can stop every call carrying a given tag, and a
 * cancelled call receives no callback.
 */
package com.caltevia.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.caltevia.common.CommonAppConfig;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * GET {host}/api/?s=服务名&uid&token&参数...，参数按 名, 值 成对传入；在主线程调用，结果也在主线程回调
 */
public class HttpClient {

    /**
     * One shared client, so every request reuses the same connection pool and dispatcher.
     */
    private static final OkHttpClient sOkHttpClient = new OkHttpClient();
    /**
     * Runs each delivery on the main thread, so the removal from sCalls and the callbacks both
     * happen there.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    //还没回调的请求
    private static final List<Call> sCalls = new ArrayList<>();

    public static void get(String service, String tag, final HttpCallback callback, String... params) {
        CommonAppConfig appConfig = CommonAppConfig.getInstance();
        HttpUrl.Builder builder = HttpUrl.get(appConfig.getHost() + "/api/").newBuilder()
                .addQueryParameter("s", service)
                .addQueryParameter("uid", appConfig.getUid())
                .addQueryParameter("token", appConfig.getToken());
        // Reads the pairs two at a time and drops an odd trailing name, so ("liveuid", "5",
        // "stream") adds only liveuid=5.
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addQueryParameter(params[i], params[i + 1]);
        }
        // The tag set here is the value that cancel compares against.
        Request request = new Request.Builder().url(builder.build()).tag(tag).build();
        Call call = sOkHttpClient.newCall(request);
        // Registered before enqueue, so a cancel issued right after get still finds the call.
        sCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    // Parse errors surface as runtime exceptions and reach onError the same way
                    // network failures do.
                    deliver(call, callback, JSON.parseObject(response.body().string(), JsonBean.class), null);
                } catch (RuntimeException e) {
                    deliver(call, callback, null, e);
                }
            }
        });
    }

    private static void deliver(final Call call, final HttpCallback callback, final JsonBean bean, final Exception e) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removal happens before the cancel check, so cancelled calls also leave the list.
                sCalls.remove(call);
                // 取消的请求不再回调
                if (call.isCanceled()) {
                    return;
                }
                // Any code inside data goes to onSuccess, non-zero included, and each caller
                // decides what a given code means.
                if (bean != null && bean.getRet() == 200 && bean.getData() != null) {
                    JsonBean.Data data = bean.getData();
                    callback.onSuccess(data.getCode(), data.getMsg(), data.getInfo());
                } else {
                    // Passes either the caught exception or, for a reply that parsed but failed
                    // the check, an IOException carrying the top-level msg.
                    callback.onError(new Response<JsonBean>(e != null ? e : new IOException(bean.getMsg())));
                }
            }
        });
    }

    /**
     * Matches with equals on the tag, so tag must not be null; OkHttp still reports a cancelled
     * call as a failure, and its delivery then returns early.
     */
    public static void cancel(String tag) {
        for (Call call : sCalls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
