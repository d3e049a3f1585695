/*
 * Stand-in for com.coolerfall.download.DownloadCallback, which no registry serves: the callbacks
 * a download reports, each doing nothing unless overridden.
 */
package com.coolerfall.download;

public abstract class DownloadCallback {
    public void onStart(int id, long totalBytes) {
    }

    public void onRetry(int id) {
    }

    public void onProgress(int id, long progress, long totalBytes) {
    }

    public void onSuccess(int id, String path) {
    }

    public void onFailure(int id, int statusCode, String errMsg) {
    }
}
