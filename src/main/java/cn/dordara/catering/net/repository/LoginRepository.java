/*
 * Builds requests for staff login, trial sign-up, password changes, logout and device registration
 * checks. Each method clears the shared map before filling it. login, sendVerificationCode,
 * tryApp, forgetPwd and checkRegStatus carry no posCode or sign; they send only account, mobile or
 * hardware details. updateStaffPassword and logout send posCode and sign from DevicePrefManager
 * like the other repositories. login, tryApp and forgetPwd all go through the Api's login method,
 * so their replies are parsed as LoginResultBean.
 */
package cn.dordara.catering.net.repository;

import android.util.Log;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CheckRegStatusResultBean;
import cn.dordara.catering.bean.LoginResultBean;
import cn.dordara.catering.bean.PosLogoutResp;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.elvavio.android.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginRepository {


    private static LoginRepository mInstance = null;
    /**
     * Reused by every method and cleared first in each, so a password from login is never sent
     * with a later request.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static LoginRepository getInstance() {
        if (null == mInstance) {
            mInstance = new LoginRepository();
        }
        return mInstance;
    }

    public Call<LoginResultBean> login(String account, String password, String stringPushSn) {

        mParams.clear();
        mParams.put("account", account);
        mParams.put("password", password);
        mParams.put("platformNo", "catering");

        // 4 marks a phone and 1 any other device; for example, a tablet sends posType "1".
        int posType = (DeviceUtils.isPhone() ? 4 : 1);
        mParams.put("posType", String.valueOf(posType));

        mParams.put("currentVersion", CommonUtil.getVersionCode(Retail.getContext()));
        mParams.put("hardwareSn", DevicePrefManager.getHardWareSn());

        //设置推送标识符
        Log.d("devlog_lll", stringPushSn);

        mParams.put("pushSn", stringPushSn);
        return Network.instance().getApi().login("/staff/staffLogin", mParams);
    }

    public Call<BaseResultBean> sendVerificationCode(String mobile) {
        mParams.clear();
        mParams.put("mobile", mobile);
        return Network.instance().getApi().baseApi("/posTryout/sendMobileCode", mParams);
    }


    /**
     * posType is fixed at "4" and storeCode at a constant. pushSn comes from stored preferences
     * here, unlike login, which takes it as an argument.
     */
    public Call<LoginResultBean> tryApp(String code, String phone) {

        mParams.clear();
        mParams.put("mobile", phone);
        mParams.put("code", code);
        mParams.put("platformNo", "catering");
        mParams.put("posType", "4");
        mParams.put("storeCode", "200000000000788");
        mParams.put("pushSn", DevicePrefManager.getPushSn());
        return Network.instance().getApi().login("/posTryout/tryout", mParams);
    }


    /**
     * Sent through the login Api method, so the reply is parsed as a LoginResultBean.
     */
    public Call<LoginResultBean> forgetPwd(String mobile, String code, String newPassword) {

        mParams.clear();
        mParams.put("mobile", mobile);
        mParams.put("code", code);
        mParams.put("newPassword", newPassword);
        return Network.instance().getApi().login("/staff/retrievedStaffPassword", mParams);
    }


    public Call<BaseResp> updateStaffPassword(String oldPassword, String newPassword) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("oldPassword", oldPassword);
        mParams.put("newPassword", newPassword);

        return Network.instance().getApi().updateStaffPassword("/pos/updateStaffPassword", mParams);
    }

    public Call<PosLogoutResp> logout() {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        return Network.instance().getApi().staffLogout("/pos/staffLogout", mParams);
    }

    /**
     * 设备注册检测
     */
    public Call<CheckRegStatusResultBean> checkRegStatus(String hardWareSn) {
        mParams.clear();
        mParams.put("hardwareSn", hardWareSn);
        // Passes a full URL instead of a relative path. Its host ends in ".example", so
        // StandInInterceptor still redirects it when the server setting is given.
        return Network.instance().getApi().checkRegStatus("https://api.catering.example/pDish/v1/checkRegStatus", mParams);
    }

}
