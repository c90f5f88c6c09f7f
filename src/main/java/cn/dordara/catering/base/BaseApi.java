/*
 * Constants naming the backend host, shared path segments and the endpoint paths the app calls,
 * grouped by area: staff login, trial and brand registration, trading and payment, members and
 * recharge, goods and categories, orders, carts, coupons, printing, table dining and delivery.
 * Most values are relative paths that begin with a slash and are meant to follow API_BASE_URL.
 * SUBMIT_TRIAL, CHECK_REG_STATUS and SEND_MSG_CODE already hold a full URL. Every path is written
 * out as a literal rather than built from STAFF, TYPE_POS, TYPE_BUSINESS or VERSION, so editing a
 * segment constant changes no endpoint. DATA_MAX_SIZE, set to 20, is the only non-string member.
 */
package cn.dordara.catering.base;

/**
 * Func:请求接口集合
 */

public class BaseApi {
    /**
     * Scheme plus host with no trailing slash, so a relative path joins by plain concatenation:
     * API_BASE_URL + LOGIN gives the host followed by /staff/staffLogin, with exactly one slash
     * between them. A trailing slash here would double the slash in every joined path. The three
     * full-URL constants below repeat this host as text, so a host change has to be made in four
     * places in this class.
     */
    public final static String API_BASE_URL = "https://inf.pos-service.example";

    //基础后缀
    public static final String VERSION = "/v1";
    /**
     * Leading segment of LOGIN and RETRIEVED_STAFF_PASSWORD, which both spell it out literally;
     * the other staff operations, LOGOUT and UPDATE_STAFF_PASSWORD, sit under /pos instead.
     */
    public static final String STAFF = "/staff";
    /**
     * Leading segment of most endpoint paths in this class; for example, CART_INFO is
     * /pos/getCartByName. Those paths repeat /pos as text, so they do not follow a change to this
     * value.
     */
    public static final String TYPE_POS = "/pos";
    /**
     * Together with VERSION this forms /pDish/v1, the prefix written into paths such as PAY_INFO,
     * SUBMIT_ORDER and TRADE_LIST and into the host-qualified SUBMIT_TRIAL, CHECK_REG_STATUS and
     * SEND_MSG_CODE. Changing the version means editing each of those literals, not only VERSION.
     */
    public static final String TYPE_BUSINESS = "/pDish";

    //Login
    public static final String LOGIN = "/staff/staffLogin";//店员登录
    /**
     * Lives under /pos while LOGIN is under /staff, so the login and logout of one session use
     * different prefixes.
     */
    public static final String LOGOUT = "/pos/staffLogout";//店员登出
    /**
     * Same /pos prefix as LOGOUT; the forgotten-password path on the next line uses /staff
     * instead.
     */
    public static final String UPDATE_STAFF_PASSWORD = "/pos/updateStaffPassword";//更新店员密码
    /**
     * Only this path and LOGIN begin with the /staff segment.
     */
    public static final String RETRIEVED_STAFF_PASSWORD = "/staff/retrievedStaffPassword";//忘记密码

    //TRY OUT
    public static final String POS_TRYOUT = "/posTryout";//试用申请前缀
    /**
     * Begins with the POS_TRYOUT segment /posTryout rather than /pos. Although it shares a name
     * part with SEND_MSG_CODE further down, that constant is a separate full URL under /pDish/v1.
     */
    public static final String SEND_MOBILE_CODE = "/posTryout/sendMobileCode";//试用申请获取验证码
    /**
     * Shares the /posTryout prefix with SEND_MOBILE_CODE. POS_REGISTER below is another bare
     * segment, /posRegister, with no endpoint name after it.
     */
    public static final String TRY_OUT = "/posTryout/tryout";//试用申请接口
    //品牌注册
    public static final String POS_REGISTER = "/posRegister";//品牌注册接口APP请求
    /**
     * Unlike the relative paths, this is a complete URL. It equals API_BASE_URL + TYPE_BUSINESS +
     * VERSION + "/doApply" written out in full, so prefixing it with API_BASE_URL again would
     * repeat the host.
     */
    public static final String SUBMIT_TRIAL = "https://inf.pos-service.example/pDish/v1/doApply";//品牌注册接口网页请求
    /**
     * Full URL like SUBMIT_TRIAL, ending in /checkRegStatus under the same /pDish/v1 prefix.
     */
    public static final String CHECK_REG_STATUS = "https://inf.pos-service.example/pDish/v1/checkRegStatus";//是否注册完毕
    /**
     * Third full URL. Its last segment, /sendMobileCode, matches the end of SEND_MOBILE_CODE, but
     * the prefixes differ (/pDish/v1 here, /posTryout there), so the two are not interchangeable.
     */
    public static final String SEND_MSG_CODE = "https://inf.pos-service.example/pDish/v1/sendMobileCode";//获取验证码接口，品牌注册

