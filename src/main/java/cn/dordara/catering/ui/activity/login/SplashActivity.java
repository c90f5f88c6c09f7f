/*
 * Waits two seconds after initData, then opens MainActivity when a login flag and a non-empty auth
 * key are stored, or LoginActivity otherwise. It finishes itself in both cases. The delay runs on
 * a Timer that onDestroy cancels.
 */
package cn.dordara.catering.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.dordara.catering.R;
import cn.dordara.catering.base.BaseActivity;
import cn.dordara.catering.base.Retail;
import cn.dordara.catering.ui.activity.MainActivity;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        timer = new Timer();
        // The task runs once after 2000 ms on the Timer's own background thread, so checkStatus
        // does not run on the UI thread.
        timer.schedule(task, 2000);
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            checkStatus();
        }
    };

    private void checkStatus() {
        LogUtil.i("hardware_sn=" + DevicePrefManager.getIsLogin());
        // Both conditions are required; a login flag with an empty auth key still leads to
        // LoginActivity.
        if (DevicePrefManager.getIsLogin() && !TextUtils.isEmpty(DevicePrefManager.getAuthKey())) {

            openActivity(MainActivity.class);
            defFinish();


        } else {
            openActivity(LoginActivity.class);
            defFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls Retail.exit() before the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Retail.exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling drops the pending task if the screen closes before the two seconds pass.
            timer.cancel();
        }
        super.onDestroy();
    }
}
