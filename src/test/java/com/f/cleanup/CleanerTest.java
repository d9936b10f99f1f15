/*
 * Checks that Cleaner.run wipes the LocalStore preferences, its info file and the cache index when
 * the index holds two non-empty entries. It must touch nothing when the index is absent or either
 * of its two entries is empty. Each test seeds the index and the store through SharedPreferences
 * directly and reads them back after running the cleaner.
 */
package com.f.cleanup;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import data.store.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences store() {
        return app.getSharedPreferences(LocalStore.NAME, Context.MODE_PRIVATE);
    }

    private void index(String entries) {
        // The index is a single newline-separated string under CacheIndex.KEY.
        app.getSharedPreferences(CacheIndex.NAME, Context.MODE_PRIVATE).edit().putString(CacheIndex.KEY, entries).commit();
    }

    private boolean infoFile() {
        return LocalStore.getInstance(app).exists(app);
    }

    @Test
    public void clearsStoreInfoFileAndIndex() {
        index("/cache/a\n/cache/b");
        store().edit().putString("k", "v").commit();
        // Writing to the store is expected to create its info file, so there is one for the
        // cleaner to delete.
        assertTrue(infoFile());
        new Cleaner(app).run();
        assertTrue(store().getAll().isEmpty());
        assertFalse(infoFile());
        assertNull(CacheIndex.read(app));
    }

    @Test
    public void clearsNothingWithoutIndexOrWithAnEmptyFirstOrSecondEntry() {
        store().edit().putString("k", "v").commit();
        // null comes first, since no call here removes an index once written; for /cache/a\n, read
        // returns /cache/a and an empty entry, which join back to the original string.
        for (String entries : new String[] {null, "\n/cache/b", "/cache/a\n"}) {
            if (entries != null) index(entries);
            new Cleaner(app).run();
            assertEquals("v", store().getString("k", null));
            assertTrue(infoFile());
            assertEquals(entries, entries == null ? CacheIndex.read(app) : String.join("\n", CacheIndex.read(app)));
        }
    }

    @Test
    public void leavesNoInfoFileWhenThereWasNone() {
        index("/cache/a\n/cache/b");
        // Running with no store data must not create the info file.
        new Cleaner(app).run();
        assertFalse(infoFile());
        assertNull(CacheIndex.read(app));
    }
}
