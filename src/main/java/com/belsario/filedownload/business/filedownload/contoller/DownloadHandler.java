/*
 * Runs on the main looper, so the download may post progress from any thread; each message tagged
 * with the progress bar's id hands its totalSize and progress ints to onDownloadProgress.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsario.filedownload.R;

/**
 * Hands the download's progress messages to the screen on the main thread.
 */
class DownloadHandler extends Handler {
    private final FileDownLoadFun activity;

    DownloadHandler(FileDownLoadFun activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with other what codes are dropped.
        if (msg.what == R.id.pb_tv_file_download_progress) {
            activity.onDownloadProgress(msg.getData().getInt("totalSize"), msg.getData().getInt("progress"));
        }
    }
}
