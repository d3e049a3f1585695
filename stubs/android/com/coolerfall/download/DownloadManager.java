/*
 * Stand-in for com.coolerfall.download.DownloadManager, which no registry serves: the app only
 * builds one (nothing is queued), so it keeps the builder's settings and nothing more.
 */
package com.coolerfall.download;

import android.content.Context;

public class DownloadManager {
    private final Context context;
    private final OkHttpDownloader downloader;
    private final int threadPoolSize;
    private final Logger logger;

    /**
     * Only stores the settings. The library's constructor also starts a request queue of
     * threadPoolSize download threads, which this stub never does.
     */
    private DownloadManager(Builder builder) {
        this.context = builder.context;
        this.downloader = builder.downloader;
        this.threadPoolSize = builder.threadPoolSize;
        this.logger = builder.logger;
    }

    public static class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize;
        private Logger logger;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
