package cn.dordara.catering.third.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dordara.catering.base.Constant;
import cn.dordara.catering.bean.PushBean;
import cn.dordara.catering.ui.activity.setting.PushPrintActivity;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;

/**
 * Takes a message of the push service (its JSON, a PushBean, in the extra "message"): an order or
 * a payment of the store opens PushPrintActivity, which announces it and offers its slips.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "cn.dordara.catering.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        LogUtil.i("push:" + message);
        PushBean pushBean = GsonUtils.parseJson(message, PushBean.class);
        if (pushBean == null || pushBean.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.PUSH_BEAN, pushBean);
        context.startActivity(new Intent(context, PushPrintActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
