/*
 * Part of the stand-in catering server (see CateringServer), for the terminals' own payments: an
 * order paid on the terminal (/pos/orderBankPay: its bank card or its own scan, kept under the
 * terminal's trade number) is in the terminal's channel (channel_type 0), so that its refund is
 * reversed on the terminal first (NewPosServerPayManager.bankRefundOrder). Registered after
 * OrderRoutes, whose /pos/orderBankPay it replaces.
 */
package stub.catering;

import com.google.gson.JsonObject;

import stub.catering.CateringServer.Fail;

import static stub.catering.CateringServer.intParam;
import static stub.catering.CateringServer.num;
import static stub.catering.CateringServer.str;

class ThirdRoutes {

    static void register(CateringServer s) {
        s.route("/pos/orderBankPay", req -> {
            JsonObject op = s.session(req);
            String id = req.need("orderId");
            int payAmt = intParam(req, "payAmt", -1);
            for (String array : OrderRoutes.ARRAYS) {
                for (JsonObject o : s.list(array, op)) {
                    if (!str(o, "order_id").equals(id)) {
                        continue;
                    }
                    if (num(o, "order_status") != 0) {
                        throw new Fail(500, "订单" + str(o, "order_status_name") + "，不能支付");
                    }
                    if (payAmt >= 0 && payAmt != num(o, "pay_amt")) {
                        throw new Fail(500, "支付金额与订单不符");
                    }
                    OrderRoutes.paid(s, op, o, intParam(req, "payType", 4), req.get("channelTradeNo"));
                    o.addProperty("channel_type", 0);
                    return o;
                }
            }
            throw new Fail(500, "订单不存在");
        });
    }
}
