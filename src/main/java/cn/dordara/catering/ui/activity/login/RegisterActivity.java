/*
 * Shows a sign-up page in a WebView. initData turns on JavaScript, keeps all navigation inside the
 * view, and loads a URL built from the wv_sign_up string with device details. The page closes the
 * activity by calling mchRegister through the androidjs bridge, which reports RESULT_OK. The back
 * view and the system back key report RESULT_CANCELED instead.
 */
package cn.dordara.catering.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;

public class RegisterActivity extends BaseActivity {
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_register);
    }


    @Override
    protected void initData() {
        initWebView();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
    private void initWebView() {
        web.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the page to reach the androidjs bridge registered next.
        web.getSettings().setJavaScriptEnabled(true);
        //允许JavaScript与android交互
        web.addJavascriptInterface(new JavaScriptInterface(this), "androidjs");
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //设置WebViewClient
        web.setWebChromeClient(new WebChromeClient());
        // Every link is loaded in this same WebView and returns true, so none is handed to another
        // app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The string resource is a format that takes eight values, all passed as strings, in this
        // order: hardware serial, current time in ms, manufacturer, OS release, model, brand,
        // screen height and screen width in pixels.
        String url2 = getString(R.string.wv_sign_up);
        long t = System.currentTimeMillis();
        web.loadUrl(String.format(url2, DevicePrefManager.getHardWareSn(), String.valueOf(t), Build.MANUFACTURER, Build.VERSION.RELEASE,  Build.MODEL,Build.BRAND,String.valueOf(getScreenDisplayMetrics().heightPixels),String.valueOf(getScreenDisplayMetrics().widthPixels)));
        LogUtil.e(String.format(url2, DevicePrefManager.getHardWareSn(), String.valueOf(t), Build.MANUFACTURER, Build.VERSION.RELEASE,  Build.MODEL,Build.BRAND,String.valueOf(getScreenDisplayMetrics().heightPixels),String.valueOf(getScreenDisplayMetrics().widthPixels)));
    }
    public DisplayMetrics getScreenDisplayMetrics() {
        // Builds a new metrics object from the default display on every call; initWebView calls it
        // once per height or width value it needs.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public void onClick(View view){
        switch (view.getId()){
            // Gives the same cancel result as onBackPressed before closing.
            case R.id.back:
                setResult(RESULT_CANCELED);
                finish();
        }
    }

    public class JavaScriptInterface {
        Context context;

        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void mchRegister() {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        web.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
