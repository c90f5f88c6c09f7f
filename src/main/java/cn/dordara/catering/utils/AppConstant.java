/*
 * Holds shared constants: int request codes, payment-type and trade-status numbers, and string
 * keys and labels. All are public static final on one class, with no methods or state. Because
 * each is a compile-time constant, javac copies its value into every class that reads it, so a
 * changed value reaches a caller only after that caller is recompiled. Several int groups reuse
 * the same numbers, so a value alone does not tell which group or constant it came from.
 */
package cn.dordara.catering.utils;

/**
 * Only static constants live here. The implicit public constructor still allows an instance,
 * though nothing in this class needs one.
 */
public class AppConstant {


    /**
     * These are plain strings shaped like a package name and fully qualified class names. The
     * compiler checks nothing against them, so a rename of the named package or classes goes
     * unnoticed here.
     */
    public static final String APP_PKG_NAME = "cn.elvavio.dordara.ui.all";

    public static final String TORMERIX_ACT_NAME = "cn.elvavio.dordara.ui.cashaccount.TormeRixPayAct";
    public static final String SCAN_ACT_NAME = "cn.elvavio.dordara.ui.pay.ScanMbPayAct";

    /**
     * This is the base for the four derived request codes further down. Moving it to 10000 would
     * make it equal DEFULT_REQUEST_CODE.
     */
    public static final int TORMERIX_REQUEST_CODE = 10010;
    public static final int DEFULT_REQUEST_CODE = 10000;



    public static final int RETAIL_REQUEST_CODE = 100;
    /**
     * The string keys are compared by exact, case-sensitive text. So look-alikes such as CARDNO
     * "cardNo" and CARD_NO "card_no", or WXCARDNO and WX_CARD_NO, are different keys and cannot be
     * swapped.
     */
    public static final String TXN_DETAIL = "txndetail";

    public static final String USER_NAME = "user_name";
    public static final String PASSWORD = "password";
    public static final String PWD_NULL = "pwd_null";

    public static final String NOT_NULL = "not_null";
    public static final String CODE_PAY = "code_pay";
    public static final String DPT_ADD_LARGESS = "dpt_add_largess";
    public static final String DPT_ADD_POINT =  "dpt_add_point";


    /**
     * The cash type jumps to 9 after 0 to 3. The values 0 to 3 and 9 equal THRID_TYPE_KOUBEI
     * through THRID_TYPE_ALIPAY and THRID_TYPE_MONEY.
     */
    public static final int PAY_TYPE_KOUBEI = 0;
    public static final int PAY_TYPE_CARD = 1;
    public static final int PAY_TYPE_WEIXIN = 2;
    public static final int PAY_TYPE_ALIPAY = 3;
    public static final int PAY_TYPE_CASH = 9;

    public static final int THRID_TYPE_KOUBEI = 0;
    public static final int THRID_TYPE_CARD = 1;
    public static final int THRID_TYPE_WEIXIN = 2;
    public static final int THRID_TYPE_ALIPAY = 3;
    /**
     * THRID_TYPE_OTHER and THRID_TYPE_BANK_CARD_WALLET are both 4. Java rejects duplicate case
     * labels, so one switch can name only one of them, and an incoming 4 matches both.
     */
    public static final int THRID_TYPE_OTHER = 4;
    public static final int THRID_TYPE_BANK_CARD_WALLET = 4;
    public static final int THRID_TYPE_BAIDU_WALLET = 5;
    public static final int THRID_TYPE_JINDDONG_WALLET = 6;
    public static final int THRID_TYPE_LKL_WALLET = 7;
    public static final int THRID_TYPE_CHUZHI = 11;
    public static final int THRID_TYPE_POINT =12;
    public static final int THRID_TYPE_MONEY = 9;
    public static final int THRID_TYPE_COUPON =13;
    public static final int THRID_TYPE_MONEY_CHARGE =22;
    public static final int THRID_TYPE_BANK_CARD_CHARGE =23;
    /**
     * The charge group is not in name order: ALIPAY_CHARGE is 25 and WEIXIN_CHARGE is 24.
     */
    public static final int THRID_TYPE_ALIPAY_CHARGE =25;
    public static final int THRID_TYPE_WEIXIN_CHARGE =24;
    /**
     * THRID_TYPE_POINT_POINT and THRID_TYPE_POINT_MONEY are both 18, so a comparison against one
     * also matches the other.
     */
    public static final int THRID_TYPE_POINT_POINT =18;
    public static final int THRID_TYPE_POINT_MONEY =18;
    public static final int THRID_TYPE_POINT_BANK =19;
    public static final int THRID_TYPE_POINT_WEIXIN =20;
    public static final int THRID_TYPE_POINT_ALIPAY =21;
    public static final int THRID_TYPE_UNION_ALIPAY =10;
    public static final int THRID_TYPE_MBCARD_MONEY =14;
    public static final int THRID_TYPE_MBCARD_BANK =15;
    public static final int THRID_TYPE_MBCARD_WEIXIN =16;
    public static final int THRID_TYPE_MBCARD_ALIPAY =17;

