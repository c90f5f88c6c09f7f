package cn.dordara.catering.devices;

import cn.elvavio.printer.data.CouponConsumeResponseData;
import cn.elvavio.printer.data.GoodsSingle;
import cn.elvavio.printer.data.PrintFlowData;
import cn.elvavio.printer.data.SettleDetailData;
import cn.elvavio.printer.data.SettleDetailPrintBean;
import cn.elvavio.printer.data.SignBackResponseData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** Receipt inputs as the server gives them: every text field set ("0" unless named here). */
class Receipts {

    static final String DISH = "宫保鸡丁";

    /** A bank card payment of 36.00 for a member order of two dishes at 18.00. */
    static PrintFlowData cashier() {
        PrintFlowData d = new PrintFlowData();
        d.bankType = "1";
        d.transType = "1";
        d.transAmount = "36.00";
        d.isMember = "1";
        d.mb_order_no = "M20240101001";
        d.mch_name = "好味餐厅";
        d.stub = "商户存根";
        d.adQrCode = "";
        d.transDate = "2024-01-01 12:00:00";
        GoodsSingle dish = new GoodsSingle();
        dish.goods_name = DISH;
        dish.goods_num = 2;
        dish.goods_price = 1800;
        d.goods = new ArrayList<>(Collections.singletonList(dish));
        d.goodsList = d.goods;
        d.goods_name = "洗车套餐";
        d.this_counts = "1";
        d.total_counts = "10";
        d.left_counts = "9";
        return fill(d);
    }

    /** A settlement with 120.00 by card, 30.00 in cash and 45.70 in Alipay (no Alipay discount). */
    static SignBackResponseData settlement() {
        SignBackResponseData d = new SignBackResponseData();
        d.bank_amt = "120.00";
        d.cash_amt = "30.00";
        d.alipay_amt = "45.70";
        d.trade_count = "5";
        d.mch_name = "好味餐厅";
        return fill(d);
    }

    /** A coupon of 88.00 that the buyer paid for. */
    static CouponConsumeResponseData coupon() {
        CouponConsumeResponseData d = new CouponConsumeResponseData();
        d.chnl_goods_name = "双人套餐券";
        d.buyer_pay_amount = "88.00";
        d.adQrCode = "";
        d.stub = "商户存根";
        return fill(d);
    }

    /** The detail of two card payments, of which the second (trace 000124, 45.50) is listed. */
    static SettleDetailPrintBean settleDetail() {
        SettleDetailPrintBean b = new SettleDetailPrintBean();
        b.list = new ArrayList<>();
        for (String trace : new String[]{"000123", "000124"}) {
            SettleDetailData d = new SettleDetailData();
            d.bank_type = "1";
            d.local_trade_status = 1;
            d.trace_no = trace;
            d.amt = "45.50";
            d.card_no = "621234******1234";
            b.list.add(fill(d));
        }
        b.posMoreLess = new ArrayList<>();
        b.printTitle = 1;
        return b;
    }

    static <T> T fill(T data) {
        try {
            for (Field f : data.getClass().getFields()) {
                if (f.getType() == String.class && f.get(data) == null) f.set(data, "0");
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
