/*
 * Plain data holder for one card read, handed to StartKernelTradeListener.onSuccess; its public
 * fields have no checks, so unset ones stay null or false.
 */
package com.dalvonor.smartpos.porting;

/**
 * 卡片信息
 */
public class CardInfo {
    public CardType cardType;
    public PBOCCardType pbocCardType; //memo 如果不是PBOC借登卡，可为空.
    public String deviceSN;
    public String deviceType;
    public String cardNo;
    public boolean isNeedPin; //memo 如果交易环境存在输出金额，是否需要输入PIN
    public String track1Data;
    public String track2Data;
    public String track3Data;
    public String serviceCode;
    public String cardExpDate;
    public String icCardSeqNumber;
    /**
     * Kept as raw bytes, unlike the other card fields, which are strings.
     */
    public byte[] icTag55Data;
    public String encrySN; //memo 密钥序号
    public String encryFactor; //memo 加密因子
    public String appVersion;
}