    public static final int WRONG_HEXKEY = 2;

    /**
     * The first four values repeat the PAY_TYPE numbers 0 to 3. The last two equal
     * THRID_TYPE_CHUZHI (11) and THRID_TYPE_POINT (12).
     */
    public static final int BANK_TYPE_KOUBEI = 0;
    public static final int BANK_TYPE_CARD = 1;
    public static final int BANK_TYPE_WEIXIN = 2;
    public static final int BANK_TYPE_ALIPAY = 3;
    public static final int BANK_TYPE_PAY_CHU_ZHI = 11;
    public static final int BANK_TYPE_PAY_POINT = 12;

    public static final String LOGIN = "login";
    public static final String CONFIRM = "confirm";
    public static final String MERCHANTID = "merchantId";
    public static final String TERMINALID = "terminalId";
    public static final String BATCHNO = "batchNo";
    public static final String TRACENO = "traceNo";
    public static final String CARDNO = "cardNo";
    public static final String WXCARDNO = "wxCardNo";
    public static final String PAYCARD = "payCard";
    public static final String AMT = "amt";
    public static final String ALL_MONEY = "allmoney";
    public static final String WEIXIN = "weixin";
    public static final String YEAR_MONTH_DAY = "year_month_day";

    public static final String MERCHANTNAME = "merchantName";
    public static final String CANCEL_TRADE = "cancelTrade";
    public static final String FORMAT_AMT = "formatAmt";
    public static final String REFERENCENO = "referenceNo";
    public static final String DISC_NO = "disc_no";

    public static final int OVER_THREE = 3;
    public static final int OVER_SEVEN = 7;
    public static final String NEARLY_THREE_DAYS = "近三天";
    public static final String NEARLY_SEVEN_DAYS = "近七天";
    public static final String NEARLY_FIFTEEN_DAYS = "近十五天";

    public static final String DATA = "data";
    public static final String FLAG = "flag";
    public static final String RESULT = "result";
    /**
     * TRANS_BEAN "transBean", TRAN_BEAN "trans_bean" and TRANSBEAN "transbean" are three separate
     * keys. A value stored under one is not found under another.
     */
    public static final String TRANS_BEAN = "transBean";
    public static final String CARD_NO = "card_no";
    public static final String IS_CANCELED = "isCanceled";
    public static final String BEAN = "bean";
    public static final String ISMB = "is_member";

    public static final String WX_CARD_NO = "wx_card_no";
    public static final String TRUE = "true";
    public static final String ISWXCARD = "is_wx_card";




    public static final int FLAG_REQUEST_BUSSINESS = 0;
    public static final int FLAG_REQUEST_TRADE = 1;

