/*
 * Receives the broadcasts that FileDownLoadFun.registerReceivers registers for it and only logs
 * which known action arrived, under the tag bbb; it changes no state.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * office的文件的事件监听
 *
 */
class FileActionReceiver extends BroadcastReceiver {
    final FileDownLoadFun activity;

    FileActionReceiver(FileDownLoadFun activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The showHandwrite and close-system-dialogs actions are also registered for this receiver
        // but match no branch, so they are received and ignored.
        if ("com.almetix.iappoffice.back".equals(intent.getAction())) {
            Log.d("bbb", "key back down");
        }else if("com.almetix.iappoffice.home".equals(intent.getAction())) {
            Log.d("bbb", "key home down");
        }else if("com.almetix.iappoffice.save".equals(intent.getAction())) {
            Log.d("bbb", "file save");
        }else if("com.almetix.iappoffice.close".equals(intent.getAction())) {
            Log.d("bbb", "file close");
        }else if("com.almetix.notfind.office".equals(intent.getAction())) {
            Log.d("bbb", "wps office not find");
        }else if ("com.almetix.iappoffice.save.pic".equals(intent.getAction())) {
            Log.d("bbb", "office save pic over");
        }else if ("com.almetix.file.saveas.end".equals(intent.getAction())) {
            Log.d("bbb", "office save as pdf over");
        }
    }
}
