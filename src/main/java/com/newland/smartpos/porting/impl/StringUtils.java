/*
 * Static, stateless helpers convert text to and from GBK bytes, build small coloured HTML status
 * lines, look up a local IP address, and check or reshape strings. Because they keep no state,
 * they can be called in any order.
 */
package com.newland.smartpos.porting.impl;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class StringUtils {
	

	/**
	 * Whatever the constant's name, the charset it passes is GBK.
	 */
	static final String GB18030 = "GBK";

	/**
	 * Returns null instead of throwing if the platform does not support GBK.
	 */
	public static String fromGBK(byte[] bytes) {
		try {
			return new String(bytes, GB18030);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static byte[] getGBK(String str) {
		try {
			return str.getBytes(GB18030);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String formatResult(boolean result, String msg) {
		if (result) {
			return "<font color='#00FF00'>" + msg + "</font><br>";
		} else {
			return "<font color='red'>" + msg + "</font><br>";
		}
	}
	/**
	 * Returns the first non-loopback address, IPv4 or IPv6, found by walking the interfaces in
	 * order, or null if there is none or the listing throws SocketException.
	 */
	public static String getLocalIpAddress() {  
        try {  
        	Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
        	while (enNetI.hasMoreElements()) {
        		NetworkInterface netI = enNetI.nextElement();
	            Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();  
	            while (enumIpAddr.hasMoreElements()) {  
	            	InetAddress mInetAddress = enumIpAddr.nextElement();  
	                if (!mInetAddress.isLoopbackAddress()) {  
	                	return mInetAddress.getHostAddress().toString();  
	                }  
            	}
        	}

        } catch (SocketException e) {  
            e.printStackTrace();  
        }  
        return null;  
    }
	
	/**
	 * Appends one space per pass until the length is reached: ("ab", 4) gives "ab  "; a string
	 * that is already long enough comes back unchanged.
	 */
	public static String rightFillSpace(String source, int length) {
		int len = source.length();
		if(len < length){
			while(len < length){
				StringBuffer sb = new StringBuffer();
				sb.append(source).append(" ");
				source = sb.toString();
				len = source.length();
			}
		}
		return source;
	}
	
	public static boolean isEmpty(String source){
		boolean result = false;
		
		if(source == null || "".equals(source)){
			result = true;
		}
		
		return result;
	}
	public static boolean isDigital(String source){
		boolean result = false;
		if(!isEmpty(source)){
			// Only ASCII digits count: "0123" gives true, while null, "" and "12a" give false.
			result = source.matches("[0-9]+");
		}
		return result;
	}

	/**
	 * Reads the string two characters at a time, high digit first: "1F" gives 0x1F; an odd
	 * trailing character is ignored.
	 */
	public static byte[] hexStringToByte(String hex) {
		int len = (hex.length() / 2);
		byte[] result = new byte[len];
		char[] achar = hex.toCharArray();
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			int first = toByte(achar[pos]) << 4 | toByte(achar[pos + 1]);
			result[i] = (byte) first;
		}
		return result;
	}

	/**
	 * Maps '0'-'9' and 'A'-'F' to 0-15; any other character, lowercase included, gives -1.
	 */
	private static byte toByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
