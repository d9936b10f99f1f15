/*
 * Runs license registration off the UI thread and reports the outcome in a dialog. The constructor
 * picks a worker by whether the license info decrypts, then starts execution. doInBackground
 * delegates to that worker, and onPostExecute passes the coded result to showResult, which maps
 * the code to the message table built by initPaths. A RegisterCallback set through setCallback is
 * invoked when the dialog's exit button is pressed.
 */
package com.almetix.license;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;

@SuppressLint("NewApi")
public class RegisterTask extends AsyncTask<Void, Integer, SparseArray<String>> {

    /**
     * Static, so one switch enables the verbose result log for every instance.
     */
    public static boolean debug = false;

    protected Context context;
    protected SparseArray<String> messages;
    protected RegisterCallback callback;
    protected AlertDialog dialog;
    protected long remainingDays;
    /**
     * Static and reassigned by each constructor call, so all instances share the most recently set
     * path.
     */
    protected static String licPath;
    /**
     * Set only by the five-argument constructor, and used by doRegister to perform the
     * registration.
     */
    private RegisterTask worker;

    public RegisterTask() {
    }

    public RegisterTask(Context context, String applyLicenseInfo, String userToken, String licenseKey, String machineID) {
        this.context = context;
        initPaths();
        // Becomes 1 only when decryption returns a value, which selects the worker that also
        // receives the token, key and machine ID.
        int i = 0;
        if (!TextUtils.isEmpty(applyLicenseInfo)) {
            try {
                String xxx = ResponseCipher.decrypt(applyLicenseInfo, "CIPHER_KEY_PLACEHOLDER", 0);
                if (xxx != null) {
                    i = 1;
                }
                if (i != 0) {
                    Log.v("AppRegister", "AppRegisterTask");
                    worker = AppRegister.getInstance(context, applyLicenseInfo, licPath, userToken, licenseKey, machineID);
                } else {
                    Log.v("AppRegister", "AlmeTixPermitManage");
                    worker = AppRegisterTask.getInstance(context, applyLicenseInfo, licPath);

                }
                // Reached only after a worker is assigned; an exception from decryption or worker
                // creation skips execution and shows an exit dialog instead.
                this.execute();

            } catch (Exception e) {
                Log.e("AppRegister", "AppRegister Exception=" + e.toString());
                this.showDialog("提示", "注册异常：" + e.toString(), true, false);
            }
        } else {
            this.showDialog("提示", "注册授权信息为空！", true, false);
        }

    }

    private void initPaths() {
        // The license file lives under this package-specific directory, which is created first if
        // absent.
        String basedir ="/sdcard/Android/data/" + this.context.getPackageName();
        File f = new File(basedir);
        if (!f.exists()) {
            f.mkdirs();
        }
        licPath = basedir + "/iApp.lic";
        // Codes 104 and 300 hold message prefixes that showResult completes with the reason taken
        // from the result.
        messages = new SparseArray<String>();
        messages.put(100, "试用许可已到期，请联系示例公司！");
        messages.put(101, "授权文件时间无效，且网络异常！");
        messages.put(102, "期限许可已到期，请联系示例公司！");
        messages.put(103, "授权文件时间无效！");
        messages.put(104, "注册失败，原因：");
        messages.put(105, "单位名称、授权码、设备唯一号匹配不成功！系统将自动删除本地注册文件！");
        messages.put(106, "网络异常！");
        messages.put(107, "注册授权信息为空！");
        messages.put(110, "注册授权信息异常！");
        messages.put(300, "注册失败，原因：");
        messages.put(108, "产品不匹配！");
        messages.put(109, "本地授权文件异常，请手动删除后再操作！");
        messages.put(111, "期限许可未生效！");

    }

    private void showDialog(String title, String message, boolean hasExit, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(message);
        builder.setTitle(title);
        if (hasExit) {
            builder.setPositiveButton("退出", null);
        }
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.show();
        // The button can be fetched only after show() has created the dialog's views.
        android.widget.Button positiveButton = dialog
                .getButton(DialogInterface.BUTTON_POSITIVE);
        // the positive button only exists when an exit button was requested
        if (positiveButton != null) {
            // Setting the button's listener directly means a click calls the callback without the
            // dialog dismissing itself, so dismissing needs an explicit call such as
            // dismissAndFinish.
            positiveButton.setOnClickListener(new RegisterClickListener(this));
        }
    }

    protected SparseArray<String> doRegister(Void... params) {
        return worker.doRegister(params);
    }

    /**
     * Maps codes "0" to "3" to license type names; any other code gives an empty string, and a
     * null type throws.
     */
    public String describeLicenseType(String type) {
        String msg = "";
        if (type.equals("0")) {
            msg = "永久许可";
        } else if (type.equals("1")) {
            msg = "期限许可";
        } else if (type.equals("2")) {
            msg = "无限许可";
        } else if (type.equals("3")) {
            msg = "试用许可";
        }
        return msg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SparseArray<String> doInBackground(Void... params) {
        return this.doRegister(params);
    }

    public void dismissAndFinish(Activity activity) {
        if (this.dialog != null)
            this.dialog.dismiss();
        // The activity is finished even when no dialog was ever shown.
        activity.finish();
    }

    protected void showResult(SparseArray<String> result) {
        super.onPostExecute(result);
        // Only the first entry is read, so the result must hold at least one.
        int register_result_key = result.keyAt(0);
        String register_result_value = result.valueAt(0);
        String[] strXMLvalue = register_result_value.split(",");
        String tempResultValue = "";
        // A value with more than two comma-separated fields takes its third field, otherwise the
        // first; "x,y,30" gives "30", "x,y" gives "x", and "30" stays "30".
        if (strXMLvalue.length > 2) {
            tempResultValue = strXMLvalue[2];
        } else {
            tempResultValue = strXMLvalue[0];
        }

        if (debug)
            Log.v("AppRegister", "test register_result_key:" + register_result_key + ",register_result_value==" + register_result_value);
        String msg = "";
        String title = "";
        boolean hasExit = false;
        boolean hasCancelable = false;
        boolean shouldShow = true;
        // Codes 201 and 202 produce no dialog.
        if (register_result_key == 201 || register_result_key == 202) {
            shouldShow = false;
        } else if (register_result_key == 200) {
            hasCancelable = true;
            // For code 200 the chosen field must be a whole number of days or parsing throws; this
            // dialog is cancelable and has no exit button.
            remainingDays = Long.parseLong(tempResultValue);
            title = "温馨提示";
            msg = "示例公司：您的软件还有" + remainingDays + "天将过期，请及时注册！";
        } else if (register_result_key == 104 || register_result_key == 300) {
            hasExit = true;
            title = "注册失败";
            msg = this.messages.get(register_result_key) + tempResultValue;
        } else {
            hasExit = true;
            title = "提示";
            // Codes with no entry in the message table fall back to a generic unknown-error text.
            msg = !TextUtils.isEmpty(this.messages.get(register_result_key)) ? this.messages
                    .get(register_result_key) : "未知异常";
        }
        if (shouldShow)
            this.showDialog(title, msg, hasExit, hasCancelable);
    }


    public void setCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(SparseArray<String> result) {
        this.showResult(result);
    }
}
