package com.f.cleanup;

import android.content.Context;

class CacheIndex {

    static final String NAME = "cache_index";
    static final String KEY = "entries";

    /** The index's entries (stored as one newline-separated string), or null when there is none. */
    static String[] read(Context context) {
        String entries = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY, null);
        return entries == null ? null : entries.split("\n", -1);
    }

    static void clear(Context context) {
        context.deleteSharedPreferences(NAME);
    }
}