    /***             交易相关接口          ***/

    //获取会员卡等级消费比例
    public static final String VIP_SALE_RATE = "/pDish/v1/getCardRankConsumeRate";
    //获取会员优惠券列表
    public static final String VIP_COUPON_LIST = "/pDish/v1/couponList";
    //获取优惠券模板列表
    public static final String SEND_COUPON_LIST = "/pDish/v1/couponTplList";
    //使用会员优惠券
    public static final String USE_VIP_COUPON = "/pDish/v1/useCoupon";
    //获取支付信息
    public static final String PAY_INFO = "/pDish/v1/payInfo";
    //根据手机号查询会员信息
    public static final String SEARCH_VIP_BY_MOBILE = "/pDish/v1/searchMbInfoByMobile";
    //商品图片
    public static final String DISH_IMG = "/pos/dishImg";
    //	获取购物车信息
    public static final String CART_INFO = "/pos/getCartByName";
    //	获取当前所有购物车列表
    public static final String GET_ALL_CART_LIST = "/pos/getAllCartList";
    //	获取当前正在使用的购物车列表
    public static final String GET_USEING_CART_LIST = "/pos/getUsingCartList";
    //	打印购物车到厨房
    public static final String PRINT_CART_TO_KITCHEN = "/pos/printCartToKitchen";
    //		修改购物车
    public static final String REPLACE_CART = "/pos/replaceCart";
    //		取消购物车
    public static final String CANCEL_CART = "/pos/removeCart";
    //删除购物车
    public static final String DELETE_CART_BY_ID = "/pos/deleteCartById";
    //		取消优惠
    public static final String CANCEL_COUPON = "/pos/cancelCoupon";
    //	获取打印机连接参数
    public static final String PRINTER_PARAMS = "/pos/printerParams";
    // 	现金支付
    public static final String ORDER_CASH_PAY = "/pos/orderCashPay";
    //	刷卡支付
    public static final String ORDER_BANK_PAY = "/pos/orderBankPay";
    //	取消零售订单
    public static final String CANCEL_RETAIL_ORDER = "/pos/cancelRetailOrder";

    /***            会员相关接口         ***/

    //会员查询
    public static final String MB_LIST = "/pos/mbList";
    //	绑定会员卡
    public static final String BIND_CARD_DATA_BY_CARDNOEXT = "/pos/bindCardDataByCardNoExt";
    //	会员开卡
    public static final String REGISTER_VIP = "/pos/registerMb";
    //	获取会员详情
    public static final String MBINFO = "/pos/mbInfo";

    /***            首页品类管理相关接口         ***/

    //	单品管理品类列表
    public static final String GOODS_CLASS_LIST = "/pos/goodsClassList";
    //	单品管理商品列表
    public static final String GOODS_LIST = "/pos/goodsList";
    //	添加单品品类
    public static final String ADD_GOODS_CLASS = "/pos/addGoodsClass";
    //	修改单品品类
    public static final String MODIFY_GOODS_CLASS = "/pos/updateGoodsClass";
    //	删除单品品类
    public static final String DELETE_GOODS_CLASS = "/pos/deleteGoodsClass";
    //	修改零售商品
    public static final String UPDATE_RETAIL_GOODS = "/pos/updateRetailGoods";
    //	删除零售商品
    public static final String DELETE_RETAIL_GOODS = "/pos/deleteRetailGoods";
    //列表确认上下架
    public static final String UPDATE_GOODS_STATUS = "/pDish/v1/updateGoodsStatus";


    /***              订单请求            ***/
    //订单提请接口
    public static final String SUBMIT_ORDER = "/pDish/v1/createOrder";
    //合并订单
    public static final String MERGE_ORDER_INFO = "/pDish/v1/mergeOrder";
    //修改订单信息(桌名)
    public static final String UPDATE_ORDER_INFO = "/pDish/v1/updateOrderInfo";
    //修改订单总价
    public static final String UPDATE_ORDER_PRICE = "/pDish/v1/changePrice";

    /***             购物车加减信息            ***/
    //添加购物车名称
    public static final String ADD_CART_NAME = "/pos/addCartName";

