/*
 * Collects the values for one payment as mutable fields: int amounts and flags such as orderAmt,
 * payAmt, rechargeAmt, changePriceAmt and depositPayAmt, and text identifiers such as orderId,
 * mbId, couponId and discountId. Each accessor stores or returns its field unchanged, so no amount
 * is derived from another here. Whoever fills the bean must set every value it needs, because int
 * fields otherwise read 0 and text fields read null.
 */
package cn.dordara.catering.bean;

public class PayBean {

    /**
     * Amounts are plain ints with no bounds check, so negative values and any overflow from caller
     * arithmetic pass through as set.
     */
    private int orderAmt;
    private int payType;
    /**
     * useBalance is an int, not a boolean, so the range of values it takes is left to callers.
     */
    private int useBalance;
    private String couponId;
    private String mbId;
    private String cardPwd;

    private String discountId;
    private String orderId;
    private String cartName;

    private int changePriceAmt;
    private int depositPayAmt;//实际使用的余额抵扣
    /**
     * goods_info keeps a snake_case name among camelCase ones; its accessors are getGoods_info and
     * setGoods_info.
     */
    private String goods_info;
    private String orderType;//订单类型


    private int payAmt;
    private int rechargeAmt;
    private int people;
    /**
     * needPay is stored independently of payAmt and orderAmt; nothing here recomputes it when
     * those change.
     */
    private int needPay;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public String getCartName() {
        return cartName;
    }

    public void setCartName(String cartName) {
        this.cartName = cartName;
    }

    public int getRechargeAmt() {
        return rechargeAmt;
    }

    public void setRechargeAmt(int rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    public int getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(int orderAmt) {
        this.orderAmt = orderAmt;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(int useBalance) {
        this.useBalance = useBalance;
    }

    public int getDepositPayAmt() {
        return depositPayAmt;
    }

    public void setDepositPayAmt(int depositPayAmt) {
        this.depositPayAmt = depositPayAmt;
    }

    public int getChangePriceAmt() {
        return changePriceAmt;
    }

    public void setChangePriceAmt(int changePriceAmt) {
        this.changePriceAmt = changePriceAmt;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }
}
