/*
 * Sends a cart's QR code by email: it clears the singleton's shared map, fills posCode, the stored
 * auth key as sign, and the cart name, then returns an unexecuted BaseResultBean call for
 * /pos/sendCartQrToMail.
 */
package cn.dordara.catering.net.repository;

import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SendEmailRepository {
    private static SendEmailRepository mInstance;
    /**
     * Cleared at the start of each request so earlier fields are not resent.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static SendEmailRepository getInstance() {
        if (mInstance == null) {
            mInstance = new SendEmailRepository();
        }
        return mInstance;
    }

    /**
     * 发送邮箱二维码
     */
    public Call<BaseResultBean> sendCartQrToMail(String cartName) {
        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("cartName", cartName);
        return Network.instance().getApi().baseApi("/pos/sendCartQrToMail", mParams);
    }

}
