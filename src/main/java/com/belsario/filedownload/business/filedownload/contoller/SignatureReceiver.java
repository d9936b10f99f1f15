/*
 * Handles the two actions FileDownLoadFun registers it for. An image path from the extras is
 * passed to the static a on com.almetix.b.a_2, and a RemoteException is only printed. The
 * full-signature action calls the static a with the activity, its docName and 1.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * 委用WPS套件  输入签字广播
 *
 *
 */
class SignatureReceiver extends BroadcastReceiver {
    final FileDownLoadFun activity;
    SignatureReceiver(FileDownLoadFun activity){
        super();
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // 接收指定路径的图片
        if ("com.almetix.imgpath".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            String result = bundle.getString("imgpath");
            try {
                com.almetix.b.a_2.a(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // 显示全屏签名
        else if ("com.almetix.iappoffice.fullsignature.show".equals(intent.getAction())) {
            com.almetix.b.a_2.a(activity, activity.docName, 1);
        }
    }
}
