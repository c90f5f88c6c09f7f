/*
 * Mutable holder for one transaction's parameters: amount, merchant and terminal identity, date
 * and time strings, flags for EC, SM and forced online, serial number, input type, flow and type.
 * Getters and setters do no validation and no conversion. EmvListenerRelay reads getTransFlow to
 * decide whether card-number confirmation goes to the outer listener. toString gives a one-line
 * key=value dump for logs.
 */
package com.zalmevik.pos.emvproc;

public class TransData {
    private long amount; // 交易金额
    /**
     * The string fields start as empty strings, so getters return "" rather than null until a
     * setter runs.
     */
    private String merchantId = "";
    private String merchantName = "";
    private String terminalId = "";
    private boolean supportEC; // 是否支持电子现金
    private String tradeDate = "";
    private String tradeTime = "";
    private boolean mandatoryOnline; // 是否强制联机
    private int serialNumber; // 流水号
    private int inputType;
    /**
     * Compared with EmvProc.PROC_SIMPLE to choose who confirms the card number; other values take
     * the automatic path.
     */
    private int transFlow;
    /**
     * Held as a byte, so toString prints it as a signed decimal, and values above 127 come out
     * negative.
     */
    private byte transType; // 交易类型
    private boolean supportSM;

    public long getAmount() {
        return this.amount;
    }

    public int getInputType() {
        return this.inputType;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public int getSerialNumber() {
        return this.serialNumber;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public String getTradeDate() {
        return this.tradeDate;
    }

    public String getTradeTime() {
        return this.tradeTime;
    }

    public int getTransFlow() {
        return this.transFlow;
    }

    public byte getTransType() {
        return this.transType;
    }

    public boolean isMandatoryOnline() {
        return this.mandatoryOnline;
    }

    public boolean isSupportEC() {
        return this.supportEC;
    }

    public boolean isSupportSM() {
        return this.supportSM;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setMandatoryOnline(boolean mandatoryOnline) {
        this.mandatoryOnline = mandatoryOnline;
    }

    /**
     * null is accepted here and in the other string setters; it replaces the "" default, and
     * toString then prints the word null for that field.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSupportEC(boolean supportEC) {
        this.supportEC = supportEC;
    }

    public void setSupportSM(boolean supportSM) {
        this.supportSM = supportSM;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTransFlow(int transFlow) {
        this.transFlow = transFlow;
    }

    public void setTransType(byte transType) {
        this.transType = transType;
    }

    /**
     * Fields are printed in declaration order as key=value pairs joined by |, with booleans as
     * true or false. For example:
     * amount=1500|merchantId=...|merchantName=...|terminalId=...|supportEC=false|tradeDate=...|tradeTime=...|mandatoryOnline=true|serialNumber=7|inputType=...|transFlow=...|transType=...|supportSM=false.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder()
                .append("amount=")
                .append(this.amount)
                .append("|merchantId=");
        if (stringBuilder == null) {
            return "null";
        }

        stringBuilder = stringBuilder.append(this.merchantId)
                .append("|merchantName=");
        if (stringBuilder == null) {
            return "null";
        }

        stringBuilder = stringBuilder.append(this.merchantName)
                .append("|terminalId=");
        if (stringBuilder == null) {
            return "null";
        }

        stringBuilder = stringBuilder.append(this.terminalId)
                .append("|supportEC=")
                .append(this.supportEC)
                .append("|tradeDate=")
                .append(this.tradeDate);
        if (stringBuilder == null) {
            return "null";
        }

        stringBuilder = stringBuilder.append("|tradeTime=")
                .append(this.tradeTime);
        if (stringBuilder == null) {
            return "null";
        }

        return stringBuilder.append("|mandatoryOnline=")
                .append(this.mandatoryOnline)
                .append("|serialNumber=")
                .append(this.serialNumber)
                .append("|inputType=")
                .append(this.inputType)
                .append("|transFlow=")
                .append(this.transFlow)
                .append("|transType=")
                .append(this.transType)
                .append("|supportSM=")
                .append(this.supportSM).toString();
    }

}
