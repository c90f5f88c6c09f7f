package cn.elvavio.printer.data;

import java.util.List;

/**
 * Receipt data of a cashier flow, a table, booking or sign slip: the printer library's main input.
 * Amounts with a _amt suffix are in fen (hundredths); transAmount and cashAmount are in yuan.
 */
public class PrintFlowData {
    public List<GoodsSingle> goods, goodsList;
    public List<OrderInfoList> order_list;
    public boolean isPrintAgain, is_mb_order;
    public int printTitle;
    public String adQrCode, adTitle, bankType, batch_no, cashAmount, channelName;
    public String chnlUserPay, chnl_mch_rec, end_time, goods_name, isMember, left_counts;
    public String mb_card_no, mb_deposit_add_amt, mb_deposit_balance, mb_deposit_csm_amt, mb_largess_add_amt, mb_order_date;
    public String mb_order_no, mb_order_time, mb_ori_dpt_csm_amt, mb_point_add_value, mb_point_balance, mb_point_csm_amt;
    public String mb_point_csm_value, mb_wx_card_no, mch_code, mch_name, mobile, need_master;
    public String order_amt, order_date, order_end_time, order_mch_code, order_mch_name, order_name;
    public String order_no, order_remark, order_time, ori_trace_no, pos_code, pos_name;
    public String pos_operator, project_name, project_price, realAmount, stub, third_bank_card;
    public String third_batch_no, third_mch_code, third_ori_trace_no, third_pos_code, third_ref_id, third_resp_order_no;
    public String third_trace_no, this_counts, total_counts, total_number, trace_no, trade_time;
    public String trade_uid, transAmount, transDate, transType, use_time;
}
