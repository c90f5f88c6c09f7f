package cn.elvavio.printer.data;

/**
 * A verified coupon (koubei) receipt; a PrintFlowData so that PrintCouponTask can carry it.
 */
public class CouponConsumeResponseData extends PrintFlowData {
    public String buyer_pay_amount, chnl_goods_name, chnl_resp_order_no, trade_date;
}
