package com.belsario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Base of the app's screens: toasts, network state and the waiting dialog.
 */
public class AppBaseActivity extends Activity {
    protected final ContextUtil contextUtil = new ContextUtil();
    private ProgressDialog dialog;

    public static class ContextUtil {
        /** Callable from any thread: the toast is shown on the main thread. */
        public void showToast(final Context context, final String text) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public boolean isNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void showDialog() {
        dialog = ProgressDialog.show(this, null, "正在下载,请稍候...");
    }

    /** Callable from any thread: Dialog.dismiss posts to the dialog's thread. */
    public void stopDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
