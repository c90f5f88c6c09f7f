/*
 * Builds the coupon requests for a POS terminal. Each method clears the shared parameter map and
 * puts in posCode and sign read from DevicePrefManager. It then adds its own member or coupon
 * fields and passes the map, with a path relative to the Api, to the Api method. The Api method
 * returns an unexecuted Retrofit Call for the caller to run. The repository is a lazily created
 * singleton.
 */
package cn.dordara.catering.net.repository;

import cn.dordara.catering.bean.BaseResp;
import cn.dordara.catering.bean.BaseResultBean;
import cn.dordara.catering.bean.CouponListResp;
import cn.dordara.catering.bean.CouponTplListResp;
import cn.dordara.catering.net.Network;
import cn.dordara.catering.utils.DevicePrefManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CouponRepository {

    private static CouponRepository mInstance = null;
    /**
     * One map is reused by every method; each method clears it first, so keys from a previous
     * request, such as couponTplId, are not sent with the next one.
     */
    private Map<String, String> mParams = new HashMap<>();

    public static CouponRepository getInstance() {
        if (null == mInstance) {
            mInstance = new CouponRepository();
        }
        return mInstance;
    }


    /**
     * Goes through the generic baseApi endpoint, so the reply is parsed only as a BaseResultBean.
     */
    public Call<BaseResultBean> addCoupon(String mbId, String couponTplId) {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        mParams.put("couponTplId", couponTplId);


        return Network.instance().getApi().baseApi("/pos/addCoupon", mParams);
    }

    /**
     * Sends only the terminal's posCode and sign; the list is not filtered by member.
     */
    public Call<CouponTplListResp> getCouponTplList() {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());



        return Network.instance().getApi().getCouponTplList("/pos/couponTplList",mParams);
    }

    public Call<CouponListResp> getCouponList(String mbId) {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        return Network.instance().getApi().getCouponList("/pos/couponList",mParams);
    }

    /**
     * Both ids are required to identify which member's coupon to cancel; the reply is read as a
     * BaseResp, not a BaseResultBean.
     */
    public Call<BaseResp> cancelCoupon(String mbId,String couponId) {

        mParams.clear();
        mParams.put("posCode", DevicePrefManager.getPosCode());
        mParams.put("sign", DevicePrefManager.getAuthKey());
        mParams.put("mbId", mbId);
        mParams.put("couponId",couponId);

        return Network.instance().getApi().cancelCoupon("/pos/cancelCoupon", mParams);
    }

}
