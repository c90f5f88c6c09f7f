/*
 * Holds the app's shared constants: string keys, addresses of local H5 pages, and integer codes.
 * Most are compile-time constants, so the compiler copies their values into each class that reads
 * them, and changing one takes effect there only after those classes are recompiled. Page
 * addresses are built by appending a route and a trailing "?" to H5_URL. The few non-final fields,
 * APP_SOURCE and the three H5_ query fragments, are plain static variables set once when the class
 * initializes.
 */
package cn.dordara.catering.base;

public class Constant {
    public static final String CATERING = "catering";
    /**
     * An alias of CATERING, so both hold "catering"; H5_PLATFORM_NO below becomes
     * "platformNo=catering".
     */
    public static final String PLATFORM_NO = CATERING;
    public static final int POS_TYPE = 4;
    public static final String BASE_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    /**
     * Not final, so it can be reassigned at run time, unlike the constants around it.
     */
    public static String APP_SOURCE = "ali";

    public static final String AGENT_CODE = "100000";

    /**
     * These three are computed once during class initialization. H5_MARKET_TYPE copies APP_SOURCE
     * at that moment and becomes "marketType=ali", so a later assignment to APP_SOURCE leaves it
     * unchanged. They are also not final, so any code can overwrite them directly.
     */
    public static String H5_PLATFORM_NO = "platformNo=" + PLATFORM_NO;
    public static String H5_MARKET_TYPE = "marketType=" + APP_SOURCE;
    public static String H5_AGENT_CODE = "agentCode=" + AGENT_CODE;

    /**
     * Points into the app's bundled assets; the part after # is the page route, so each page
     * constant below only adds a route name.
     */
    public static final String H5_URL = "file:///android_asset/h5/index.html#/";

    public static final String H5_TITLE = "h5_title";
    public static final String WEB_URL = "web_url";

    public static final String DIALOG_URL = "dialog_url";
    public static final String DIALOG_TITLE = "dialog_title";

    public static final String OPEN_PAYMENT = H5_URL + "openPayment?";





    public static final String STORE_SETTING = H5_URL + "storeSetting?";

    /**
     * The route comes from the string value, not the constant name: this one opens "h5Front".
     */
    public static final String SHOP_SEETING = H5_URL + "h5Front?";

    public static final String STORE_QR = H5_URL + "qrList?";

    public static final String REGIST_SETTING = H5_URL + "registSetting?";

    public static final String SMS_CONFIG_LIST = H5_URL + "smsConfigList?";

    public static final String ORDER_LIST = H5_URL + "orderList?";

    /**
     * Opens route "specifiedVersion", whatever the constant name suggests.
     */
    public static final String CREATE_STORE = H5_URL + "specifiedVersion?";
    public static final String STAFF_LIST = H5_URL + "staffList?";
    public static final String PRODUCT_LIST = H5_URL + "productList?";

    public static final String RANK_BUY_LIST = H5_URL + "rankBuyList?";


    public static final String RANK_LIST = H5_URL + "rankList?";


    public static final String GROUP_LIST = H5_URL + "groupList?";

    public static final String COUPON_LIST = H5_URL + "couponList?";

    public static final String COUPONONCONSUME = H5_URL + "consumeCoupon?";

    public static final String POINT_LIST = H5_URL + "pointList?";

    public static final String SERVICELICENSE = H5_URL + "serviceLicense?";


    /**
     * The route value is "comissionList"; the constant name plays no part in the address.
     */
    public static final String AFFILIATE_LIST = H5_URL + "comissionList?";


    public static final String RECHARGE_LIST = H5_URL + "rechargeList?";

    public static final String MY_ORDER = H5_URL + "myOrder?";


    public static final String SERVICEPRIVACY = H5_URL + "servicePrivacy?";

    public static final String STORE_DAILYY_DETAIL = H5_URL + "storeDailyDetail?";

    /**
     * Payment-type keys are plain strings, so they are compared by value, not as enum members.
     */
    public static final String KOUBEI_PAY = "koubei_pay";
    public static final String ALI_PAY = "ali_pay";
    public static final String WX_PAY = "wx_pay";


    public static final String TRADE_UID = "trade_uid";

    public static final String MEMBER_NAME ="member_name";
    public static final String MEMBER_ID = "member_id";
    public static final String MB_ID = "mbId";
    public static final String VIP_ID = "vip_id";
    public static final String VIP_PHONE_NUM = "vip_phone_num";
    public static final String VIP_CARD_NO = "vip_card_no";
    public static final String VIP_BALANCE = "vip_balance";
    public static final String VIP_BIRTHDAY = "vip_birthday";
    public static final String VIP_GENDER = "vip_gender";
    public static final String VIP_ID_CARD = "vip_id_card";
    public static final String VIP_EMAIL = "vip_email";
    public static final String VIP_ADDRESS = "vip_address";
    public static final String VIP_CODE = "vip_code";
    public static final String VIP_NAME= "vip_name";
    public static final String IS_VIP = "is_vip";
    public static final String VIP = "vip";
    public static final String FREE = "free";
    public static final String RECHARGE = "recharge";
    public static final String CONTINUE_PAY = "continue_pay";
    public static final String RECHARGE_ORDER = "recharge_order";
    public static final String RECHARGE_ORDER_ID = "recharge_order_id";
    public static final String FREE_ORDER = "free_order";
    public static final String FREE_ORDER_ID = "free_order_id";
    public static final String RETAIL_ORDER = "retail_order";
    public static final String RETAIL_ORDER_ID = "retail_order_id";
    public static final String ORDER_NO = "order_no";
    public static final String REF_NO = "ref_no";
    public static final String APP_URL = "app_url";
    public static final String ADD_AMT = "add_amt";
    public static final String COUPON_AMT = "coupon_amt";
    public static final String COUPON_NAME = "coupon_name";
    public static final String AMT = "amt";
    public static final String REAL_AMT = "real_amt";

