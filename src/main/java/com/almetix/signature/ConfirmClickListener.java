/*
 * Handles the OK button of the certificate dialog. In file mode it requires a non-empty password,
 * then passes the selected path and the password to onFileCertSelected. In device mode it passes
 * the picker's appLib and the selected name to onDeviceCertSelected. After either callback
 * returns, it closes the picker's dialog.
 */
package com.almetix.signature;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(CertPicker certPicker, EditText pwdInput, boolean showRadio, Spinner certNameList) {
        this.certPicker = certPicker;
        this.pwdInput = pwdInput;
        this.showRadio = showRadio;
        this.certNameList = certNameList;
    }

    @Override
    public void onClick(View v) {
        // 获取输入密码
        String pwd = pwdInput.getText().toString();
        if (showRadio) {
            // 选择本地证书回调
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(certPicker.context, "请输入密码", Toast.LENGTH_LONG).show();
                // Returning here keeps the dialog open, so the user can type a password and press
                // OK again.
                return;
            }
            // getSelectedItem returns the String that the adapter holds, or null if the Spinner
            // has no entries.
            certPicker.callback.onFileCertSelected((String) certNameList.getSelectedItem(), pwd);
        } else {
            // 选择设备证书回调
            certPicker.callback.onDeviceCertSelected(certPicker.appLib, (String) certNameList.getSelectedItem());
        }

        // This is reached only after the callback returns. If the callback throws, the dialog
        // stays open.
        certPicker.dialog.dismiss();
    }

    final private CertPicker certPicker;
    final private EditText pwdInput;
    final private Spinner certNameList;
    private final boolean showRadio;
}
