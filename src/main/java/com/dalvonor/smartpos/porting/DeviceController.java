package com.dalvonor.smartpos.porting;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * 外设管理控制接口
 */
public interface DeviceController {

    /**
     * 初始化
     * @param ctx 应用上下文
     */
    public void init(Context ctx);

    /**
     * 获取设备信息
     * @return 设备信息Bean
     */
    public DeviceInfo getDeviceInfo();

    /**
     * 灌入密钥(主密钥，PIN KEY，MAC KEY，TDK KEY)
     * @param keyType 密钥类型
     * @param key 密钥密文
     * @param checkValue 密钥校验值(可以为空)
     * @return 是否成功
     */
    public boolean loadKey(KeyType keyType,byte[] key,byte[] checkValue);

    /**
     * 计算MAC
     * @param input 需要运算的数据
     * @throws SPOSException 异常
     * @return 运算结果
     * 对传入的数据进行MAC运算,这些数据应该包含mac字段，但是做mac运算时字段的值要清空
     */
    public String calcMAC(String input) throws SPOSException;

    /**
     * 扫描一维or二维条码
     * @param timeoutMS 超时时间
     * @param mode 识别模式
     * @param l 扫码监听器
     */
    public void startScanner(long timeoutMS,int mode,ScanListener l);

    /**
     * 关闭扫描器
     */
    public boolean closeScanner();

    /**
     * 打印
     * @param printTemplate 打印模板
     * @param printBitmaps 打印的图片
     * @param l 打印监听器
     */
    public void print(JSONObject printTemplate, Bitmap[] printBitmaps, PrintListener l);

    /**
     * 输入PIN
     *
     * @param amount    交易金额（分）
     * @param timeout   超时时间
     * @param cardNo    参与PIN BLock的卡号
     * @param l
     */
    public void startInputPin(long amount, int timeout, String cardNo, InputPinListener l);

    /**
     * 读取卡片数据
     * @param transType 交易类型，取值参考TransType
     * @param entryMode 入口方式
     * @param amount 交易金额（分）
     * @param timeout 超时时间
     * @param l 读卡监听器
     */
    public void startKernelTrade(int transType, EntryMode entryMode, long amount, int timeout, StartKernelTradeListener l);

    /**
     * 写卡,完成读卡后的数据操作
     */
    public void endKernelTrade(byte[] data,String cardNo,EndKernelListener l);

    /**
     * 安装应用APK
     * @param ctx 上下文
     * @param path 安装包的磁盘路径
     * @param l 监听器
     */
    public void installApp(Context ctx,String path,AppInstallListener l);

    /**
     * 卸载应用
     * @param ctx 上下文
     * @param packageName 包名
     * @param l 监听器
     */
    public void unInstallApp(Context ctx,String packageName,AppUnInstallListener l);

    /**
     * 设置设备参数
     * @param id 参数id
     * @param data 参数内容
     * @throws SPOSException 异常
     */
    public void setParam(int id,byte[] data) throws SPOSException;

    /**
     * 获取设备参数
     * @param id 参数id
     * @return 参数内容
     * @throws SPOSException 异常
     */
    public byte[] getParam(int id) throws SPOSException;
    
    /**
     * 停止交易
     */
    public void finish();
}
