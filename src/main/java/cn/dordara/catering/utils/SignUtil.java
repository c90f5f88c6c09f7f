/*
 * Builds MD5 signatures over key-sorted parameters, decrypts a key with TripleDES and checks it
 * against a trailing verification code, and turns an object's non-empty fields into a string map
 * of the shape calcSign accepts.
 */
package cn.dordara.catering.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
	
	/**
	 * Example: {b=2, a=1} with password "p" gives "a=1&b=2p", which is then hashed. The password
	 * is appended with no separator, and a null value is written as "null".
	 */
	public static String calcSign(Map<String, String> paramsMap, String password) {

		// 根据建与其排序
		Map<String, String> treeMap = new TreeMap<String, String>();
		treeMap.putAll(paramsMap);

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> et : treeMap.entrySet()) {
			sb.append("&");
			sb.append(et.getKey());
			sb.append("=");
			sb.append(et.getValue());
		}
		sb.append(password);

		// This drops the leading "&" of the first pair. With an empty map, it drops the password's
		// first character instead.
		String result = sb.substring(1);
		LogUtil.i("sign==" + MD5Util.getStringMD5(result).toLowerCase());
		return MD5Util.getStringMD5(result).toLowerCase();

	}

	/**
	 * keyString needs at least 40 characters. Characters 0–31 form the decryption key and 32–39
	 * the verification code.
	 */
	public static String decryptKey(String keyString, String content) {

		String key = keyString.substring(0, 32);

		String result = TripleDES.decrypt(content, key);

		String verify = keyString.substring(32, 40);

		// The decrypted text is encrypted again, and its first 8 characters are compared with the
		// code, ignoring case.
		if (!StringUtil.ignoreCaseEquals(
				TripleDES.encrypt(result, "0000000000000000").substring(0, 8),
				verify)) { // 验证码不相同时返回 null
			return null;
		}
		return result;
	}
	
	
	public static Map<String, String> objectToMap(Object obj){
		if(obj == null) {
			return null;
		}
		
		Map<String,String> map = new HashMap<String,String>();

		// Only fields declared on the runtime class are read, not inherited ones. Static fields
		// other than serialVersionUID are included too.
		Field[] fields = obj.getClass().getDeclaredFields();
		for(Field field : fields){
			field.setAccessible(true);
			try {
				if(field.get(obj) != null){
					String value = field.get(obj).toString();
					String name = field.getName();
					if(!TextUtils.isEmpty(value) && !name.equals("serialVersionUID") && !name.equals("$change")){
						map.put(field.getName(), value);					
					}
				}	
			} catch (IllegalAccessException e) {
				
				// A field that cannot be read is skipped, and the rest of the map is still built.
				e.printStackTrace();
			}
			
		}
		return map;
	}
}
