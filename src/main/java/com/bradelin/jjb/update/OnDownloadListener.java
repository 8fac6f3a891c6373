/*
 * Receives a download's progress percentage and its final success or failure.
 */
package com.bradelin.jjb.update;

/**
 * 下载回调（主线程）
 */
public interface OnDownloadListener {
    void onDownloadSuccess();

    void onDownloading(int progress);

    void onDownloadFailed();
}