    /***             已支付订单管理             ***/
    //已支付订单列表
    public static final String PAID_ORDER_LIST = "/pDish/v1/paidOrderList";
    //		创建买单订单
    public static final String CREATE_FREE_ORDER = "/pos/createFreeOrder";
    //		买单支付宝、微信付款
    public static final String ALI_FREE_PAY = "/pos/freeOrderMicroAlipay";
    /**
     * Shares the comment above with ALI_FREE_PAY. Both are under /pos and differ only in the
     * payment-method suffix of the final segment.
     */
    public static final String WX_FREE_PAY = "/pos/freeOrderMicroWechatPay";
    //		取消免密买单订单
    public static final String CANCEL_FREE_ORDER = "/pos/cancelFreeOrder";
    //		免密买单退款
    public static final String REFUND_FREE_ORDER = "/pos/refundFreeOrder";

    /***               优惠券             ***/
    //优惠券列表
    public static final String COUPON_LIST = "/pos/couponList";
    //优惠券模板列表
    public static final String COUPON_TPL_LIST = "/pos/couponTplList";
    //添加优惠券使用
    public static final String ADD_COUPON = "/pos/addCoupon";

    /***                 打印机相关              ***/

    //压桌单打印数据
    public static final String  TABLE_PRINTER_DATA="/pos/printInfo/pressureTableOrderInfo";

    //更新打印份数
    public static final String UPDATE_PRINT_COUNTS = "/pos/updatePrintCounts";

    //交易列表
    public static final String TRADE_LIST = "/pDish/v1/tradeList";
    //交易详情
    public static final String TRADE_DETAIL = "/pDish/v1/tradeInfo";

    //打印原始小票
    public static final String PRINT_ORDER = "/pos/printOrder";
    //打印现金结算小票
    public static final String PRINT_SETTLE_ORDER = "/pos/printSettlementOrder";
    //打印厨房小票
    public static final String PRINT_KITCHEN_ORDER = "/pos/printOrderToKitchen";
    //打印结账单小票
    public static final String PRINT_SIGN_ORDER = "/pos/printSignPurchaseOrder";

    //获取打印机列表
    public static final String PRINTER_LIST = "/pos/printerList";
    //获取打印机列表新接口
    public static final String PRINTER_LIST_NEW = "/pos/printerList";
    //	打印机开关
    public static final String PRINTER_SWITCH = "/pos/printerSwitch";
    //解绑打印机
    public static final String UNBIND_PRINTER = "/pos/common/unBindPrinter";

    //结算单打印数据
    public static final String SETTLE_PRINTER_DATA = "/pos/printInfo/signPurchaseOrderInfo";

    //结账单打印数据
    public static final String SIGN_PRINTER_DATA = "/pos/printInfo/signPurchaseOrderInfo";

    //根据交易号获取结账单打印数据
    public static final String SIGN_PRINTER_DATA_BY_TRADE = "/pos/printInfo/signPurchaseOrderInfoByTradeUid";

    //根据订单号获取结账单打印数据
    public static final String SIGN_PRINTER_DATA_BY_ORDER = "/pos/printInfo/signPurchaseOrderInfoByOrderNo";

    //  推送消息
    public static final String GET_NOTIFY = "/pos/getPushList";
    //	上传图片到服务器
    public static final String GOODS_IMG = "/pos/goodsImg";
    //	获取阿里OSS的TOKEN
    public static final String GET_ALI_OSS_TOKEN = "/pos/getAliOssToken";
    //获取销售记录
    public static final String CATERING_ORDER_LIST = "/pos/cateringOrderList";
    //	修改零售商品	品类、名称、价格、库存数量等
    public static final String UPDATE_RETAIL_GOODS_PAGE = "/pos/updateRetailGoodsPage";
    //	桌位点餐订单退款
    public static final String REFUND_CATERING_ORDER = "/pos/refundCateringOrder";
    //	绑定打印机
    public static final String BIND_PRINTER_TO_KITCHEN = "/pos/bindPrinterToKitchen";


    //	绑定会员卡
    public static final String NEW_BIND_VIP_CARD = "/pos/bindCardDataForCardNoExt";
    //新增零售商品
    public static final String ADD_RETAIL_GOODS = "/pos/addRetailGoods";
    //添加进货记录
    public static final String ADD_STOCK_PURCHASE = "/pos/addStockPurchase";

    //	获取会员卡等级列表
    public static final String CARD_LEVEL_LIST = "/pos/cardLevelList";

