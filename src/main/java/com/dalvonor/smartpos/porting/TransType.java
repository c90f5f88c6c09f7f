/*
 * Integer transaction-type codes passed as transType to DeviceController.startKernelTrade; the
 * class holds only constants.
 */
package com.dalvonor.smartpos.porting;

//交易类型
public class TransType {
  public static final int BALANCE = 0x00;  //查询余额,取余额时用
  /**
   * Values sharing the high hex digit belong together: 0x1_ for sale, void and refund, 0x2_ for
   * installments, 0x4_ for pre-authorisation and 0x8_ for electronic cash, with 0x00 for balance
   * inquiry.
   */
  public static final int SALE = 0x10;
  public static final int REFUND = 0x12; //退货
  /**
   * Declared after REFUND but numbered below it; only the values matter to callers.
   */
  public static final int VOID = 0x11; //撤销
  public static final int INSTALLMENT = 0x20;
  public static final int INSTALLMENT_VOID = 0x21; //分期撤销
  public static final int INSTALLMENT_REFUND = 0x22; //分期退货
  public static final int PRE_AUTH = 0x40;
  public static final int PRE_AUTH_VOID = 0x41; //预授权撤销
  /**
   * 预授权完成请求
   */
  public static final int PRE_AUTH_COMPLETE = 0x42;
  public static final int PRE_AUTH_SETTLEMENT = 0x43; //预授权完成清算
  public static final int PRE_AUTH_COMPLETE_VOID = 0x44; //预授权完成撤销
  //电子钱包相关交易
  public static final int EC_SALE_ONLINE = 0x80; //电子现金联机消费
  public static final int EC_SALE_OFFLINE = 0x81; //电子现金脱机消费
  public static final int EC_CASH_BALANCE = 0x82; //电子现金余额查询
  public static final int EC_CASH_LOAD  = 0x83;//电子现金充值
  public static final int EC_ASSIGN_LOAD = 0x84; //电子现金指定账户圈存
  public static final int EC_UN_ASSIGN_LOAD = 0x85; //电子现金非指定账户圈存
}
