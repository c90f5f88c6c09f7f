package cn.dordara.catering.utils;

import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

public class Base64Utils {
    /**
     * 将base64转换成文件
     * @param filePath 文件保存路径(如：/dir/)
     * @param base64Str 文件字符串
     * @param fileName 文件名称及后缀(如：123.png)
     * @return 目标文件，出错时可能为 null
     */
    public static File base64ToFile(String filePath, String base64Str, String fileName) {
        // 创建文件目录
        File dir = new File(filePath);
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos  = null;
        File file = null;
        try {
            byte[] bytes = new byte[0];
            // java.util.Base64 exists only from API 26. Below that, android.util.Base64 is used.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                Base64.Decoder decoder = Base64.getDecoder();
                bytes = decoder.decode(base64Str);
            } else {
                bytes = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT);
            }
            // This is set before the stream opens; it is reset to null if decoding or writing fails.
            file = new File(filePath + "/" + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // bos closes first so that its buffer is flushed into fos.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    file = null;
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }
}
