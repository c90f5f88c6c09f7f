/*
 * Signs in a POS operator by posting a signed JSON request that carries merchant, terminal,
 * operator, password and software version fields. The request bean is flattened to a map, signed,
 * extended with a sign entry and serialized. The reply text is parsed and routed by resp_code,
 * where "00" is success.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.PosLoginRequestBean;
import cn.dordara.catering.bean.PosLoginResultBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class PosLoginModel {

    private static PosLoginModel mInstance;

    public static PosLoginModel getInstance() {
        if (mInstance == null) {
            mInstance = new PosLoginModel();
        }
        return mInstance;
    }


    /**
     * Seven string arguments go to the request bean in this order; swapping any of them still
     * compiles.
     */
    public void posSignLogin(final OnPosLoginListener onListener, String merchant_id, String m_ip, String terminal_id, String seq_id, String opt, String pwd, String soft_ver) {
        Map<String, String> requstPosLoginParamsMap = SignUtil.objectToMap(new PosLoginRequestBean(merchant_id, m_ip, terminal_id, seq_id, opt, pwd, soft_ver));

        //计算签名
        String sign = SignUtil.calcSign(requstPosLoginParamsMap, "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        // Like initialisation, login signs with the fixed key literal rather than the stored work
        // key, and sign is added only after it is computed.
        requstPosLoginParamsMap.put("sign", sign);

        String login_requst = GsonUtils.toJson(requstPosLoginParamsMap);
        // the request carries the password, so only the terminal is logged
        LogUtil.i("pos_login_request:" + terminal_id);

        // The serialized JSON, not the map, is what is posted.
        PosRepository.getInstance().postJson(login_requst).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // deserialize the response
                PosLoginResultBean posLoginResultBean = GsonUtils.parseJson(response, PosLoginResultBean.class);
                // A null parse result is reported as a network failure with a fixed text.
                if (posLoginResultBean == null) {
                    onListener.onNetError("pos_login: invalid response");
                } else if ("00".equals(posLoginResultBean.getResp_code())) {
                    onListener.onGetPosLoginInfoSuccess(posLoginResultBean);
                } else {
                    onListener.onGetPosLoginInfoError(posLoginResultBean);
                }
                // The full reply text is logged after the listener has run.
                LogUtil.i("pos_login:" + response);
            }
        });
    }

    public interface OnPosLoginListener {

        void onGetPosLoginInfoSuccess(PosLoginResultBean posLoginResultBean);

        void onGetPosLoginInfoError(PosLoginResultBean posLoginResultBean);

        void onNetError(String errorMsg);
    }
}
