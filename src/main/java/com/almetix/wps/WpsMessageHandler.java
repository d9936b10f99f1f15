/*
 * Handler that maps message codes to UI actions on the thread that created it. It shows fixed
 * messages, shows or dismisses the shared progress dialog, and sets pageImager's decoded flag from
 * arg1. For code 9 it starts certificate selection, whose result DocumentSignCallback handles.
 */
package com.almetix.wps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.almetix.signature.CertPicker;
import com.almetix.signature.SignatureData;
import com.almetix.signature.WordSigner;

/**
 * WPS 信息接收
 */
 class WpsMessageHandler extends Handler
{
    @SuppressLint("NewApi")
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case -1:
                WpsOfficeActivity.showMessage("产品未注册！");
                break;
            case 0:
                if (msg.arg1 == 0)
                {
                    WpsOfficeActivity.pageImager.setDecoded(true);
                    
                    WpsOfficeActivity.showMessage("加载页面截图失败");
                }
                else
                {
                    WpsOfficeActivity.pageImager.setDecoded(false);
                }
                break;
            case 1:
                Log.d(WpsOfficeActivity.TAG, "progressDialog show");
                // The dialog text is read from progressMessage when code 1 is handled, so senders
                // set that field before posting the message.
                WpsOfficeActivity.progressDialog = ProgressDialog.show(
                        WpsOfficeActivity.activity,
                        "提示",
                        WpsOfficeActivity.progressMessage,
                        true);
                break;

            case 2:
                Log.d(WpsOfficeActivity.TAG, "progressDialog gone");
                // The guard makes code 2 harmless when no dialog was shown or it is already
                // hidden.
                if(WpsOfficeActivity.progressDialog !=null)
                    if(WpsOfficeActivity.progressDialog.isShowing())
                        WpsOfficeActivity.progressDialog.dismiss();
                break;

            case 3:
                Log.d(WpsOfficeActivity.TAG, "signature Dialog show");
            	break;
            case 6:
            	WpsOfficeActivity.showMessage("文档处于保护状态，请先解保护！");
            	break;
            case 7:
            	WpsOfficeActivity.showMessage("验证成功！");
            	break;
            case 8:
            	WpsOfficeActivity.showMessage("验证失败！");
            	break;
            case 9:
            	CertPicker certPicker = new CertPicker(WpsOfficeActivity.appContext);
                certPicker.chooseFromFile();
                // The signer wraps the shared document as it stands when code 9 arrives, and each
                // request gets a fresh SignatureData.
                final WordSigner signer = new WordSigner(WpsOfficeActivity.document);
                final SignatureData signatureData = new SignatureData();
                certPicker.setCallback(new DocumentSignCallback(this, signer, signatureData));
                break;
            case 10:
            	WpsOfficeActivity.showMessage("WPS未安装！");
        }
        // The base handler is called for every code after the switch.
        super.handleMessage(msg);
    }
}
