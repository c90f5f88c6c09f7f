/*
 * Downloads a file, such as an app package, with OkHttpUtils into the root of external storage
 * under the given file name, and passes progress, completion and failure to a listener. Exceptions
 * thrown while building or starting the request are caught and reported through the same error
 * callback as download failures.
 */
package cn.dordara.catering.presenter.model;

import android.os.Environment;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * OkHttpUtils 下载APP
 */

public class DownLoadModel {

    private static DownLoadModel mInstance;
    public static DownLoadModel getInstance(){
        if (mInstance == null) {
            mInstance = new DownLoadModel();
        }
        return mInstance;
    }

    /**
     * url is the source, and strPath is used as the file name inside the external storage
     * directory, not as a full path.
     */
    public void downloadApp(final OnDownloadListener onListener, String url, String strPath){
        try {
            OkHttpUtils.get().url(url)
                    .build()
                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), strPath) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("tchl","onError:" + Thread.currentThread().getName());
                            onListener.onDownloadError(e.toString());
                        }
                        @Override
                        public void onResponse(File response, int id) {
                            Log.i("tchl","onResponse:" + Thread.currentThread().getName());
                            onListener.onDownloadSuccess(response);
                        }
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // Progress arrives as a fraction from 0 to 1 and is cut down to a
                            // whole percent; for example, 0.456 becomes 45.
                            onListener.onProgress((int) (100 * progress));
                        }
                    });
        } catch (Exception e) {
            onListener.onDownloadError(e.toString());
        }
    }

    public interface OnDownloadListener{
        void onDownloadSuccess(File file);
        void onDownloadError(String errorMsg);
        void onProgress(int dl);
    }

}
