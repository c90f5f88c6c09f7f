// Stand-in for the DUtil download library (com.othershe.dutil, not served); downloads with okhttp.
package com.othershe.dutil;

import android.content.Context;

import com.othershe.dutil.download.DownloadManger;

/** Entry point: DUtil.init(context).url(..).name(..).path(..).build().start(callback). */
public class DUtil {

    public static Builder init(Context context) {
        return new Builder(context);
    }

    /** One download: where from, and the folder and file name to save it as. */
    public static class Builder {
        private final Context context;
        private String url;
        private String name;
        private String path;
        private int childTaskCount = 1;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        /** The number of parts to fetch at once; this stand-in always fetches in one stream. */
        public Builder childTaskCount(int childTaskCount) {
            this.childTaskCount = childTaskCount;
            return this;
        }

        public DownloadManger build() {
            return new DownloadManger(context, url, path, name);
        }
    }
}
