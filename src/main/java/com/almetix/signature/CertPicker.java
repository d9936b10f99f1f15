/*
 * Lets the user pick a signing certificate in a dialog drawn over other apps. showCertDialog fills
 * a spinner in one of two modes: certificate files found on external storage, with a password box,
 * or the names held in certNames, without one; chooseFromFile opens the file mode. A
 * CertPickerHandler bound to this instance turns status message codes into text in statusText, and
 * opens the name mode once certList has entries. Each new dialog first dismisses the previous one
 * from this picker, and the OK button is wired to a ConfirmClickListener given the spinner,
 * password box and mode.
 */
package com.almetix.signature;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.almetix.iappoffice.R;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 证书拾取器
 */
public class CertPicker {
    TextView statusText;
    AlertDialog dialog;
    /* Messages */
    static final int msgLoadingCerts = 1;
    /**
     * Message codes read from msg.what by CertPickerHandler; they are its switch labels, so each
     * value must stay distinct.
     */
    static final int msgCertNameFailed = 2;
    static final int msgLoadingCertInfo = 3;
    static final int msgCertInfoFailed = 4;
    static final int msgNoCerts = 5;
    static final int msgNoDevice = 6;
    static final int msgConnectFailed = 7;
    static final int msgLoginFailed = 8;
    /**
     * Built in the field initializer with Handler's no-argument constructor, so it binds to the
     * Looper of the thread that constructs this CertPicker, and its messages are handled on that
     * thread.
     */
    private Handler handler = new CertPickerHandler(this);
    /**
     * Holds the last dialog shown so the next showCertDialog call can dismiss it, keeping at most
     * one picker from this instance open.
     */
    private AlertDialog pendingDialog;
    SOF_K5AppLib appLib;

    /**
     * CertPickerHandler only checks whether this has entries before opening the name mode; the
     * spinner in that mode is filled from certNames, not from here.
     */
    public List<Map<String, String>> certList = new ArrayList<Map<String, String>>();
    private android.app.AlertDialog spareDialog = null;
    List<String> certNames = new ArrayList<>();
    Context context;

    public CertPicker(Context context) {
        this.context = context;
    }

    /**
     * In file mode (showRadio true) the spinner lists full file paths and the password box stays
     * visible; in name mode it lists certNames and the password box and its label are hidden.
     */
    void showCertDialog(boolean showRadio) {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        LayoutInflater factory = LayoutInflater.from(context);
        final View certDialog = factory.inflate(R.layout.diglog_layout, null);
        Spinner certNameList = (Spinner) certDialog.findViewById(R.id.cert_list);
        final EditText pwdInput = (EditText) certDialog.findViewById(R.id.input_pwd);
        TextView info = (TextView) certDialog.findViewById(R.id.pwd_info);
        final Button ok = (Button) certDialog.findViewById(R.id.ok);
        if (showRadio) {
            // Files are chosen by PfxFileFilter.
            File rootDir = new File("mnt/sdcard/");
            // 获取证书
            File[] pfxFiles = rootDir.listFiles(new PfxFileFilter(this));
            // listFiles returns null when the path is not a readable directory; the length then
            // falls to 0 and the spinner is left empty.
            String[] certFiles = new String[pfxFiles == null ? 0 : pfxFiles.length];
            for (int i = 0; i < certFiles.length; i++) {
                certFiles[i] = pfxFiles[i].getAbsolutePath();
            }
            if (certFiles != null) {
                // 添加
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, certFiles);
                // 设置样式
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // 加载适配器
                certNameList.setAdapter(adapter);
            }
        } else {
            info.setVisibility(View.GONE);
            pwdInput.setVisibility(View.GONE);
            // certNames is copied into an array for the adapter; an empty list gives an empty
            // spinner.
            String[] certNameArr = new String[certNames.size()];
            for (int i = 0; i < certNames.size(); i++) {
                certNameArr[i] = certNames.get(i);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, certNameArr);
            // 设置样式
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 加载适配器
            certNameList.setAdapter(adapter);
        }

        // The listener gets this picker, the password box, the mode flag and the spinner; no other
        // button handler is set on the dialog here.
        ok.setOnClickListener(new ConfirmClickListener(this, pwdInput, showRadio, certNameList));

        dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.setTitle("选择证书");
        dialog.setView(certDialog);
        // A dialog not tied to an activity window needs an overlay window type:
        // TYPE_APPLICATION_OVERLAY from Android 8.0 (API 26), TYPE_SYSTEM_ALERT before it; both
        // require the overlay permission.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        pendingDialog = dialog;
    }

    /**
     * Entry point for the file mode, with password entry.
     */
    public void chooseFromFile() {
        showCertDialog(true);
    }

    SignCallback callback;

    public void setCallback(SignCallback callback) {
        this.callback = callback;
    }
}
