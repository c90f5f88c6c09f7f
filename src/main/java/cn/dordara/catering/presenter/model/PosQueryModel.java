/*
 * Posts a signed POS query for an order and reports the parsed reply. Request fields are copied
 * into a map through the request bean and signed with the work key held by DevicePrefManager. The
 * map is then given a sign entry and sent as JSON. The text reply becomes a PosQueryResultBean
 * routed by resp_code.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.PosQueryRequestBean;
import cn.dordara.catering.bean.PosQueryResultBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class PosQueryModel {

    private static PosQueryModel mInstance;

    public static PosQueryModel getInstance() {
        if (mInstance == null) {
            mInstance = new PosQueryModel();
        }
        return mInstance;
    }


    public void posQuery(final OnPosQueryListener onListener, String merchant_id, String m_ip, String terminal_id,
                         String seq_id, String out_info, String order_no, String oid_info, String settle_key_info, String sign_info) {
        // Nine string arguments must follow the request bean's constructor order; a swap still
        // compiles.
        Map<String, String> requstPosLoginParamsMap = SignUtil.objectToMap(new PosQueryRequestBean(merchant_id, m_ip, terminal_id, seq_id, out_info, order_no, oid_info, settle_key_info, sign_info));
        //计算签名
        String sign = SignUtil.calcSign(requstPosLoginParamsMap, DevicePrefManager.getSignWorkKey());
        // sign is added only after signing, so it is not part of the signed content.
        requstPosLoginParamsMap.put("sign", sign);

        String login_requst = GsonUtils.toJson(requstPosLoginParamsMap);
        // The whole request JSON, including the sign, is logged.
        LogUtil.i("pos_query_request:" + login_requst);

        PosRepository.getInstance().postJson(login_requst).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors pass e.toString().
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // deserialize the response
                PosQueryResultBean posLoginResultBean = GsonUtils.parseJson(response, PosQueryResultBean.class);
                // A null parse result is reported through onNetError with a fixed text.
                if (posLoginResultBean == null) {
                    onListener.onNetError("pos_query: invalid response");
                } else if ("00".equals(posLoginResultBean.getResp_code())) {
                    // Success only on resp_code "00"; any other value, null included, goes to
                    // onPosQueryError with the full bean.
                    onListener.onPosQuerySuccess(posLoginResultBean);
                } else {
                    onListener.onPosQueryError(posLoginResultBean);
                }
                LogUtil.i("pos_query:" + response);
            }
        });
    }

    public interface OnPosQueryListener {
        void onPosQuerySuccess(PosQueryResultBean posLoginResultBean);

        void onPosQueryError(PosQueryResultBean posLoginResultBean);

        void onNetError(String errorMsg);
    }

}
