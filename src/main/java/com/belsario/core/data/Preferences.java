package com.belsario.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (SharedPreferences "belsario"); a value never stored reads "".
 * The settings service_url and app_token live in the same file.
 */
public class Preferences {
    public static final String NAME = "belsario";
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context context) {
        instance = new Preferences(context.getApplicationContext());
        return instance;
    }

    /** The instance made by the last getInstance(Context). */
    public static synchronized Preferences getInstance() {
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getDocName() {
        return getString("doc_name");
    }

    public String getStrKey(String fileName) {
        return getString("strkey." + fileName);
    }
}
