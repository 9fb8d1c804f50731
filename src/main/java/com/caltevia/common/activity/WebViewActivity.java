/*
 * Opens a URL in a full-screen WebView with JavaScript enabled; forward puts the URL in the "url"
 * extra, which onCreate reads back and loads.
 */
package com.caltevia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.caltevia.common.CommonAppConfig;

public class WebViewActivity extends AppCompatActivity {

    /**
     * addArgs 为 true 时在链接后追加登录用户的 uid 和 token
     */
    public static void forward(Context context, String url, boolean addArgs) {
        if (addArgs) {
            CommonAppConfig appConfig = CommonAppConfig.getInstance();
            // Appends with & and never adds ?, so url must already contain a query start, as
            // HtmlConfig.GRADE does by ending in ?; before login, uid and token appear as the text
            // null.
            url += "&uid=" + appConfig.getUid() + "&token=" + appConfig.getToken();
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Appends the login uid and token by default.
     */
    public static void forward(Context context, String url) {
        forward(context, url, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
