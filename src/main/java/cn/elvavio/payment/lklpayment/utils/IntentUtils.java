package cn.elvavio.payment.lklpayment.utils;

import android.content.ComponentName;
import android.content.Intent;

public class IntentUtils {

    /**
     * An Intent for the activity className of the app packageName.
     */
    public static Intent setComponent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }
}
