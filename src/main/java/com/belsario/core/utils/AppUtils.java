package com.belsario.core.utils;

import android.content.Context;

import com.belsario.core.data.Preferences;

public class AppUtils {
    /** The app token (setting app_token) that keys the web service's parameters. */
    public static String getAppToken(Context context) {
        return Preferences.getInstance(context).getString("app_token");
    }
}
