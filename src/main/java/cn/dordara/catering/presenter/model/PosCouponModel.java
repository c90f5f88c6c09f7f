/*
 * Queries and consumes coupons through a signed JSON request to the POS endpoint. Each method
 * builds a request bean, flattens it to a string map and signs the map with the stored work key.
 * It then adds the result as sign and posts the JSON string. The reply string is parsed into a
 * result bean and routed by its resp_code, where "00" means success. Both methods share
 * OnPosCouponListener, which has a success and error pair for each operation plus a common
 * onNetError.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.PosConsumeCouponRequestBean;
import cn.dordara.catering.bean.PosConsumeCouponResultBean;
import cn.dordara.catering.bean.PosQueryCouponRequestBean;
import cn.dordara.catering.bean.PosQueryCouponResultBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class PosCouponModel {

    private static PosCouponModel mInstance;

    public static PosCouponModel getInstance() {
        if (mInstance == null) {
            mInstance = new PosCouponModel();
        }
        return mInstance;
    }


    public void posQueryCoupon(final OnPosCouponListener onListener, String merchant_id, String m_ip, String terminal_id, String seq_id,
                               String auth_code, String mobile_no, String order_no, String auth_code0, String sub_keybatch_no, String sign_info, String ext_info) {
        // Argument order must match the request bean's constructor; every value is a String, so a
        // swapped pair still compiles.
        Map<String, String> requstPosQueryCouponParamsMap = SignUtil.objectToMap(new PosQueryCouponRequestBean(merchant_id, m_ip, terminal_id, seq_id,
                auth_code, mobile_no, order_no, auth_code0, sub_keybatch_no, sign_info, ext_info));

        //计算签名
        String sign = SignUtil.calcSign(requstPosQueryCouponParamsMap, DevicePrefManager.getSignWorkKey());
        // The signature is taken over the map before sign is added, so sign is not among the
        // signed fields; the key is whatever DevicePrefManager currently holds.
        requstPosQueryCouponParamsMap.put("sign", sign);

        // The request, including the sign, is serialized once, and that same string is both logged
        // and posted.
        String login_requst = GsonUtils.toJson(requstPosQueryCouponParamsMap);
        LogUtil.i("pos_query_coupon_requst:" + login_requst);

        // StringCallback hands over the raw body text; parsing happens in onResponse.
        PosRepository.getInstance().postJson(login_requst).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses e.toString(), so the message includes the exception class name.
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // deserialize the response
                PosQueryCouponResultBean posQueryCouponResultBean = GsonUtils.parseJson(response, PosQueryCouponResultBean.class);
                // A reply that parses to null is reported as a network error with a fixed text,
                // not as a coupon error.
                if (posQueryCouponResultBean == null) {
                    onListener.onNetError("pos_query_coupon: invalid response");
                } else if ("00".equals(posQueryCouponResultBean.getResp_code())) {
                    // With the literal first, a null resp_code counts as failure instead of
                    // throwing.
                    onListener.onQueryCouponSuccess(posQueryCouponResultBean);
                } else {
                    onListener.onQueryCouponError(posQueryCouponResultBean);
                }
                LogUtil.i("pos_query_coupon:" + response);
            }
        });
    }


    public void posConsumeCoupon(final OnPosCouponListener onListener, String merchant_id, String m_ip, String terminal_id, String seq_id,
                                 String auth_code, String order_no, String auth_code0, String sub_keybatch_no, String sign_info, String ext_info) {
        // Same pipeline as posQueryCoupon; this request bean takes no mobile_no.
        Map<String, String> requstPosConsumeCouponParamsMap = SignUtil.objectToMap(new PosConsumeCouponRequestBean(merchant_id, m_ip, terminal_id, seq_id,
                auth_code, order_no, auth_code0, sub_keybatch_no, sign_info, ext_info));

        //计算签名
        String sign = SignUtil.calcSign(requstPosConsumeCouponParamsMap, DevicePrefManager.getSignWorkKey());
        // Added after signing, exactly as in the query path.
        requstPosConsumeCouponParamsMap.put("sign", sign);

        String login_requst = GsonUtils.toJson(requstPosConsumeCouponParamsMap);
        LogUtil.i("pos_consume_coupon_requst:" + login_requst);

        PosRepository.getInstance().postJson(login_requst).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // deserialize the response
                PosConsumeCouponResultBean posConsumeCouponResultBean = GsonUtils.parseJson(response, PosConsumeCouponResultBean.class);
                if (posConsumeCouponResultBean == null) {
                    onListener.onNetError("pos_consume_coupon: invalid response");
                } else if ("00".equals(posConsumeCouponResultBean.getResp_code())) {
                    // Consume results use their own success and error callbacks, separate from the
                    // query ones.
                    onListener.onConsumeKoubeiSuccess(posConsumeCouponResultBean);
                } else {
                    onListener.onConsumeKoubeiError(posConsumeCouponResultBean);
                }
                // Logging follows dispatch, so it runs only after the listener has returned.
                LogUtil.i("pos_consume_coupon:" + response);
            }
        });
    }

    public interface OnPosCouponListener {
        void onConsumeKoubeiSuccess(PosConsumeCouponResultBean posConsumeCouponResultBean);

        void onConsumeKoubeiError(PosConsumeCouponResultBean posConsumeCouponResultBean);

        void onQueryCouponSuccess(PosQueryCouponResultBean posQueryCouponResultBean);

        void onQueryCouponError(PosQueryCouponResultBean posQueryCouponResultBean);

        void onNetError(String errorMsg);
    }

}
