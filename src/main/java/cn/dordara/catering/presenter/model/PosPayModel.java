/*
 * Turns a payment into a signed posservice request and reports the reply to an OnPosPayListener.
 * posPay is the only entry: it builds the request bean, signs its map, posts the JSON and waits
 * for the text answer. The reply picks one callback: an answer that parses to nothing gives
 * onNetError, resp_code 00 gives onPosPaySuccess and every other answer gives onPosPayError; a
 * failed request also gives onNetError. The instance is shared and holds no state between
 * payments.
 */
package cn.dordara.catering.presenter.model;

import cn.dordara.catering.bean.PosPayRequestBean;
import cn.dordara.catering.bean.PosPayResultBean;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.utils.DevicePrefManager;
import cn.dordara.catering.utils.GsonUtils;
import cn.dordara.catering.utils.LogUtil;
import cn.dordara.catering.utils.SignUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Sends a payment to posservice: the PosPayRequestBean is flattened to a map, signed with the
 * stored work key like a query, given its "sign" entry and posted as JSON.
 */
public class PosPayModel {

    /**
     * Created on the first getInstance call and reused after.
     */
    private static PosPayModel mInstance;

    public static PosPayModel getInstance() {
        if (mInstance == null) {
            mInstance = new PosPayModel();
        }
        return mInstance;
    }

    /**
     * The 45 values are passed on in PosPayRequestBean's constructor order.
     */
    public void posPay(final OnPosPayListener onListener, String hardware_sn, String app_version, String pos_location, String mch_code, String pos_code, String pos_operator,
                       String batch_no, String trace_no, String cash_amount, String bank_amount, String bank_type, String bank_trade_type,
                       String pay_type, String track2, String track3, String icc_data, String pin_data, String card_seq,
                       String scan_auth_code, String chnl_undisc_amount, String third_trade, String third_mch_code, String third_pos_code, String third_batch_no,
                       String third_trace_no, String third_req_order_no, String third_resp_order_no, String third_date, String third_time, String third_bank_card,
                       String third_dc_type, String third_pay_user, String third_mch_rec, String third_user_pay, String mb_card_no, String mb_card_pwd,
                       String mb_disc_no, String mb_dpt_add_amount, String mb_dpt_amount, String mb_dpt_ori_amount, String mb_order_no, String mb_point_amount,
                       String mb_mobile, String mb_wx_card_no, String mb_device_sn) {
        // Every argument reaches the server only through this map, so the signature covers exactly
        // what objectToMap puts into it.
        Map<String, String> requstPosPayParamsMap = SignUtil.objectToMap(new PosPayRequestBean(hardware_sn, app_version, pos_location, mch_code, pos_code, pos_operator, batch_no, trace_no,
                cash_amount, bank_amount, bank_type, bank_trade_type, pay_type, track2, track3, icc_data,
                pin_data, card_seq, scan_auth_code, chnl_undisc_amount, third_trade, third_mch_code, third_pos_code, third_batch_no,
                third_trace_no, third_req_order_no, third_resp_order_no, third_date, third_time, third_bank_card, third_dc_type, third_pay_user,
                third_mch_rec, third_user_pay, mb_card_no, mb_card_pwd, mb_disc_no, mb_dpt_add_amount, mb_dpt_amount, mb_dpt_ori_amount,
                mb_order_no, mb_point_amount, mb_mobile, mb_wx_card_no, mb_device_sn));
        // The sign is computed before it is added, so the sign entry is not part of its own input;
        // adding it earlier would change the signed data and so the sign value.
        String sign = SignUtil.calcSign(requstPosPayParamsMap, DevicePrefManager.getSignWorkKey());
        requstPosPayParamsMap.put("sign", sign);

        // Gson turns the map, sign included, into one JSON object, which is handed to postJson as
        // the request body.
        String pay_requst = GsonUtils.toJson(requstPosPayParamsMap);
        // The log line names only the routing fields (terminal, batch, trace and pay type), not
        // the card, PIN, member or amount fields.
        LogUtil.i("pos_pay_request: pos_code=" + pos_code + ", batch_no=" + batch_no + ", trace_no=" + trace_no + ", pay_type=" + pay_type);

        // execute with a StringCallback runs the request asynchronously and calls back with either
        // the raw reply text or the failure.
        PosRepository.getInstance().postJson(pay_requst).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // e.toString() puts the exception's class name before its message, so a timeout
                // reads like java.net.SocketTimeoutException: timeout.
                onListener.onNetError(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                PosPayResultBean posPayResultBean = GsonUtils.parseJson(response, PosPayResultBean.class);
                // A null parse result is reported as a network error with a fixed text, not as a
                // payment error.
                if (posPayResultBean == null) {
                    onListener.onNetError("pos_pay: invalid response");
                } else if ("00".equals(posPayResultBean.getResp_code())) {
                    onListener.onPosPaySuccess(posPayResultBean);
                } else {
                    onListener.onPosPayError(posPayResultBean);
                }
                // The raw reply is logged after the listener has run, whichever branch was taken.
                LogUtil.i("pos_pay:" + response);
            }
        });
    }

    public interface OnPosPayListener {
        void onPosPaySuccess(PosPayResultBean posPayResultBean);

        void onPosPayError(PosPayResultBean posPayResultBean);

        void onNetError(String errorMsg);
    }
}
