/*
 * Maps each CertPicker message code to a status line in the picker's statusText, running on the
 * Looper the handler was created on, so statusText must be set before any such message arrives.
 * The no-certificates code instead checks certList: with entries it opens the picker dialog in
 * name mode, otherwise it builds the info layout with a no-certificate message. Codes not listed
 * fall to the default branch and are ignored.
 */
package com.almetix.signature;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almetix.iappoffice.R;

class CertPickerHandler extends Handler {
    /**
     * Keeps the owning picker to reach its statusText, certList, context and dialog method.
     */
    CertPickerHandler(CertPicker certPicker) {
        this.certPicker = certPicker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CertPicker.msgLoadingCerts:
                certPicker.statusText.setText("获取证书列表中...");
                break;
            case CertPicker.msgCertNameFailed:
                certPicker.statusText.setText("获取证书名失败");
                break;
            case CertPicker.msgLoadingCertInfo:
                certPicker.statusText.setText("获取证书信息中...");
                break;
            case CertPicker.msgCertInfoFailed:
                certPicker.statusText.setText("获取证书信息失败");
                break;
            case CertPicker.msgNoCerts:
                // The name mode lists certNames, so certList only decides whether the dialog opens
                // at all.
                if (certPicker.certList.size() > 0) {
                    certPicker.showCertDialog(false);
                } else {
                    TextView textView;
                    LayoutInflater certPickerFactory = LayoutInflater.from(certPicker.context);
                    final View certPickerDialog = certPickerFactory.inflate(R.layout.show_info, null);
                    textView = (TextView) certPickerDialog.findViewById(R.id.tv_info);
                    textView.setText("没有证书");
                }

                break;
            case CertPicker.msgNoDevice:
                certPicker.statusText.setText("没有找到相关蓝牙设备！");
                break;
            case CertPicker.msgConnectFailed:
                certPicker.statusText.setText("连接设备失败！");
                break;
            case CertPicker.msgLoginFailed:
                certPicker.statusText.setText("登录失败！");
                break;
            default:
                break;
        }
    }

    private final CertPicker certPicker;
}
