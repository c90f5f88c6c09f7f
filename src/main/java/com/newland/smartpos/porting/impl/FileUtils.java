/*
 * Static helpers for an Android device's storage: measuring free disk space and RAM, finding files
 * by extension, copying, renaming and deleting files and folders, and unpacking zip archives. The
 * zip methods share one path convention: an archive's contents live in a folder whose path is the
 * archive's absolute path minus its last four characters. explodeZipFile, deleteUpateZips and
 * deleteZipAndChildren derive that folder this way, and deleteparentzipFile goes the other way by
 * appending ".zip" to a file's parent folder. deleteFile removes regular files through
 * deleteFileSafely, which renames each file before deleting it. Asset copies through
 * copyFile(Context, ...) end in writeFile(File, InputStream, boolean), which creates missing
 * parent folders through getFolderName and makeDirs and closes the caller's input stream.
 */
package com.newland.smartpos.porting.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
	
	private static DeviceLogger logger = DeviceLoggerFactory.getLogger(FileUtils.class);

	 // 查找的到文件的列表
	 private static List<File> list = new ArrayList<File>();

	/**
	 * 依据路径获取目录下可用空间的大小,单位是byte
	 */
	public static int getFileTotalSize(File pathObj) {
		try {
			// The folder is created first so that StatFs has an existing path to query.
			if (!pathObj.exists()) {
				pathObj.mkdirs();
			}
			String path = pathObj.getAbsolutePath();
			StatFs statfs = new StatFs(path);
			// 获取block的SIZE
			long blocSize = statfs.getBlockSize();
			// 可使用的Block的数量
			long availaBlock = statfs.getAvailableBlocks();
			// Free bytes are available blocks times block size, capped to fit an int: 4096 ×
			// 1,000,000 = 4,096,000,000 is above 2,147,483,647, so 2,147,483,647 is returned.
			return (int) Math.min(blocSize * availaBlock, Integer.MAX_VALUE); // 磁盘大小
		} catch (Exception e) {
			// Any failure is logged and reported as 0 bytes instead of being thrown.
			logger.error("\u8ba1\u7b97\u76ee\u5f55\u5927\u5c0f\u53d1\u751f\u5f02\u5e38", e);
			return 0;
		}
	}

	/**
	 * 根据zip的路径解包generated时候的zip文件,并返回解包后所在的文件夹(可能存在多级目录)<br>
	 * zip文件名去掉.ZIP后缀就是解压所在的文件夹名称
	 * 
	 * @param zipFilePath
	 *            要解包的zip文件路径,绝对路径或相对路径
	 * @param cached
	 *            未使用,总是进行解压动作
	 * @return 返回解包后存放的文件夹(可能存在多级目录)
	 * @throws Exception
	 */
	public static String explodeZipFile(File zipFilePath, boolean cached)
			throws Exception {
		String path = zipFilePath.getAbsolutePath();
		// The folder name drops the last four characters, so "/sdcard/up/a.zip" unpacks into
		// "/sdcard/up/a"; a path shorter than four characters makes substring throw.
		int index = path.length() - 4;
		// 切割zip文件名作为文件夹名
		String targetFolderPath = path.substring(0, index);
		upZip(path, targetFolderPath);
		logger.debug("explodeZipFile:" + targetFolderPath);
		return targetFolderPath;
	}

	/**
	 * 获取手机内部剩余存储空间
	 * 
	 * @return
	 */
	public static long getAvailableDataSize() {
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// The result is in bytes from the data partition; -1 marks a failure, so callers must
			// check for it before using the value as a size.
			return blockSize * availableBlocks;
		} catch (Exception e) {
			logger.error("\u83b7\u53d6\u624b\u673aROM\u53ef\u7528\u7a7a\u95f4\u5927\u5c0f\u53d1\u751f\u5f02\u5e38", e);
			return -1;
		}
	}

	/**
	 * 获取RAM的剩余大小
	 * 
	 * @param context
	 * @return
	 */
	public static long getAvailableRamSize(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			// availMem is the available RAM in bytes as reported by the system; a null context or
			// any other exception is logged and gives -1.
			return memoryInfo.availMem;
		} catch (Exception e) {
			logger.error("\u83b7\u53d6RAM\u7684\u5269\u4f59\u5927\u5c0f\u53d1\u751f\u5f02\u5e38", e);
			return -1;
		}
	}

	/**
	 * 获取手机外部可用空间大小
	 * 
	 * @return
	 */
	public static long getAvailableExternalMemorySize() {
		try {
			// Only the MEDIA_MOUNTED state counts, so a read-only mount also falls through to -1,
			// the same value returned on failure.
			if (isExternalStorageMounted()) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				return availableBlocks * blockSize;
			}
		} catch (Exception e) {
			logger.error("\u83b7\u53d6\u624b\u673a\u5916\u90e8\u53ef\u7528\u7a7a\u95f4\u5927\u5c0f\u53d1\u751f\u5f02\u5e38", e);
		}
		return -1;
	}

	/**
	 * 是否已挂载了外存储设备
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	/**
	 * 依据文件夹查找指定扩展名的文件
	 * 
	 * @param path
	 * @param fileEx
	 * @return
	 */
	public static File findFile(String path, String fileEx) {
		// listFiles gives null when the path is not a readable directory, and that becomes a null
		// result.
		File[] files = new File(path).listFiles();
		if (files == null) {
			return null;
		}
		File file = null;
		for (int i = 0; i < files.length; i++) {
			// The match is case-insensitive on a dot-prefixed suffix: fileEx "apk" matches
			// "UPDATE.Apk" but not "myapk". The first match in listFiles order wins, and File does
			// not define that order.
			if ((files[i].getName().toUpperCase())
					.endsWith("." + fileEx.toUpperCase())) { //$NON-NLS-1$
				file = files[i];
				break;
			}
		}
		return file;
	}

	/**
	 * 依据文件路径查找文件
	 * 
	 * @param path
	 * @return
	 */
	public static File findFile(String path) {
		try {
			File file = new File(path);
			// Anything that exists, whether a file or a directory, is returned; otherwise the
			// result is null.
			if (!file.exists()) {
				return null;
			}
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 依据文件夹查找指定扩展名的文件集合
	 * 
	 * @param path
	 * @param fileEx
	 * @return
	 */
	public static List<File> findFiles(String path, String fileEx) {
		try {
			// Each call builds a fresh list. The result is null for a path that is not a directory
			// and for any exception, such as a null fileEx, and an empty list when nothing
			// matches.
			List<File> list = new ArrayList<File>();
			File[] files = new File(path).listFiles();
			if (files == null) {
				return null;
			}
			for (int i = 0; i < files.length; i++) {
				if ((files[i].getName().toUpperCase())
						.endsWith("." + fileEx.toUpperCase())) { //$NON-NLS-1$
					list.add(files[i]);
				}
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 依据文件夹查找所有文件
	 * 
	 * @param filePath
	 */
	public static List<File> findFilesContainsAll(String filePath, String type) {

		List<File> list = new ArrayList<File>();
		File[] files = new File(filePath).listFiles();
		if (files != null) {
			// The walk is depth-first and adds every regular file at any depth; directories
			// themselves are never added to the result.
			for (File file : files) {
				if (file.isDirectory()) {
					// 递归调用返回子目录中的文件并加入当前列表
					list.addAll(findFilesContainsAll(file.getPath(), type));
				} else if (file.isFile()) {
					list.add(file);
				}
			}
		}
		return list;
	}

	/**
	 * 解压一个压缩文档 到指定位置
	 * 
	 * @param zipFileString
	 *            压缩包的名字
	 * @param outPathString
	 *            指定的路径
	 * @throws Exception
	 */
	public static void upZip(String zipFileString, String outPathString)
			throws Exception {
		File file = new File(outPathString);
		if (file.exists()) {
			file.delete();
		}
		// The target folder is made before its canonical path is taken, so the prefix check below
		// compares against the resolved location.
		file.mkdirs();
		// The trailing separator makes the prefix check exact: with target "/x/out", an entry that
		// resolves to "/x/out2/f" does not start with "/x/out/" and is skipped.
		String outCanonicalPath = file.getCanonicalPath() + File.separator;
		FileInputStream fis = new FileInputStream(zipFileString);
		ZipInputStream inZip = new ZipInputStream(fis);
		ZipEntry zipEntry;
		String szName = "";
		byte[] buffer = new byte[8192];
		try {
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();

			// Entry names are joined to the target with "/" and then made canonical, so a name
			// whose ".." parts climb out of the target resolves elsewhere and is skipped.
			File entryFile = new File(outPathString + "/" + szName);
			// 跳过会解压到目标目录之外的条目
			if (!entryFile.getCanonicalPath().startsWith(outCanonicalPath)) {
				inZip.closeEntry();
				continue;
			}
			File parentDir = new File(entryFile.getParentFile().getPath());

			// Directory entries only create folders. File entries also create missing parents,
			// because an archive need not list a folder before the files inside it.
			if (zipEntry.isDirectory()) {
				if (!entryFile.exists()) {
					entryFile.mkdirs();
				}
				inZip.closeEntry();
			} else {
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
				FileOutputStream out = new FileOutputStream(entryFile);
				try {
					int len;
					// read returns -1 at the end of the current entry, so each pass of this loop
					// copies exactly one entry; the buffer is reused across entries.
					while ((len = inZip.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					inZip.closeEntry();
				} finally {
					out.close();
				}
			}

		}
		} finally {
			// Both streams are closed even when extraction throws, and the exception still reaches
			// the caller.
			fis.close();
			inZip.close();
		}
	}

	/***
	 * 文件拷贝
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public static boolean copyFile(File from, File to) {

		// With a missing or unreadable source or a null target, false is returned before anything
		// is touched.
		if (from == null || !from.exists() || !from.canRead() || to == null) {
			return false;
		}

		// Any existing target is removed first, so it is never merged with the new contents.
		if (to.exists()) {
			to.delete();
		}

		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			if (!to.getParentFile().exists()) {
				// A parent folder that cannot be created ends the copy with false.
				if (!to.getParentFile().mkdirs()) {

					return false;
				}
			}
			to.createNewFile();
			fis = new FileInputStream(from);
			fos = new FileOutputStream(to);
			byte[] buffer = new byte[4096];
			int len = -1;
			while ((len = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				// Each chunk is flushed as it is written.
				fos.flush();
			}
		} catch (Exception exception) {
			// Any exception during the copy, and any failure while closing the streams, gives
			// false.
			logger.error("\u62f7\u8d1d\u6587\u4ef6\u53d1\u751f\u5f02\u5e38", exception);
			exception.printStackTrace();
			return false;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}

				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (Exception exception) {
				logger.error("\u62f7\u8d1d\u6587\u4ef6\u5173\u95edIO\u6d41\u53d1\u751f\u5f02\u5e38", exception);
				exception.printStackTrace();
				return false;
			}

		}
		return true;
	}

	/**
	 * 重命名文件
	 * 
	 * @param oldFile
	 * @param dir
	 * @param newFileName
	 * @return
	 */
	public static boolean renameFile(File oldFile, String dir,
			String newFileName) {
		// Equal names return true without checking that the file exists. Otherwise the target is
		// dir + "/" + newFileName, an existing target is deleted, and the result of renameTo is
		// returned.
		if (!oldFile.getName().equals(newFileName)) {
			File newFile = new File(dir + "/" + newFileName);
			if (!oldFile.exists())
				return false;
			if (newFile.exists())
				newFile.delete();
			return oldFile.renameTo(newFile);
		}
		return true;
	}

	/**
	 * 删除文件,或是文件夹下的所有文件，文件夹本身是否删除依deleteFolder而定
	 * 
	 * @param file
	 * @param deleteFolder
	 */
	public static void deleteFile(File file, boolean deleteFolder) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are always deleted with deleteFolder true, so whole subtrees go; only the
		// folder passed in follows the flag. An empty or unlistable folder is removed with a plain
		// delete, and a non-empty one through deleteFileSafely after its children.
		if (file.isFile()) {
			deleteFileSafely(file);
		} else if (file.isDirectory()) {
			File files[] = file.listFiles();
			if (files == null || files.length == 0) {
				if (deleteFolder) {
					file.delete();
				}
			} else {
				for (File child : files) {
					deleteFile(child, true);
				}
				if (deleteFolder) {
					deleteFileSafely(file);
				}
			}
		}
	}

	/**
	 * 安全删除文件,先重命名再删除.
	 * 
	 * 
	 * @return
	 */
	public static boolean deleteFileSafely(File file) {
		logger.debug("--deleteFileSafely--");
		if (file == null)
			return false;
	
		logger.debug("---\u5220\u9664\u5b89\u88c5\u5305\u6587\u4ef6----");
		// The file is renamed to the current time in milliseconds within the same folder, then
		// that name is deleted: "/d/app.apk" becomes "/d/<millis>". If the rename fails, nothing
		// exists at the new path, delete returns false and the original file stays.
		String sdPath = file.getParent() + File.separator + System.currentTimeMillis();
		file.renameTo(new File(sdPath));
		File to = new File(sdPath);
		 
		return to.delete();
	}

	/**
	 * 删除所有升级的zip包,以及zip包解压后对应的文件夹
	 */
	public static void deleteUpateZips(List<File> listZips) {
		File zip = null;
		// A null or empty list is only logged.
		if (listZips == null || listZips.size() == 0) {
			logger.error("\u6587\u4ef6\u4e3a\u7a7a");
			return;
		}
		for (Iterator<File> iterator = listZips.iterator(); iterator.hasNext();) {
			zip = iterator.next();
			// 删除压缩文件
			FileUtils.deleteFile(zip, false);
			// For "/sd/up/a.zip" the folder "/sd/up/a" is removed along with everything inside it.
			int index = zip.getAbsolutePath().length() - 4;
			String zipDir = zip.getAbsolutePath().substring(0, index);
			// 删除文件夹
			File unZipFile = new File(zipDir);
			FileUtils.deleteFile(unZipFile, true);
		}
	}

	/**
	 * 删除一个zip以及zip解包后的文件以及文件夹(由zip文件的绝对路径决定)
	 * 
	 * @param file
	 */
	public static void deleteZipAndChildren(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// 删除压缩文件
		FileUtils.deleteFileSafely(file);
		// The folder path is only string work on the archive's path, so it still works after the
		// archive itself has been deleted.
		String path = file.getAbsolutePath();
		int index = path.length() - 4;
		// 切割zip文件名作为文件夹名
		path = path.substring(0, index);
		FileUtils.deleteFile(new File(path), true);
	}

	/**
	 * 根据apk的路径找出相应的zip的路径,如果zip存在则删除zip及其解压内容,否则只删除该文件
	 * 
	 * @param file
	 */
	public static void deleteparentzipFile(File file) {
		// 根据apk的路径找出相应的zip的路径
		try {
			// For an apk at "/sd/up/pkg/app.apk", the parent "/sd/up/pkg" gives "/sd/up/pkg.zip".
			// If that archive exists, it and the "/sd/up/pkg" folder holding the apk are deleted;
			// otherwise only the apk is. Exceptions such as a null file are printed and not passed
			// on.
			String clone_filepath = file.getParent() + ".zip";
			logger.debug("\u6839\u636eapk\u8def\u5f84\u63a8\u7b97\u51fa\u6765\u7684\u7236zip\u8def\u5f84\u4e3a:" + clone_filepath);
			File clone_file = new File(clone_filepath);
			if (clone_file.exists()) {
				logger.debug("\u5b58\u5728\u7236zip\uff0c\u5c06\u5220\u9664\u6240\u6709\u6587\u4ef6");
				deleteZipAndChildren(new File(clone_filepath));
			} else {
				logger.debug("\u4e0d\u5b58\u5728\u7236zip\uff0c\u5355\u72ec\u5220\u9664\u8be5\u6587\u4ef6");
				deleteFileSafely(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据zip的路径解包generated时候的zip文件,并返回解包后所在的文件夹(可能存在多级目录)<br>
	 * zip文件名去掉.ZIP后缀就是解压所在的文件夹名称
	 * 
	 * @param zipFilePath
	 *            要解包的zip文件路径,绝对路径或相对路径
	 * @return 返回解包后存放的文件夹(可能存在多级目录)
	 * @throws Exception
	 */
	public static String explodeZipFile(File zipFilePath) throws Exception {
		// Same steps as the two-argument overload: the archive path minus four characters is the
		// folder.
		String path = zipFilePath.getAbsolutePath();
		int index = path.length() - 4;
		// 切割zip文件名作为文件夹名
		String targetFolderPath = path.substring(0, index);
		upZip(path, targetFolderPath);
		logger.debug("explodeZipFile:" + targetFolderPath);
		return targetFolderPath;
	}

	/**
	 * 将资源文件复制到外部设备
	 * 
	 * @param context
	 * @param fileName
	 * @param outerPath
	 */
	public static void assetsFile2Outer(Context context, String fileName,
			String outerPath) {

		InputStream inputStream = null;
		OutputStream outStream = null;
		try {
			// The destination is created or truncated before the asset is opened, so an asset that
			// cannot be opened still leaves an empty file at outerPath. Errors are printed, never
			// reported to the caller.
			outStream = new FileOutputStream(outerPath);
			inputStream = context.getAssets().open(fileName);

			int length = 0;
			byte[] bufer = new byte[1024];
			length = inputStream.read(bufer);
			while (length > 0) {
				outStream.write(bufer, 0, length);
				length = inputStream.read(bufer);
			}
			outStream.flush();
			inputStream.close();
			outStream.close();
			// Both streams are nulled after closing so that the finally block does not close them
			// again.
			inputStream = null;
			outStream = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the first line is read, with a 256-character buffer; an empty file gives null.
	 */
	private static String readLine(String filename) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(filename),
				256);
		try {
			return reader.readLine();
		} finally {
			reader.close();
		}
	}

	public static String getFormattedKernelVersion(String fileName) {
		try {
			return formatKernelVersion(readLine(fileName));

		} catch (IOException e) {
			logger.debug(
					"IO Exception when getting kernel version for Device Info screen",
					e);

			// Any IO error while reading the file becomes the fixed text "Unavailable".
			return "Unavailable";
		}
	}

	public static String formatKernelVersion(String rawKernelVersion) {
		// Example:
		// Linux version 3.0.31-g6fb96c9 (android-build@...) \
		// (gcc version 4.6.x-xxx 20120106 (prerelease) (GCC) ) #1 SMP PREEMPT \
		// Thu Jun 28 11:02:39 PDT 2012

		final String PROC_VERSION_REGEX = "Linux version (\\S+) " + /*
																	 * group 1:
																	 * "3.0.31-g6fb96c9"
																	 */
		"\\((\\S+?)\\) " + /* group 2: "android-build" */
		"(?:\\(gcc.+? \\)) " + /* ignore: GCC version information */
		"(#\\d+) " + /* group 3: "#1" */
		"(?:.*?)?" + /* ignore: optional SMP, PREEMPT, and any CONFIG_FLAGS */
		"((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)"; /*
											 * group 4: "Thu Jun 28 11:02:39 PDT 2012"
											 */

		Matcher m = Pattern.compile(PROC_VERSION_REGEX).matcher(rawKernelVersion);
		// matches() requires the whole line to fit the pattern. Only group 1, the version token,
		// is returned, so the example above yields "3.0.31-g6fb96c9".
		if (!m.matches()) {
			logger.debug("Regex did not match on /proc/version: "
					+ rawKernelVersion);
			return "Unavailable";
		} else if (m.groupCount() < 4) {
			logger.debug("Regex match on /proc/version only returned "
					+ m.groupCount() + " groups");
			return "Unavailable";
		} else {
			return m.group(1);
		}
	}

	public static boolean copyFile(Context context, String srcFileName,
			String destFileName) {
		// 文件夹是否存在,不存在就创建,否则后面创建不了文件
		File dirFile = new File(FileUtils.getFolderName(destFileName));
		if (!dirFile.exists()) {
			if (!dirFile.mkdirs())
				return false;
		}
		AssetManager assetManager = context.getAssets();

		InputStream is = null;
		// Only a failure to open the asset returns false. Once it is open, writeFile owns and
		// closes the stream, and its IO errors are thrown as RuntimeException instead of returned.
		try {
			is = assetManager.open(srcFileName);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return writeFile(destFileName, is);
	}
	
	public static String getFolderName(String fileName) {
		if (StringUtils.isEmpty(fileName)) {
			return fileName;
		}

		// Splits at the last File.separator: "/a/b/c.txt" gives "/a/b", and "c.txt" or "/c.txt"
		// gives "". Input that StringUtils.isEmpty accepts is returned unchanged.
		int filePosi = fileName.lastIndexOf(File.separator);
		return (filePosi == -1) ? "" : fileName.substring(0, filePosi);
	}
	
	public static boolean writeFile(String fileName, InputStream input) {
		// Overwrites the file instead of appending.
		return writeFile(fileName, input, false);
	}

	public static boolean writeFile(String fileName, InputStream input,
			boolean append) {
		return writeFile(fileName != null ? new File(fileName) : null, input,
				append);
	}
	
	public static boolean writeFile(File file, InputStream input, boolean append) {
		OutputStream output = null;
		try {
			// The result of makeDirs is not checked here; a parent that could not be made surfaces
			// as the FileNotFoundException below.
			makeDirs(file.getAbsolutePath());
			// append true adds to the end of an existing file; false truncates it.
			output = new FileOutputStream(file, append);
			byte buffer[] = new byte[1024];
			int end = 0;
			while ((end = input.read(buffer)) != -1) {
				output.write(buffer, 0, end);
			}
			output.flush();
			return true;
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			// The input stream is closed here whether or not the output stream was opened; IO errors
			// are rethrown as RuntimeException, so this overload never returns false.
			try {
				if (output != null) {
					output.close();
				}
				input.close();
			} catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			}
		}
	}

	public static boolean makeDirs(String filePath) {
		String folderName = getFolderName(filePath);
		// With no folder part in the path there is nothing to create, so false is returned.
		if (StringUtils.isEmpty(folderName)) {
			return false;
		}

		File folder = new File(folderName);
		// An existing directory gives true; otherwise the result is that of mkdirs, which is false
		// when a plain file holds that path or creation fails.
		return (folder.exists() && folder.isDirectory()) ? true : folder
				.mkdirs();
	}
}
