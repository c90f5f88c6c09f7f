/*
 * Sends the POS terminal initialisation request with merchant, address, terminal and sequence
 * identifiers and reports the result. The request bean becomes a string map that is signed, given
 * a sign entry, serialized to JSON and posted. The text reply is parsed and routed by resp_code.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.PosInitRequestBean;
import cn.dordara.catering.bean.PosInitResultBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class PosInitModel {

    private static PosInitModel mInstance;

    public static PosInitModel getInstance() {
        if (mInstance == null) {
            mInstance = new PosInitModel();
        }
        return mInstance;
    }


    public void posInit(final OnPosInitListener onListener, String merchant_id, String ip, String terminal_id, String seq_id) {
        // Only these four fields go into the signed map.
        Map<String, String> requstPosInitParamsMap = SignUtil.objectToMap(new PosInitRequestBean(merchant_id, ip, terminal_id, seq_id));
        // Signed with a fixed key literal, not the work key from DevicePrefManager that the query
        // and coupon calls use.
        String sign = SignUtil.calcSign(requstPosInitParamsMap, "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        requstPosInitParamsMap.put("sign", sign);

        String login_requst = GsonUtils.toJson(requstPosInitParamsMap);
        LogUtil.i("pos_init_request:" + login_requst);

        PosRepository.getInstance().postJson(login_requst).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors pass e.toString(), so the text includes the exception class.
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // deserialize the response
                PosInitResultBean posInitResultBean = GsonUtils.parseJson(response, PosInitResultBean.class);
                // A null parse result becomes onNetError with a fixed message.
                if (posInitResultBean == null) {
                    onListener.onNetError("pos_init: invalid response");
                } else if ("00".equals(posInitResultBean.getResp_code())) {
                    // resp_code "00" is success; any other code, including null, sends the full
                    // bean to onGetPosInitInfoError.
                    onListener.onGetPosInitInfoSuccess(posInitResultBean);
                } else {
                    onListener.onGetPosInitInfoError(posInitResultBean);
                }
                LogUtil.i("pos_init:" + response);
            }
        });
    }

    public interface OnPosInitListener {

        void onGetPosInitInfoSuccess(PosInitResultBean posInitResultBean);

        void onGetPosInitInfoError(PosInitResultBean posInitResultBean);

        void onNetError(String errorMsg);
    }
}
