/*
 * Holds a response made of a status code, a message and a data block that describes the merchant,
 * member, terminal and a set of transaction-type parameters, all as strings. The nesting follows
 * the shape of the data: the outer object owns one DataBean, and that DataBean owns one
 * SPosParamsBean. There is no logic beyond getters and setters, so every field stays null until it
 * is set, and nothing is validated or converted.
 */
package cn.dordara.catering.third.pay.kuaiqian;

/**
 * Top level of the response: code and msg report the outcome, and data carries the payload.
 */
public class KuaQianInitEntity {

    /**
     * The code is kept as a String, so a caller checking for success has to compare it as text.
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called, for example when a response has no data block, so callers must
     * check getData() before reading its fields.
     */
    private DataBean data;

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
     * Static nested class, so its instances exist without a KuaQianInitEntity around them.
     */
    public static class DataBean {

        /**
         * memberCode, terminalId, merchantId and merchantName are free text, and no format is
         * enforced here.
         */
        private String memberCode;
        private String terminalId;
        /**
         * The field starts with a lowercase s while its accessors are getSPosParams and
         * setSPosParams. Mapping by field name sees sPosParams, and JavaBeans introspection of the
         * accessors sees SPosParams, because a name whose first two letters are capitals keeps its
         * case.
         */
        private SPosParamsBean sPosParams;
        private String merchantId;
        private String merchantName;

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public SPosParamsBean getSPosParams() {
            return sPosParams;
        }

        public void setSPosParams(SPosParamsBean sPosParams) {
            this.sPosParams = sPosParams;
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
         * Fourteen String fields, one for each transaction type, each with its own getter and
         * setter. The accessors come in a different order from the fields, which makes no
         * difference to callers.
         */
        public static class SPosParamsBean {

            /**
             * The field names are upper case with underscores, and the accessors keep them as they
             * are, for example getSCAN_CODE_PAYMENT. Any mapping by name must match this exact
             * spelling.
             */
            private String SCAN_CODE_PAYMENT;
            private String QR_CODE_PAYMENT;
            private String TRANS_99BILL;
            private String TRANS_WECHAT;
            private String CARD_PAYMENT;
            private String TRANS_ALIPAY;
            private String TRANS_UNIONPAY;
            private String TRANS_REFUND; // 退货
            private String TRANS_PREAUTH; // 预授权
            private String TRANS_PREAUTH_COMP; // 预授权完成
            private String TRANS_PREAUTH_VOID; // 预授权撤销
            private String TRANS_PREAUTH_COMP_VOID; // 预授权完成撤销
            private String TRANS_PREAUTH_COMP_OFFLINE; // 预授权完成请求
            private String TRANS_VOID; // 消费撤销

            public String getTRANS_REFUND() {
                return TRANS_REFUND;
            }

            public void setTRANS_REFUND(String TRANS_REFUND) {
                this.TRANS_REFUND = TRANS_REFUND;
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

            public String getTRANS_PREAUTH_VOID() {
                return TRANS_PREAUTH_VOID;
            }

            public void setTRANS_PREAUTH_VOID(String TRANS_PREAUTH_VOID) {
                this.TRANS_PREAUTH_VOID = TRANS_PREAUTH_VOID;
            }

            public String getTRANS_PREAUTH_COMP_VOID() {
                return TRANS_PREAUTH_COMP_VOID;
            }

            public void setTRANS_PREAUTH_COMP_VOID(String TRANS_PREAUTH_COMP_VOID) {
                this.TRANS_PREAUTH_COMP_VOID = TRANS_PREAUTH_COMP_VOID;
            }

            public String getTRANS_PREAUTH_COMP_OFFLINE() {
                return TRANS_PREAUTH_COMP_OFFLINE;
            }

            public void setTRANS_PREAUTH_COMP_OFFLINE(String TRANS_PREAUTH_COMP_OFFLINE) {
                this.TRANS_PREAUTH_COMP_OFFLINE = TRANS_PREAUTH_COMP_OFFLINE;
            }

            public String getTRANS_VOID() {
                return TRANS_VOID;
            }

            public void setTRANS_VOID(String TRANS_VOID) {
                this.TRANS_VOID = TRANS_VOID;
            }

            public String getSCAN_CODE_PAYMENT() {
                return SCAN_CODE_PAYMENT;
            }

            public void setSCAN_CODE_PAYMENT(String SCAN_CODE_PAYMENT) {
                this.SCAN_CODE_PAYMENT = SCAN_CODE_PAYMENT;
            }

            public String getQR_CODE_PAYMENT() {
                return QR_CODE_PAYMENT;
            }

            public void setQR_CODE_PAYMENT(String QR_CODE_PAYMENT) {
                this.QR_CODE_PAYMENT = QR_CODE_PAYMENT;
            }

            public String getTRANS_99BILL() {
                return TRANS_99BILL;
            }

            public void setTRANS_99BILL(String TRANS_99BILL) {
                this.TRANS_99BILL = TRANS_99BILL;
            }

            public String getTRANS_WECHAT() {
                return TRANS_WECHAT;
            }

            public void setTRANS_WECHAT(String TRANS_WECHAT) {
                this.TRANS_WECHAT = TRANS_WECHAT;
            }

            public String getCARD_PAYMENT() {
                return CARD_PAYMENT;
            }

            public void setCARD_PAYMENT(String CARD_PAYMENT) {
                this.CARD_PAYMENT = CARD_PAYMENT;
            }

            public String getTRANS_ALIPAY() {
                return TRANS_ALIPAY;
            }

            public void setTRANS_ALIPAY(String TRANS_ALIPAY) {
                this.TRANS_ALIPAY = TRANS_ALIPAY;
            }

            public String getTRANS_UNIONPAY() {
                return TRANS_UNIONPAY;
            }

            public void setTRANS_UNIONPAY(String TRANS_UNIONPAY) {
                this.TRANS_UNIONPAY = TRANS_UNIONPAY;
            }
        }
    }
}
