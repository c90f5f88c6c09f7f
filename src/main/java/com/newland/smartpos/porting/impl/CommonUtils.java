/*
 * Static helpers for Android package handling, shell commands, bitmap scaling and MD5 hex strings,
 * sharing only a class-wide logger. Install and uninstall build intents with custom hidden action
 * strings and start them as new tasks; failures are logged, not thrown. Package lookups go through
 * PackageManager and turn blank input or any caught exception into null or false. executeCmd is
 * the one method that declares a checked exception, passing IOException from starting or reading
 * the shell to its caller.
 */
package com.newland.smartpos.porting.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;

public class CommonUtils {
	
	private static final DeviceLogger logger = DeviceLoggerFactory.getLogger(CommonUtils.class);

	/**
	 * 判断字符串是否为空
	 * @param str 字符串
	 * @return 是空返回true,否则返回false
	 */
	public static boolean isEmptyString(String str) {
		// Only null and "" count as empty; a string of spaces is not empty.
		return str == null || "".equals(str);
	}

	/**
	 * 
	 * 安装应用
	 *
	 * @param context 上下文
	 * @param filePath 文件路径
	 * @param installerPackage  安装包名
	 */
	public static void installApk(final Context context,final String filePath,final String installerPackage){
		try{
	        // The extension test lower-cases the path, so "app.APK" is accepted; any other file is
	        // only logged.
	        if(!StringUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(".apk")){
	        	Intent intent = new Intent("android.intent.action.VIEW.HIDE");  
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");  
		        intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, installerPackage);
		        logger.debug("开始安装应用，文件路径：" + filePath);
		        context.startActivity(intent); 
	        }else{
	        	logger.debug("待安装的文件不是APK文件，文件：" + filePath);
	        }
		}catch (Exception e) {
			e.printStackTrace();
			logger.error("安装apk失败");
		}
	}

	/**
	 * 
	 *  反射 获取方法的参数类型
	 */
	public static Class[] getParamTypes(Class cls, String mName) {
		Class[] cs = null;
		// Scans only the class's own declared methods, not inherited ones, and keeps overwriting
		// cs. With overloads, the result is the parameter list of the last match in the array's
		// order. It is null when no method has that name.
		Method[] mtds = cls.getDeclaredMethods();
		for (int i = 0; i < mtds.length; i++) {
			if (!mtds[i].getName().equals(mName)) {
				continue;
			}
			cs = mtds[i].getParameterTypes();
		}
		return cs;
	}

	/**
	 * 
	 * 卸载应用程序
	 * 
	 * @param context 上下文
	 * @param appPackageName 包名
	 */
	public static void delectApk(final Context context,String appPackageName){
		try{
			if(!StringUtils.isEmpty(appPackageName)){
				logger.debug("开始卸载应用，包名为：" + appPackageName);
		        // Builds a package URI from the name, for example com.example.app becomes
		        // package:com.example.app, which the hidden delete action receives.
		        Uri packageURI = Uri.parse("package:"+appPackageName); 
		        Intent intent = new Intent("android.intent.action.DELETE.HIDE",packageURI);  
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        context.startActivity(intent);
			}else{
				logger.debug("待卸载的文件为空");
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.error("卸载apk失败");
		}
	}
	
	/**
	 * 
	 * 获取APK文件包信息(没安装)
	 * 
	 * @param context 上下文
	 * @param apkPath APK文件路径
	 */
	public static PackageInfo getAndroidArchiveInfo(Context context,String apkPath){
		// Unlike installApk, this suffix check is case-sensitive, so "app.APK" returns null at
		// once.
		if(apkPath==null || "".equals(apkPath) || !apkPath.endsWith(".apk")){
			return null;
		}else{
			File apkFile = new File(apkPath);
			// A missing or unreadable file is only logged and falls through to the final return
			// null.
			if(!apkFile.exists() || !apkFile.canRead()){
				logger.debug("apkFile is null ");
			}else{
				try{
					// GET_ACTIVITIES asks for the archive's activity list along with its basic
					// package data.
					return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
				}catch(Exception e){
					logger.error("获取apk安装包的信息发生异常，APK路径：" + apkPath, e);
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * 
	 * 获取已安装的App的包信息
	 * 
	 * @param context 上下文
	 * @param appPackageName APP应用包名
	 */
	public static PackageInfo getAndroidPackageInfo(Context context, String appPackageName) {
		if(appPackageName==null || "".equals(appPackageName)){
			return null;
		}else{
			try {
				// Flags 0 return only basic package data; an unknown package name throws, which is
				// caught and turned into null.
				return context.getPackageManager().getPackageInfo(appPackageName, 0);
			} catch (Exception e) {
				logger.error("获取已安装的App的包信息发生异常，应用包名：" + appPackageName, e);
				return null;
			}
		}
	}
	
	/**
	 * 
	 * 执行具体的shell命令，比如查看文件列表等
	 * 
	 * @param cmd 命令
	 * @throws IOException
	 */
	public static String executeCmd(String cmd) throws IOException {
		Process process = null;
		BufferedReader in = null;
		BufferedWriter writer = null;
		PrintWriter out = null;
		// Starts one sh process and feeds the command through its standard input instead of
		// passing it as an argument.
		ProcessBuilder pb = new ProcessBuilder("/system/bin/sh");// 设置命令模式在sh下执行的. 
	    pb.directory(new File("system/bin"));// 设置进程的工作目录.
	    pb.redirectErrorStream(true);// 把错误流合并到标准输出流中
	    process=pb.start();// 启动进程
	    in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	    writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
		out = new PrintWriter(writer, true); 
		out.println(cmd);// 发送命令.
		// Without exit the shell would keep waiting for input, and the readLine loop below would
		// never reach end of stream.
		out.println("exit"); // 发送退出命令,不然目标sh一直处于非正常工作状态
		String response = null;
		StringBuffer buffer = new StringBuffer();
		// Because stderr is merged into stdout, error text comes back mixed with normal output,
		// each line ending in a newline.
		while ((response = in.readLine()) != null) {
			buffer.append(response).append("\n");
		}
		in.close();
		writer.flush();
		writer.close();
		out.flush();
		out.close();
		process.destroy();
		return buffer.toString();
	}

	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// Scales each axis separately, so the aspect ratio is not kept; for example, 200x100
		// scaled to w=100, h=100 gives factors 0.5 and 1.0.
		matrix.postScale((float) w / width, (float) h / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 
	 * 根据byte生成md5码
	 * 
	 * @param data byte数组
	 */
	public static String get32MD5Str(byte[] data) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The MD5 digest is 16 bytes; each byte becomes two lowercase hex digits, giving 32
		// characters.
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// toHexString drops leading zeros, so a one-digit result is padded: byte 0x0A gives
			// "a" and is written as "0a".
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}
	
	/**
	 * 
	 * 检查App是否已经存在
	 * 
	 * @param context 上下文
	 * @param appPackageName 包名称
	 */
	public static boolean isInstalled(Context context, String appPackageName) {
		if(appPackageName==null || "".equals(appPackageName)){
			return false;
		}else{
			try {
				// Walks the full installed-package list and compares names exactly; a failing
				// query is logged and ends in false.
				List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
				if(packageList!=null && packageList.size()>0){
					for(PackageInfo packageInfo : packageList){
						if(packageInfo.packageName.equals(appPackageName)){
							return true;
						}
					}
				}
			} catch (Exception e) {
				logger.error("检查App是否已经存在发生异常，应用包名：" + appPackageName, e);
			}
		}
		return false;
	}
	
}
