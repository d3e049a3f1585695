/*
 * Stand-in for com.coolerfall.download.OkHttpDownloader, which no registry serves: it holds the
 * OkHttp client that the app hands to DownloadManager.Builder.
 */
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public final class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
