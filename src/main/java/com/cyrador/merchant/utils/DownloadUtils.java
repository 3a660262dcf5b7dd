/*
 * Starts one download through DownloadManager and follows it two ways: a ContentObserver on the
 * system download table, which fires on every progress change, and the completion broadcast. Both
 * end in checkStatus, which queries the row of downloadId and passes each new status to the
 * listener once, deduplicated by lastStatus. A final status, or the row disappearing, unregisters
 * both watchers, so an instance serves one download at a time.
 */
package com.cyrador.merchant.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.receiver.DownLoadListener;

import java.io.File;

/**
 * Downloads the new APK through the system DownloadManager into the folder apkDir of external
 * storage (GlobalConfig.SD_PATH + apkDir + "/" + fileName, where the update code looks for it) and
 * reports each change of the download's state to the DownLoadListener (pending, running with the
 * manager and id, paused, then success or failure with the file name).
 */
public class DownloadUtils {
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * The application context keeps the receiver and observer from holding an activity alive while
     * the download runs.
     */
    private final Context mContext;
    private DownloadManager downloadManager;
    private long downloadId;
    private String fileName;
    /**
     * -1 matches no DownloadManager status, so the first status read is always reported.
     */
    private int lastStatus = -1;
    private DownLoadListener listener;
    /**
     * Guards unregister and the missing-row failure so each runs only once, even when several
     * callbacks arrive after the end.
     */
    private boolean registered;

    public DownloadUtils(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void downloadAPK(String url, String apkDir, String fileName, DownLoadListener listener) {
        this.fileName = fileName;
        this.listener = listener;
        // A bad url or a missing DownloadManager lands in the catch: the listener gets onFailed
        // and nothing is registered.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(fileName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setVisibleInDownloadsUi(true);
            // apkDir is no standard public directory (Download, Pictures, ...), so the file's place is
            // given as a file Uri
            request.setDestinationUri(Uri.fromFile(new File(GlobalConfig.SD_PATH + apkDir, fileName)));
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailed(fileName);
            }
            return;
        }
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mContext.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
        registered = true;
        // Reports the current status right away instead of waiting for the first change.
        checkStatus();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completions of other downloads are ignored.
            if (id == downloadId) {
                checkStatus();
            }
        }
    };

    /**
     * The system's download table changes as the download moves on (pending, running, paused).
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            checkStatus();
        }
    };

    private void checkStatus() {
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try {
            // No row means the download is gone from the system table; registered makes sure this
            // is reported as a failure only once.
            if (!cursor.moveToFirst()) {
                if (registered) {
                    unregister();
                    if (listener != null) {
                        listener.onFailed(fileName);
                    }
                }
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // The observer fires many times with the status unchanged while the file arrives; only
            // a change reaches the listener, so onRunning comes once per switch to running.
            if (listener == null || status == lastStatus) {
                return;
            }
            lastStatus = status;
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    listener.onPaused();
                    break;
                case DownloadManager.STATUS_PENDING:
                    listener.onPending();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    listener.onRunning(downloadManager, downloadId);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Unregistering before the listener call means no later change can report
                    // again after success or failure.
                    unregister();
                    listener.onSucceseful(fileName);
                    break;
                case DownloadManager.STATUS_FAILED:
                    unregister();
                    listener.onFailed(fileName);
                    break;
                default:
                    break;
            }
        } finally {
            cursor.close();
        }
    }

    private void unregister() {
        if (registered) {
            registered = false;
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // ignoring it still lets the observer be removed.
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
