/*
 * Base screen that places a subclass's content inside a shared frame with a title bar and a back
 * button, all driven by abstract hooks. onCreate sets the frame layout and then fills it from
 * getContentLayoutId, getTitleResId and showBackButton, so those hooks must already work when
 * super.onCreate runs. The on-screen back button and the hardware back key both go to
 * onBackClicked. Home and Menu key events are logged and consumed. The screen broadcasts one
 * intent action in onStart and its counterpart in onStop.
 */
package com.dalvonor.smartpos.sdk.core.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvonor.smartpos.sdk.R;
import com.dalvonor.smartpos.sdk.basic.log.Log2;
import com.dalvonor.smartpos.sdk.basic.log.Logger;

public abstract class BaseActivity2 extends FragmentActivity {

    /**
     * 布局资源ID
     */
    protected abstract int getContentLayoutId();

    /**
     * 标题栏文本资源ID
     */
    protected abstract int getTitleResId();

    /**
     * 返回键点击回调
     */
    protected abstract void onBackClicked();


    /**
     * Hook to hide the back button: returning false sets it GONE and attaches no click listener.
     */
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set first, because initViews looks up base_container, title and
        // back_btn inside it.
        setContentView(R.layout.bill99_activity_base);
        getWindow().addFlags(3);
        getWindow().addFlags(5);
        initViews();
    }

    private void initViews() {
        // 加载内容布局文件
        FrameLayout container = (FrameLayout) findViewById(R.id.base_container);
        int resId = getContentLayoutId();
        // A zero layout ID means no content view, which leaves the container empty.
        if (resId != 0) {
            View contentView = LayoutInflater.from(this).inflate(resId, null);
            container.addView(contentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // 标题栏
        TextView title = (TextView) findViewById(R.id.title);
        resId = getTitleResId();
        // A zero title ID keeps whatever text the base layout gives the title view.
        if (resId != 0) {
            title.setText(getString(resId));
        }

        // 返回按钮
        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        if (showBackButton()) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
        } else {
            backBtn.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back (repeat count 0) calls onBackClicked and is consumed.
        // Auto-repeats from a held key skip every branch and reach super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackClicked();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // The event is logged through both loggers and returning true stops further handling.
            Log2.forTag("CLIENT_BIZ").logObject("onKeyDown KEYCODE_HOME");
            Logger.forTag("CLIENT_BIZ").logObject("onKeyDown KEYCODE_HOME");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Log2.forTag("CLIENT_BIZ").logObject("onKeyDown KEYCODE_MENU");
            Logger.forTag("CLIENT_BIZ").logObject("onKeyDown KEYCODE_MENU");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the disable action and the enable action are broadcast around the
        // period the screen is visible.
        toggleHomeKey(true);//禁用home键
    }

    @Override
    protected void onStop() {
        super.onStop();
        toggleHomeKey(false);//启用home键
    }

    private void toggleHomeKey(boolean disable) {
        Intent i = new Intent();
        i.setAction(disable ? "android.intent.action.HOME_KEY_DISABLE" : "android.intent.action.HOME_KEY_ENABLE");
        sendBroadcast(i);
    }


}
