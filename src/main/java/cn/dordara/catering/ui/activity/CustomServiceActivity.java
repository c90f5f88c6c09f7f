/*
 * Reads a title and a URL from the bundle passed by the opening activity and loads the URL in a
 * WebView with JavaScript and DOM storage turned on. Back, from the button or the key, steps
 * through the page history before it closes the screen.
 */
package cn.dordara.catering.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.Constant;

/**
 * Shows a web page: the extra web_url in a WebView, under the title h5_title.
 */
public class CustomServiceActivity extends BaseActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_custom_service);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Bundle bundle = getPrevIntentBundle();
        ((TextView) findViewById(R.id.tv_title)).setText(bundle.getString(Constant.H5_TITLE));
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(bundle.getString(Constant.WEB_URL));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first, and the activity closes only from the first
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            defFinish();
        }
    }
}
