/*
 * Holds integer result codes for card reading, scanning, printing, port reset, PIN entry and card
 * detection, plus key index slots and identity strings, each group as a nested class of public
 * static final fields. Values overlap across groups, so an int has meaning only together with the
 * group it came from.
 */
package com.newland.smartpos.porting.impl;

public class Const {

	public static final String APPVERSION = "20170615";
	public static final String MANUFACTURER = "新大陆";
	/**
	 * Kept as a two-character string so the leading zero is preserved.
	 */
	public static final String DEVICETYPE = "04";

	/**定义刷卡常量**/
	public static class ReadCardResult {
		//定义刷卡返回参数
		public static final int READCARD_FINISH = 0; //刷卡完成
		/**
		 * Card-reading codes run from 0 to 6 without gaps, and 0 means success here.
		 */
		public static final int READCARD_ERROR = 1; //刷卡失败
		public static final int READCARD_TIMEOUT = 2; //刷卡超时
		public static final int READCARD_CANCEL = 3; //刷卡取消
		public static final int READCARD_ERROR_COMBINATIONCARD = 4;  //组合卡刷卡错误
		public static final int ONLINE_SUCCESS = 5; //联机成功
		public static final int ONLINE_FAILURE = 6; //联机失败
	}

	/**定义扫描常量**/
	public static class ScanResult {
		//定义扫描返回参数
		public static final int SCAN_FINISH = 0; //扫描完成
		public static final int SCAN_RESPONSE = 1; //扫描返回
		public static final int SCAN_ERROR = 2; //扫描失败
		public static final int SCAN_CANCEL = 3; //扫描取消
	}

	public static class ScanType {
		public static final int FRONT_SCAN = 1; //前摄
		public static final int BACK_SCAN = 2; //后摄
	}
	
	/**定义打印常量**/
	public static class PrintResult {
		//定义打印返回参数
		public static final int PRINT_ERROR = 0; //打印错误 
		/**
		 * In this group 0 means error, the reverse of READCARD_FINISH and SCAN_FINISH, which use 0
		 * for success.
		 */
		public static final int PRINT_START = 1; //开始打印
		public static final int PRINT_COMPLETE = 2; //打印完毕
		public static final int PRINT_OUTOFPAPER = 3; //缺纸
		public static final int PRINT_HEAT = 4; //高温
		public static final int PRINT_BUSY = 5; //繁忙
	}

	/**定义ResetPort的常量**/
	public static class ResetResult {
		//定义ResetPort返回参数
		public static final int RESET_ERROR = 0; //错误
		public static final int RESET_SUCC = 1; //成功
	}

	public	static class IndexConst {
		
		/**
		 * 0xd2 is 210, well clear of the default indexes 1 to 4 below, so it cannot collide with
		 * them.
		 */
		public static final int DEVICE_MK = 0xd2; //主密钥索引
		
		public static final int DEFAULT_MK_INDEX = 1; //默认的加密密钥索引
		public static final int DEFAULT_PIN_WK_INDEX = 2; //默认的pin密钥索引
		public static final int DEFAULT_MAC_WK_INDEX = 3; //默认的mac密钥索引
		public static final int DEFAULT_TRACK_WK_INDEX = 4; //默认的磁道密钥索引
	}
	
	/**定义密码输入常量**/
	public static class PinInputConst {
		//定义密码输入返回参数
		public static final int PININPUT_SUCCESS = 3; //输密成功
		/**
		 * PIN codes are only 3, 4, 5 and 7; the values 0 to 2 and 6 match no outcome.
		 */
		public static final int PININPUT_CANCEL = 4; //输密取消
		public static final int PININPUT_ERROR = 5; //输密错误
		public static final int PININPUT_TIMEOUT = 7; //输密超时
	}
	
	public static class CardTypeResult {
		//定义卡片检测返回参数
		public static final int CARDTYPE_SUCC = 1; //检测到卡片
		/**
		 * Detection uses 1 for found and 0 for not found, the same polarity as ResetResult.
		 */
		public static final int CARDTYPE_ERROR = 0; //未检测到卡
	}
}