    public static final String BANK_GOODS_LIST_BEAN = "bank_goods_list_bean";
    public static final String INIT_ADDRESS_NULL = "add_null";
    public static final String INIT_CODE_NULL = "code_null";
    public static final String OPERATOR__NULL = "operator_null";
    public static final String SYNC = "sync";


    public static final String NO_DIS_COUNT_MONEY = "noDisCountMoney";
    public static final String TRAN_BEAN = "trans_bean";
    public static final String BANK_SCAN_CANCEL_BEAN = "bank_scan_cancel_bean";
    public static final String HIS_TRADE_ITEM = "his_trade_item";
    public static final String POS_BATCH_ITEM = "pos_batch_item";
    public static final String BANK_TRADE_BEAN = "bank_trade_bean";
    public static final String REVOKE = "revoke";
    public static final String TRANSBEAN = "transbean";
    public static final String IS_SCAN_CANCEL_TRADE="isScanCancelTrade";
    public static final String CANCEL_TRADE_BEAN = "cancel_trade_bean";
    public static final String COUPON_CONSUME_BEAN = "couponConsumeBean";
    public static final String CONSUME_BEAN = "consume_bean";
    public static final String POINT2RMB = "point2rmb";
    public static final String SIGN_BACK_BEAN = "signBackBean";
    public static final String CONSUME_RESULT = "consumeresult";
    public static final String LOCAL_TRANS_WATER = "LocalTransWater";
    public static final String AMOUNT = "amount";
    public static final String BIRTHDAY = "birthday";
    public static final String MOBILE = "mobile";
    public static final String GENDER = "gender";
    public static final String PORTRAIT = "portrait";
    public static final String PHONE = "phone";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String ADDRESS = "address";
    public static final String BIND_CARD   =         "bindCard";
    public static final String READ_VIP_CARD   = "readVipCard";
    public static final String READ_WEAR       =        "readWear";
    public static final String SWIPE_CARD = "swipecard";
    public static final String IS_WEIXIN = "isWeixin";
    public static final String ISSUE = "issue";

    /**
     * This holds the text "-1", not an int. It only equals other strings and never equals
     * TRADESTATUS_FAILURE, which is the int -1.
     */
    public static final String NEGATIVE_ONE = "-1";

    //码牌支付结果 -1为失败 1为成功 2为已撤销 3为撤销中


    public static final int TRADESTATUS_FAILURE  = -1;
    /**
     * Zero is the unknown status, so a freshly initialised int field reads as unknown rather than
     * as success or failure.
     */
    public static final int TRADESTATUS_UNKOWN = 0;
    public static final int TRADESTATUS_SUCCESS = 1;
    public static final int TRADESTATUS_PUSH_NOT_PAY = -9;
    public static final int TRADESTATUS_REVOKED = 2;
    public static final int TRADESTATUS_ON_REVOKING = 3;
    /**
     * TRADESTATUS_REVOKED_FAILURE, TRADESTATUS_CANCEL_FAIL and INIT_STATUS all equal -2, so code
     * that compares only the number cannot tell them apart.
     */
    public static final int TRADESTATUS_REVOKED_FAILURE = -2;
    public static final int TRADESTATUS_SERVER_FAIL = 5;
    public static final int TRADESTATUS_SERVER_FAIL_CONFIRM = 6;
    public static final int TRADESTATUS_SERVER_FAIL_OTHER = 7;
    public static final int TRADESTATUS_PUSH_FAIL = 8;
    //弹窗扫描结果
    public static final int DIALOG_TRADE_STATUS_SUCCESS = 0;
    /**
     * The dialog codes use their own scale: success is 0 and failure is 1, unlike TRADESTATUS
     * where success is 1 and failure is -1. So a dialog success value equals TRADESTATUS_UNKOWN.
     */
    public static final int DIALOG_TRADE_STATUS_FAILURE = 1;
    public static final int DIALOG_TRADE_STATUS_UNKNOWN = 2;
    public static final int INPUT_EDIT_STATUS_POINT = 10;
    public static final int INPUT_EDIT_STATUS_DELETE = 14;
    public static final int TRADESTATUS_CANCEL_FAIL = -2;
    public static final int ADD_OPERATOR_SUSCCESS = 0;
    public static final int OPERATOR_EXIST = -3;
    public static final int INIT_STATUS = -2;
    /**
     * Six is the password length fixed for this code.
     */
    public static final int PWD_LENGTH = 6;

