package data.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/** The app's local store: one SharedPreferences file, which is also its info file. */
public class LocalStore {

    public static final String NAME = "local_store";

    private final SharedPreferences prefs;

    private LocalStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static LocalStore getInstance(Context context) {
        return new LocalStore(context);
    }

    // commit() writes the file even when nothing changed, so an empty store is left as it is.
    public void clear() {
        if (!prefs.getAll().isEmpty()) prefs.edit().clear().commit();
    }

    public boolean exists(Context context) {
        return new File(context.getDataDir(), "shared_prefs/" + NAME + ".xml").exists();
    }

    public void delete(Context context) {
        context.deleteSharedPreferences(NAME);
    }
}