    //重新绑定会员卡
    public static final String AGAIN_BIND_CARD_DATA_BY_CARDNOEXT = "/pos/againBindCardDataByCardNoExt";
    //重发电子卡
    public static final String SEND_CARDQR_TO_EMAIL = "/pos/sendCartQrToMail";
    //微信支付宝付款
    public static final String WX_RECHARGE = "/pos/rechargeOrderMicroWechatPay";
    /**
     * Recharge counterpart of WX_RECHARGE, with the same /pos prefix and rechargeOrderMicro stem
     * and a different payment-method suffix. This follows the same naming as the free-order and
     * table-order payment pairs.
     */
    public static final String ALI_RECHARGE = "/pos/rechargeOrderMicroAlipay";
    //电子卡密码检测
    public static final String SEARCH_BY_ECARD_NO = "/pos/searchByEcardNo";
    //会员卡 密码检测
    public static final String SEARCH_BY_CARD_NO_EXT = "/pos/searchByCardNoExt";
    //手机号检测
    public static final String SEARCH_BY_MOBLIE = "/pos/searchByMobile";
   //	获取会员充值订单详情
    public static final String GET_RECHARGE_ORDER_DETAIL_BY_ID = "/pos/getRechargeOrderDetailById";
    //	创建会员充值订单
    public static final String CREATE_RECHARGE_ORDER = "/pos/createRechargeOrder";
    //	会员信息修改接口
    public static final String UPDATE_MB_INFO = "/pos/updateMbInfo";
    //	充值退款
    public static final String REFUND_RECHARGE_ORDER = "/pos/refundRechargeOrder";
    //	取消充值订单
    public static final String CANCEL_RECHARGE_ORDER = "/pos/cancelRechargeOrder";
    //	充值套餐列表
    public static final String RECHARGE_DISCOUNT_LIST = "/pos/rechargeDiscountList";
    //	获取会员充值记录列表
    public static final String RECHARGE_ORDER_LIST = "/pos/rechargeOrderList";
    //	冻结电子卡接口
    public static final String FROZEN_MB_CARD = "/pos/frozenMbCard";
    //	解冻电子卡接口
    public static final String UNFROZEN_MB_CARD = "/pos/unfrozenMbCard";
    /**
     * 买单结账
     */
    //	获取买单订单详情
    public static final String GET_FREE_ORDER_DETAIL_BY_ID = "/pos/getFreeOrderDetailById";
    //	买单列表
    public static final String FREE_ORDER_LIST = "/pos/freeOrderList";

    /***                     餐内点餐相关接口                ***/
    //	获取桌位订单详情
    public static final String GET_CATERING_ORDER_DETAIL_BY_ID = "/pos/getCateringOrderDetailById";
    //创建桌位点餐订单
    public static final String CREATE_CATERING_ORDER = "/pos/createCateringOrder";
    //桌位点餐微信支付宝付款
    public static final String CATERING_ORDER_MICRO_ALI_PAY = "/pos/cateringOrderMicroAlipay";
    /**
     * Pairs with CATERING_ORDER_MICRO_ALI_PAY under the comment above; only the payment-method
     * suffix after cateringOrderMicro differs.
     */
    public static final String CATERING_ORDER_MICRO_WECHAT_PAY = "/pos/cateringOrderMicroWechatPay";
    //取消营业台订单
    public static final String CANCEL_CATERING_ORDER = "/pos/cancelCateringOrder";
    //桌位购物车
    public static final String PUT_CATERING_CART = "/pos/putCateringCart";
    /**
     * Shares the table-cart comment with PUT_CATERING_CART. Both are /pos paths, and this one
     * follows the replace naming that REPLACE_CART also uses.
     */
    public static final String REPLACE_CATERING_CART = "/pos/replaceCateringCart";
    /**
     * Path /pos/printPressureTableOrder. It is distinct from TABLE_PRINTER_DATA, whose
     * pressureTableOrderInfo path sits under /pos/printInfo.
     */
    public static final String PRINT_TABLE_ORDER = "/pos/printPressureTableOrder";

    /*********二维码******/
    //返回二维码地址
    public static final String GET_CART_QR = "/pos/getCartQr";

    //添加点餐订单列表

    public static final String ADD_DISH_LIST = "/pDish/v1/addDishOrderList";
    //更新库存

    public static final String ADD_STOCK_BALANCE = "/pos/addStockBalance";
    //美团配送

    public static final String ORDER_MEITUAN_DELIVERY = "/pos/orderMeituanDelivery";
    //自取

    public static final String ORDER_SELF_DELIVERY = "/pos/orderSelfDelivery";
    //外卖

    public static final String ORDER_COMPANY_DELIVERY = "/pos/orderCompanyDelivery";
    //签约订单

    public static final String ORDER_SIGN_DELIVERY = "/pos/orderSignDelivery";
    //数据最大条数

    public static final int DATA_MAX_SIZE = 20;

}
