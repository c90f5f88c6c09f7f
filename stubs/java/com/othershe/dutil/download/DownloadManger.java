// Stand-in for the DUtil download library (com.othershe.dutil, not served); downloads with okhttp.
package com.othershe.dutil.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.othershe.dutil.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs downloads with okhttp and keeps them by url, so that cancel(url) and destroy(url) can stop
 * one. The file is written to path/name; a cancelled or failed download leaves no file.
 */
public class DownloadManger {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, Call> RUNNING = new HashMap<>();

    private final String url;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadManger(Context context, String url, String path, String name) {
        this.url = url;
        this.file = new File(path, name);
    }

    public DownloadManger start(final DownloadCallback callback) {
        final Call call;
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("下载地址无效");
                }
            });
            return this;
        }
        synchronized (RUNNING) {
            RUNNING.put(url, call);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(call, callback);
            }
        }, "download").start();
        return this;
    }

    private void fetch(Call call, final DownloadCallback callback) {
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            final long total = body.contentLength();
            post(callback, 0, total, true);
            file.getParentFile().mkdirs();
            long done = 0;
            int shown = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != shown || total <= 0) {
                        shown = percent;
                        post(callback, done, total, false);
                    }
                }
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(file);
                }
            });
        } catch (final IOException e) {
            file.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (call.isCanceled()) {
                        callback.onCancel();
                    } else {
                        callback.onError(e.getMessage());
                    }
                }
            });
        } finally {
            synchronized (RUNNING) {
                RUNNING.remove(url);
            }
        }
    }

    private void post(final DownloadCallback callback, final long done, final long total, final boolean start) {
        final float progress = total > 0 ? done * 100f / total : 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    callback.onStart(done, total, progress);
                } else {
                    callback.onProgress(done, total, progress);
                }
            }
        });
    }

    /** Stops the download of that url, if it is running. */
    public void cancel(String url) {
        synchronized (RUNNING) {
            Call call = RUNNING.remove(url);
            if (call != null) {
                call.cancel();
            }
        }
    }

    /** Drops the download of that url: stops it if it is still running. */
    public void destroy(String url) {
        cancel(url);
    }
}
