// Stand-in for the DUtil download library (com.othershe.dutil, not served); downloads with okhttp.
package com.othershe.dutil.callback;

import java.io.File;

/** A download's progress and outcome, on the main thread; progress runs from 0 to 100. */
public interface DownloadCallback {

    void onStart(long currentOffset, long totalLength, float progress);

    void onProgress(long currentOffset, long totalLength, float progress);

    void onFinish(File file);

    void onCancel();

    void onPause();

    void onError(String msg);

    void onWait();
}
