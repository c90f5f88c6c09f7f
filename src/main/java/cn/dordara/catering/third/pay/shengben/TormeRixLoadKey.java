package cn.dordara.catering.third.pay.shengben;

import android.text.TextUtils;

import cn.dordara.catering.utils.LogUtil;

import com.tormerix.services.ServiceManager;
import com.tormerix.utils.BCDASCII;

/**
 * 圣本 (P2000) 主密钥下载: loads the terminal's main key, given in hex by the activation, into
 * the PIN pad.
 */
public class TormeRixLoadKey {

    public static boolean loadMainKey(String mainKey) {
        if (TextUtils.isEmpty(mainKey)) {
            return false;
        }
        try {
            byte[] key = BCDASCII.fromASCIIToBCD(mainKey.getBytes(), 0, mainKey.length(), false);
            return ServiceManager.getInstence().getPinpad().loadMainKey(key);
        } catch (Exception e) {
            LogUtil.e("主密钥下载失败", e);
            return false;
        }
    }
}
