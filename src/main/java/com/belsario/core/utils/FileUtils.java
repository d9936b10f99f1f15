package com.belsario.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.belsario.core.data.Preferences;

import java.io.File;

public class FileUtils {
    /** The web service's base URL (setting service_url), e.g. http://127.0.0.1:8080. */
    public static String getServiceUrl(Context context) {
        return Preferences.getInstance(context).getString("service_url");
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's folder on external storage, ending with "/". */
    public static String getStoragePath(Context context) {
        return context.getExternalFilesDir(null).getPath() + "/";
    }

    /** ACTION_VIEW on file with the MIME type of its extension. */
    public static Intent getOpenFileIntent(Context context, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }
}
