/*
 * Callbacks for each state of a DownloadManager download: success with a file path, failure with a
 * message, running, pending and paused.
 */
package com.cyrador.merchant.receiver;

import android.app.DownloadManager;

public interface DownLoadListener {
    void onSucceseful(String filePath);//下载成功
    void onFailed(String msg);//下载失败
    void onRunning(DownloadManager dm, Long downId);//下载中。。。
    void onPending();//等待下载
    void onPaused();//暂停下载
}
