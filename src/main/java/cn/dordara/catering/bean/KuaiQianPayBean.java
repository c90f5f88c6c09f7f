/*
 * Holds a payment-configuration response: a String code, a message, and a DataBean. The DataBean
 * carries merchant and terminal identifiers plus a nested SPosParamsBean of fourteen string
 * settings, one per payment or transaction kind named by its field. Values flow in through the
 * setters and out through the getters unchanged, and every field starts as null. Readers have to
 * walk from code to data to getSPosParams and check each level for null, because nothing here
 * fills defaults.
 */
package cn.dordara.catering.bean;

public class KuaiQianPayBean {


    /**
     * The code is a String here, unlike the int codes of the other result beans, so compare it
     * with equals, not ==.
     */
    private String code;
    /**
     * Null when unset; check getData before reaching merchant or terminal values.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested classes, so DataBean and SPosParamsBean can each be built on their own without
     * an outer instance.
     */
    public static class DataBean {

        /**
         * Identifiers are kept as Strings, so leading zeros and long values survive without
         * numeric conversion.
         */
        private String memberCode;
        private String merchantId;
        private String merchantName;
        /**
         * Nested settings object; it stays null until set, even when the other merchant fields are
         * present.
         */
        private SPosParamsBean sPosParams;
        private String terminalId;

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        /**
         * Returns the stored object itself, so changes made through it show up in this DataBean.
         */
        public SPosParamsBean getSPosParams() {
            return sPosParams;
        }

        public void setSPosParams(SPosParamsBean sPosParams) {
            this.sPosParams = sPosParams;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        /**
         * Fourteen String settings; the fields keep their upper-case names, and each accessor puts
         * get or set in front of the name unchanged, as in getTRANS_REFUND.
         */
        public static class SPosParamsBean {

            private String CARD_PAYMENT;
            private String QR_CODE_PAYMENT;
            private String SCAN_CODE_PAYMENT;
            /**
             * Each setting is an independent String that is neither checked nor parsed here, so
             * any value, including null or empty, is stored as given.
             */
            private String TRANS_99BILL;
            private String TRANS_ALIPAY;
            /**
             * Five fields share the TRANS_PREAUTH prefix; each is read and written separately,
             * with no link between them.
             */
            private String TRANS_PREAUTH;
            private String TRANS_PREAUTH_COMP;
            private String TRANS_PREAUTH_COMP_OFFLINE;
            private String TRANS_PREAUTH_COMP_VOID;
            private String TRANS_PREAUTH_VOID;
            private String TRANS_REFUND;
            private String TRANS_UNIONPAY;
            private String TRANS_VOID;
            private String TRANS_WECHAT;

            public String getCARD_PAYMENT() {
                return CARD_PAYMENT;
            }

            public void setCARD_PAYMENT(String CARD_PAYMENT) {
                this.CARD_PAYMENT = CARD_PAYMENT;
            }

            public String getQR_CODE_PAYMENT() {
                return QR_CODE_PAYMENT;
            }

            public void setQR_CODE_PAYMENT(String QR_CODE_PAYMENT) {
                this.QR_CODE_PAYMENT = QR_CODE_PAYMENT;
            }

            public String getSCAN_CODE_PAYMENT() {
                return SCAN_CODE_PAYMENT;
            }

            public void setSCAN_CODE_PAYMENT(String SCAN_CODE_PAYMENT) {
                this.SCAN_CODE_PAYMENT = SCAN_CODE_PAYMENT;
            }

            public String getTRANS_99BILL() {
                return TRANS_99BILL;
            }

            public void setTRANS_99BILL(String TRANS_99BILL) {
                this.TRANS_99BILL = TRANS_99BILL;
            }

            public String getTRANS_ALIPAY() {
                return TRANS_ALIPAY;
            }

            public void setTRANS_ALIPAY(String TRANS_ALIPAY) {
                this.TRANS_ALIPAY = TRANS_ALIPAY;
            }

            public String getTRANS_PREAUTH() {
                return TRANS_PREAUTH;
            }

            public void setTRANS_PREAUTH(String TRANS_PREAUTH) {
                this.TRANS_PREAUTH = TRANS_PREAUTH;
            }

            public String getTRANS_PREAUTH_COMP() {
                return TRANS_PREAUTH_COMP;
            }

            public void setTRANS_PREAUTH_COMP(String TRANS_PREAUTH_COMP) {
                this.TRANS_PREAUTH_COMP = TRANS_PREAUTH_COMP;
            }

            public String getTRANS_PREAUTH_COMP_OFFLINE() {
                return TRANS_PREAUTH_COMP_OFFLINE;
            }

            public void setTRANS_PREAUTH_COMP_OFFLINE(String TRANS_PREAUTH_COMP_OFFLINE) {
                this.TRANS_PREAUTH_COMP_OFFLINE = TRANS_PREAUTH_COMP_OFFLINE;
            }

            public String getTRANS_PREAUTH_COMP_VOID() {
                return TRANS_PREAUTH_COMP_VOID;
            }

            public void setTRANS_PREAUTH_COMP_VOID(String TRANS_PREAUTH_COMP_VOID) {
                this.TRANS_PREAUTH_COMP_VOID = TRANS_PREAUTH_COMP_VOID;
            }

            public String getTRANS_PREAUTH_VOID() {
                return TRANS_PREAUTH_VOID;
            }

            public void setTRANS_PREAUTH_VOID(String TRANS_PREAUTH_VOID) {
                this.TRANS_PREAUTH_VOID = TRANS_PREAUTH_VOID;
            }

            public String getTRANS_REFUND() {
                return TRANS_REFUND;
            }

            public void setTRANS_REFUND(String TRANS_REFUND) {
                this.TRANS_REFUND = TRANS_REFUND;
            }

            public String getTRANS_UNIONPAY() {
                return TRANS_UNIONPAY;
            }

            public void setTRANS_UNIONPAY(String TRANS_UNIONPAY) {
                this.TRANS_UNIONPAY = TRANS_UNIONPAY;
            }

            public String getTRANS_VOID() {
                return TRANS_VOID;
            }

            public void setTRANS_VOID(String TRANS_VOID) {
                this.TRANS_VOID = TRANS_VOID;
            }

            public String getTRANS_WECHAT() {
                return TRANS_WECHAT;
            }

            public void setTRANS_WECHAT(String TRANS_WECHAT) {
                this.TRANS_WECHAT = TRANS_WECHAT;
            }
        }
    }
}
