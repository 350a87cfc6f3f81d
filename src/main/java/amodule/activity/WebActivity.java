/*
 * Shows a single web page in a WebView, with the title and URL read from the launching Intent
 * under TITLE_KEY and URL_KEY, which startActiivty fills in. onCreate sets up the layout, reads
 * the extras and configures the WebView, and any exception there closes the screen. Link loads are
 * kept inside the same WebView, and the progress indicator is hidden when a page finishes. Back
 * steps through the WebView's own history before leaving the screen.
 */
package amodule.activity;

import acore.override.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garretix.googlepaly.R;

/**
 * 显示普通WebView页的Activity
 */
public class WebActivity extends BaseActivity {
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    private WebView webView;
    private String pageTitle;
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Layout, extras and WebView setup all run inside the try, so a failure in any of them
            // ends in finish() rather than a crash.
            initActivity("", 2, 0, R.layout.a_title_bar, R.layout.a_web);
            readIntentExtras();
            initWebView();
            // Loading pageUrl is handed to loadManager through this listener, which loads the URL
            // again on each call.
            loadManager.setLoading(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载网页
                    webView.loadUrl(pageUrl);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private void initWebView() {
        //1. 页面标题初始化
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView titleTextView = (TextView) findViewById(com.garretix.download.R.id.title);
            titleTextView.setText(pageTitle);
        }
        //2. 开始WebView配置
        webView = (WebView) findViewById(R.id.commonWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setAppCacheEnabled(false);//关闭App缓存
        webSettings.setDomStorageEnabled(true);//开启DOM存储,主要给localstorage使用
        webSettings.setAllowFileAccess(true);//允许访问文件

        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不显示缩放控制栏
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Fixes text scaling at 100 percent, so the system font size setting doesn't resize page
        // text.
        webSettings.setTextZoom(100);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //3. 页面加载监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //1. 隐藏加载提示控件
                loadManager.hideProgressBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断是否是手动点击触发的跳转页面请求，以判断是否需要拦截跳转
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // When a hit-test result is present, the URL is loaded into this same WebView and
                // true is returned, so navigation stays in this screen; otherwise the default
                // handling decides.
                if (hitTestResult != null) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(TITLE_KEY);
        pageUrl = intent.getStringExtra(URL_KEY);

        // A missing or empty URL closes the screen.
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * 重写返回方法，默认整体的webview无法返回前一页，需要将返回事件交给其对象自己处理
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 开启Web界面
     */
    public static void startActiivty(Context activity, String pageTitle, String pageUrl) {
        // Fills the same two extras that readIntentExtras reads back.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(TITLE_KEY, pageTitle);
        intent.putExtra(URL_KEY, pageUrl);
        activity.startActivity(intent);
    }
}
