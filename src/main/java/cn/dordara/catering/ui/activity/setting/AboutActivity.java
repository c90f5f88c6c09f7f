/*
 * Shows "版本号：" followed by CommonUtil.getVersionCode's value in tv_version, and closes on back.
 * Nothing is loaded in initData; the text is set once in initView.
 */
package cn.dordara.catering.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.utils.CommonUtil;

/**
 * 关于: the app's name and version (settings → 关于).
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_about);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + CommonUtil.getVersionCode(this));
    }

    @Override
    protected void initListener() {
        // The back button only finishes this screen; there is no other control to handle.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defFinish();
            }
        });
    }
}
