package com.dalvonor.smartpos.porting;

import android.content.Context;

/**
 * 工控机外设管理控制接口
 */
public interface IndustryCardController {
	
	   //----------------------非接---------------
    /**
     * 打开非接读卡器
     * 
     * @param ctx 上下文
     * @return 是否成功
     */
    public boolean openNC(Context ctx);
    
    /**
     * 关闭非接读卡器
     * 
     * @return 是否成功
     */
    public boolean closeNC();
    
    /**
     * 获取卡类型
     *
     * @param listener 监听器,结果为定义在IndustryCardType中的NC_TYPEx系列常量
     */
    public void getCardTypeNC(IndustryCardTypeNCListener listener);
    
    /**
     * 判断卡是否存在
     * @return 卡是否存在
     */
    public boolean isExistNC();
    
    /**
     * 复位(激活)卡片
     * 
     * @param cardType 类型
     * 				CPUCARD	0x89		    SAM	0x90 
     * 				TYPEA   0xef		    TYPEB 0xef 
     * 				MIFARE_ONE_S50	0xef	MIFARE_ONE_S70	0xef
     * 				FM1176	0xef		    MIFARE_PRO	0xef 
     * 				MIFARE_PROX	0xef		    MIFARE_PLUS	0xef
     * 				AT24C01	0x93		    AT24C02	0x93
     * 				AT24C04	0x93		    AT24C08	0x93 
     * 				AT24C16	0x93		    AT24C32	0x93
     * 				AT24C64	0x93		    AT88SC153	0x93
     * 				AT88SC1604	0x93	    AT45DB161	0x93 
     * 				SLE4442	0x93		    SLE4428	0x93
     * 				I2CARD	0x93		    T1CARD	0x93
     *
     * @param listener 监听器
     */
    public void resetNC(int cardType, IndustryResetNCListener listener);
    
    /**
     * 验证卡密码
     * 
     * @param mod 0 -验证uid，1-验证密钥号。
     * @param secnum 扇区（密钥）号密码和扇区是一一对应的（目前密钥个数定义为2），一个扇区的密码被得知会导致其他扇区的密码被得知。为以后扩展考虑，函数参数依然包含此参数。
     * @param password 密码
     * @param uid uid密码
     * @throws SPOSException 验证不通过
     */
    public void authNC(int mod, byte secnum, byte[] password, byte[] uid) throws SPOSException;
    
    /**
     * 读取块
     * 
     * @param blocknum 块号
     * @return 块长度为16,返回内容为实际读出的字节,长度为块长度
     * @throws SPOSException 错误码：
     *            RC_NA_NOTAUTH 认证标志不正确
     *            RC_NA_NOTAGERR 没找到卡(//!get_type函数中用)
     */
    public byte[] readBlockNC(byte blocknum) throws SPOSException;
    
    /**
     * 写块
     * 
     * @param blocknum 块号
     * @param buf buf为块对应的内容（仅操作一个块），长度为块长。
     * @throws SPOSException 错误码：
     *            RC_NA_NOTAUTH 认正标志不正确
     *            RC_NA_NOTAGERR 没找到卡(//!get_type函数中用)
     */
    public void writeBlockNC(byte blocknum, byte[] buf) throws SPOSException;
    
    /**
     * 获取卡编码
     * 
     * @return uid的16进制值
     * @throws SPOSException 错误码：
     *            RC_CD_NOTAG 没有找到卡片
     *            RC_CD_READERR 读出错
     *            RC_CD_ERROR 其它错误
     */
    public byte[] getCardCodeNC() throws SPOSException;
    
    /**
     * 高电平停电
     * 
     * @throws SPOSException 错误码：
     *            RC_UH_ERROR
     *            RC_UH_NOTAG
     *            RC_UH_PROTERR
     *            RC_UH_special
     */
    public void haltNC() throws SPOSException;
    /**
     * 增值功能
     * 
     * @param blocknum 块号
     * @param value 要增加的值，例如当前钱包中金额为0，增加12元，则value="0000000c"          高字节在前
     * @throws SPOSException 错误码：
     *          RC_NA_NOTAUTH 认证标志不正确
     *          RC_NA_NOTAGERR 没找到卡(//!get_type函数中用)
     *          RC_NA_FORMAT 判断高字节和低字节转换后是否相等
     *          RC_NA_CHKERR 判断写入回传的值和传入的钱数是否相等
     */
    public void addValueNC(byte blocknum, byte[] value) throws SPOSException;
    
    /**
     * 扣值功能
     * 
     * @param blocknum 块号
     * @param value 要减去的值，例如当前钱包中金额为16元，减去12元，则value="0000000c"    高字节在前
     * @throws SPOSException 错误码：
     *            RC_NA_NOTAUTH 认证标志不正确
     *            RC_NA_NOTAGERR 没找到卡(//!get_type函数中用)
     *            RC_NA_FORMAT 判断高字节和低字节转换后是否相等
     *            RC_NA_CHKERR 判断写入回传的值和传入的钱数是否相等
     */
    public void reduceValueNC(byte blocknum, byte[] value) throws SPOSException;
    
    /**
     * 对cpu卡的apdu命令交换
     * 
     * @param ApduCom 命令字符串
     * @return 结果字符串
     * @throws SPOSException 错误码：
     *            RC_CA_PARA 参数错误
     *            RC_CA_SEDNERR 传输错误
     *            RC_CA_RCVERR 接收错误
     */
    public byte[] apduCommNC(byte[] ApduCom) throws SPOSException;
    
}
