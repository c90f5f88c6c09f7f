/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lowercase hexadecimal characters,
 * two for each byte, built by byteToHexString.
 */
package cn.elvavio.android.utils;

import java.security.MessageDigest;

/**
 * Md5算法工具方法
 */
public class MD5Utils {
	private static final String []  hexDigIts={"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
	
	/**
	 * 使用MD5算法计算字符串摘要
	 * @param origin 待计算字符串
	 * @param charset 字符串编码,若为null或""则使用平台默认编码
	 * @return 摘要byte数组转换成的16进制字符串
	 */
	public static String MD5Encode(String origin, String charset){
		String resultString=null;
		try{
			resultString=new String(origin);
			MessageDigest md=MessageDigest.getInstance("MD5");
			// getBytes() without a charset uses the platform default encoding, so the same text
			// may hash differently where that default differs.
			if (charset==null || "".equals(charset))
				resultString=byteArrayToHexString(md.digest(resultString.getBytes()));
			else 
				resultString=byteArrayToHexString(md.digest(resultString.getBytes(charset)));
		}catch(Exception e){
			// An unknown charset name or any other failure makes the method return null.
			resultString=null;
			
		}
		return resultString;
	}
	
	public static String byteArrayToHexString(byte[] b){
		StringBuffer  resultSb = new StringBuffer();
		for(int i=0;i<b.length;i++){
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}
	
	public static String byteToHexString(byte b){
		int n=b;
		// Maps the signed byte into 0..255; for example, -1 becomes 255, and its digits 15 and 15
		// give "ff".
		if(n<0) n=256+n;
		int d1=n/16;
		int d2=n%16;
		return hexDigIts[d1]+hexDigIts[d2];
	}
	
}