    public static final String QR_BASE64 = "qr_base64";


    /**
     * Integer codes fall in separate ranges: 1001 to 1002, 2001 to 2002 and 3001 to 3004. No two
     * of them share a value in this class, so they can sit in one switch without clashing.
     */
    public static final int WX_RESULTE_CODE = 2001;

    public static final int BIND_CARD = 1001;
    public static final int MAKE_UP_CARD = 1002;

    public static final String PUSH_BEAN = "push_bean";
    public static final String NOTIFI_BEAN = "notifi_bean";


    public static final String UPDATE_TYPE = "update_type";

    public static final String TABLE_ID = "table_id";
    public static final String DESK_ID = "desk_id";
    public static final String DESK_NAME ="desk_name";

    public static final String ORDER_ID = "order_id";

    public static final String ORDER_AMT ="order_amt";

    public static final String CLASS_ID ="class_id";

    public static final String CLASS_INDEX ="class_index";
    public static final String PEOPLE_NUM = "people_num";

    public static final String TABLE_NUM = "table_num";
    public static final String ALL_COST = "all_cost";

    public static final String REAL_COST = "real_cost";


    public static final int ALI_RESULTE_CODE = 2002;
    public static final String QR_RESULT = "qr_result";

    public static final String CART_NAME = "cart_name";

    public static final String GOODS_INFO = "goods_info";

    /**
     * A compile-time constant of 20; other classes see a new value only after they are recompiled.
     */
    public static final int DATA_MAX_SIZE = 20;
    public static final String STORE_NAME_KEY="store_name";
    /**
     * Same value as CART_NAME ("cart_name"), so both name one key and a value stored under either
     * is found under the other.
     */
    public static final String CART_NAME_KEY = "cart_name";
    public static final String GOODS = "goods";

    public static final String SORT = "sort";
    public static final String SALE_AMT = "sale_amt";

    public static final String SALE_NUM = "sale_num";

    public static final String IS_PAID = "is_paid";

    public static final String GOODS_BEAN = "goods_bean";
    public static final String GOODS_NAME = "goods_name";
    public static final String TRY_STORE_CODE = "200000000000788";

    public static final String COUPON_ID = "coupon_id";

    /**
     * Delivery types are numbered 1 to 3 with no zero, so an int field left at its default 0
     * matches none of them.
     */
    public static final int DELIVERYTYPE_THEIRDELIVERY = 1;

    public static final int DELIVERYTYPE_HORSEMAN =2;

    public static final int DELIVERYTYPE_LOGISTICS = 3;
    public static final String APP_NAME = "app_name";


    public static final String SCAN_PAY_TYPE="scan_pay_type";
    public static final String SCAN_TYPE_CODE = "scan_type_code";

    public static final String QR_CODE = "qr_code";


    public static final String NEED_PAY ="need_pay";
    public static final String MAIN_ACTION = "main_action";

    public static final String DISC_NO = "disc_no";

    public static final String DISH_BEAN = "dish_bean";
    public static final String USING_KEY = "using";
    public static final String ID_KEY = "id";


    /**
     * Order statuses are 0 for unpaid and 1 for paid, with negatives for the ended states: -1
     * closed and -2 refunded. An int left at its default 0 reads as unpaid.
     */
    public static final int ORDER_STATUS_UNPAY = 0;
    public static final int ORDER_STATUS_PAYED = 1;
    public static final int ORDER_STATUS_REFUND = -2;

    public static final int ORDER_STATUS_CLOSED = -1;

    public static final String  REFUND_RECHARGE_ORDER = "refund_recharge_order";

    public static final String  REFUND_FREE_ORDER = "refund_free_order";
    public static final String  REFUND_CATERING_ORDER = "refund_catering_order";


    public static final int ABC_REFUND_RESULT =3001;

    public static final int NEWLAND_REFUND_RESULT = 3002;

    public static final int NEWLAND_CHECK_RESULT = 3003;

    public static final int ABC_CHECK_RESULT = 3004;

    public static final String ERROR_PAY = "error_pay";


    /**
     * Keys for member filter criteria; birthday and last trade time ranges are each split into a
     * start key and an end key.
     */
    public static final String SELECT_MEMBER_RANK_NAME = "select_member_rank_name";
    public static final String SELECT_MEMBER_TIME_STR = "select_member_time_str";
    public static final String SELECT_MEMBER_RESOURCE_NAME = "select_member_resource_name";
    public static final String SELECT_MEMBER_RESOURCE_TYPE = "select_member_resource_type";
    public static final String SELECT_MEMBER_END_BIRTHDAY = "select_member_end_birthday";
    public static final String SELECT_MEMBER_START_BIRTHDAY = "select_member_start_birthday";
    public static final String SELECT_MEMBER_END_LAST_TRADE_TIME = "select_member_end_last_trade_time";
    public static final String SELECT_MEMBER_START_LAST_TRADE_TIME = "select_member_start_last_trade_time";

}
