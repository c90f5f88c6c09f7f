package com.dalvonor.smartpos.sdk.api;

import android.content.Context;

import com.dalvonor.smartpos.porting.SPOSException;
import com.dalvonor.smartpos.sdk.core.payment.DeviceNcFacade;

/**
 * 提供NC系列接口，用于操作非接触式IC卡，包括开启设备、复位（寻卡）、操作卡操作、关闭设备等。
 */
public class BillIndustryCard {

	/**
	 * 开启非接模块
	 * 
	 * @param context 上下文环境
	 * @return 开启非接模块 true:成功，false:失败
	 * @see #closeNC()
	 */
	public static boolean openNC(Context context) {
		// Every call in this class forwards to DeviceNcFacade and returns its result unchanged;
		// pair each successful openNC() with closeNC().
		return DeviceNcFacade.openDevice(context);
	}

	/**
	 * 关闭非接模块
	 * 
	 * @return true:成功，false:失败
	 * @see #openNC(Context)
	 */
	public static boolean closeNC() {
		return DeviceNcFacade.closeDevice();
	}

	/**
	 * 检测当前是否已经开启非接模块
	 * 
	 * @return 当前是否已经开启非接模块 true:已经开启，false:未开启
	 */
	public static boolean isExistNC() {
		return DeviceNcFacade.isExist();
	}

	/**
	 * 复位NC模块
	 * 
	 * @param mode 卡的类型
	 * @param callback 操作回调接口
	 * @see #getCardTypeNC(BillPaymentCallback)
	 */
	public static void resetNC(int mode,
	        final BillPaymentCallback callback) {
		// No value is returned here; the reset outcome arrives only through the callback, and
		// getCardTypeNC() reports the card type the same way.
		DeviceNcFacade.reset(mode, callback);
	}

	/**
	 * 请求卡片类型，结果通过回调返回
	 * 
	 * @param callback
	 *            操作回调接口
	 * @see #resetNC(int, BillPaymentCallback)
	 */
	public static void getCardTypeNC(final BillPaymentCallback callback) {
		DeviceNcFacade.getCardType(callback);
	}

	/**
	 * 读取卡块数据
	 * 
	 * @param blockNo
	 *            卡块序号
	 * @return 读取的卡块数据
	 * @throws SPOSException
	 *             操作失败时抛出
	 * @see #writeBlockNC(byte, byte[])
	 */
	public static byte[] readBlockNC(byte blockNo)
	        throws SPOSException {
		// blockNo is a signed byte, so blocks above 127 must be passed as a cast, e.g. block 200
		// is (byte) 200, which is -56.
		return DeviceNcFacade.readBlock(blockNo);
	}

	/**
	 * 写卡块数据
	 * 
	 * @param blockNo
	 *            卡块序号
	 * @param data
	 *            写入的卡块数据
	 * @throws SPOSException
	 *             操作失败时抛出
	 * @see #readBlockNC(byte)
	 */
	public static void writeBlockNC(byte blockNo, byte[] data)
	        throws SPOSException {
		DeviceNcFacade.writeBlock(blockNo, data);
	}

	/**
	 * 减值操作
	 * 
	 * @param blockNo
	 *            卡块序号
	 * @param value
	 *            需要扣减的值
	 * @throws SPOSException
	 *             操作失败时抛出
	 * @see #addValueNC(byte, byte[])
	 */
	public static void reduceValueNC(byte blockNo, byte[] value)
	        throws SPOSException {
		// value goes to the facade as raw bytes with no null or length check here; any failure
		// comes back as SPOSException.
		DeviceNcFacade.reduceValue(blockNo, value);
	}

	/**
	 * 增值操作
	 * 
	 * @param blockNo
	 *            卡块序号
	 * @param value
	 *            需要增加的值
	 * @throws SPOSException
	 *             操作失败时抛出
	 * @see #reduceValueNC(byte, byte[])
	 */
	public static void addValueNC(byte blockNo, byte[] value)
	        throws SPOSException {
		DeviceNcFacade.addValue(blockNo, value);
	}

	/**
	 * 获取卡号
	 * 
	 * @return 卡号
	 * @throws SPOSException
	 *             操作失败时抛出
	 */
	public static byte[] getCardCodeNC() throws SPOSException {
		return DeviceNcFacade.getCardCode();
	}

	/**
	 * 使当前卡片进入halt状态
	 * 
	 * @throws SPOSException
	 *             操作失败时抛出
	 */
	public static void haltNC() throws SPOSException {
		DeviceNcFacade.halt();
	}

	/**
	 * 向卡片发送APDU命令，并得到返回结果。
	 * 
	 * @param apduIn
	 *            待发送给IC卡的数据
	 * @return IC卡返回的数据
	 * @throws SPOSException
	 *             操作失败时抛出
	 */
	public static byte[] apduCommNC(byte[] apduIn)
	        throws SPOSException {
		return DeviceNcFacade.apduComm(apduIn);
	}

	/**
	 * 验证M1卡的扇区密码
	 * 
	 * @param authMode
	 *            校验模式
	 * @param sec
	 *            想要校验密码的扇区
	 * @param passWord
	 *            扇区密码
	 * @param idCode
	 *            卡号
	 * @throws SPOSException
	 *             操作失败时抛出
	 */
	public static void authNC(int authMode, byte sec, byte[] passWord,
	        byte[] idCode) throws SPOSException {
		// sec is a signed byte like blockNo, so sectors above 127 need a cast; the password and
		// card code bytes are forwarded unchanged.
		DeviceNcFacade.auth(authMode, sec, passWord, idCode);
	}
}