    //推送来源
    public static final int PUSH_PAY = 1;
    public static final int PUSH_ORDER = 2;
    /**
     * INIT_DEVICE_FAIL has the same value as PUSH_PAY, which is 1.
     */
    public static final int INIT_DEVICE_FAIL = 1;
    public static final String SETTLE_STATUS = "settleStatus";
    //绑定手腕带等
    public static final String IS_WEAR = "isWear";
    public static final String WEAR_SN = "wearSn";
    public static final String IS_BIND_WEAR = "isBindWear";
    public static final String BIND_SN       =        "bindSn";
    public static final String IS_BIND_CARD = "isBindCard";

    /**
     * Settlement uses 2 for success, unlike TRADESTATUS_SUCCESS, which is 1.
     */
    public static final int SETTLEFLAG_SUCCESS =2;
    public static final String SETTLE_BEAN = "settleBean";
    public static final String PRINT_PARAM = "print_param";



    //读卡器
    public static final int READ_CARD_INFO_SUCCESS =0 ;
    public static final int CARD_INFO_EXCEPTION=3;
    /**
     * Both this and READ_CARD_TIME_OUT evaluate to 0 + 4 = 4, so the two are equal. Because both
     * are tied to READ_CARD_INFO_SUCCESS, setting that to 1 moves both to 5, while
     * CARD_INFO_EXCEPTION stays 3.
     */
    public static final int READ_CARD_EXCEPTION=READ_CARD_INFO_SUCCESS +4;
    public static final int READ_CARD_TIME_OUT=READ_CARD_INFO_SUCCESS +4;
    /**
     * SCREEN_NOT_ZERO is 0, the same value as READ_CARD_INFO_SUCCESS and
     * DIALOG_TRADE_STATUS_SUCCESS.
     */
    public static final int SCREEN_NOT_ZERO = 0;



    /**
     * Derived from TORMERIX_REQUEST_CODE: 10011, 10012, 10013 and 10014. Changing the base moves
     * all four. None of them equals DEFULT_REQUEST_CODE (10000) or RETAIL_REQUEST_CODE (100).
     */
    public static final int VERIFONE_REQUEST_CODE =  TORMERIX_REQUEST_CODE+1;
    public static final int KUAIQIAN_REQUEST_CODE =  TORMERIX_REQUEST_CODE+2;
    public static final int ICBC_REQUEST_CODE =  TORMERIX_REQUEST_CODE+3;
    public static final int NEWLAND_REQUEST_CODE =  TORMERIX_REQUEST_CODE+4;



    /**
     * NEEDPAY is the key "need_pay", and the error keys below are plain key strings, not status
     * numbers.
     */
    public static final String NEEDPAY = "need_pay";
    public static final String BANK_CARD_ERR = "bank_card_err";
    public static final String SERVER_ERROR = "server_error";
    public static final String PBOC_ERROR = "pboc_error";


     public static final String TITLE = "title";
    public static final String TIME = "time";



    public static final String REASON = "reason";

    /**
     * These two constants are display text, not keys. Comparing them needs the exact same
     * characters.
     */
    public static final String ASSIGNED = "已赴约";
    public static final String NO_ASSIGNED = "未赴约";
    public static final String ACTIVIATE_SURE = "activiate_sure";
    public static final String ACTIVIATE = "activiate";
    /**
     * The irregular spacing around "date" lies outside the quotes and does not change the value.
     */
    public static final String DATE     =           "date";



    /**
     * ORDER_NO is the key "order_no", in the lower-case, underscore style that many other keys
     * here use.
     */
    public static final String ORDER_NO = "order_no";


}
