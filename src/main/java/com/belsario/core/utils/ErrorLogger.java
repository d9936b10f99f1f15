package com.belsario.core.utils;

import android.util.Log;

public class ErrorLogger {
    /** Logs e under the class name of the object it happened in. */
    public static void log(Exception e, Object where) {
        Log.e(where.getClass().getSimpleName(), String.valueOf(e.getMessage()), e);
    }
}
