/*
 * Clears the app's cached local data only when the cache index holds both required entries: the
 * local store is emptied, the info file is removed if present, then the index itself is cleared.
 */
package com.f.cleanup;

import data.store.LocalStore;

import android.text.TextUtils;

class ClearTask extends CleanupJob {

    final Cleaner owner;

    ClearTask(Cleaner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void clearCache() {
        String cacheDir[] = CacheIndex.read(owner.context);
        if (cacheDir == null || TextUtils.isEmpty(cacheDir[0]) || TextUtils.isEmpty(cacheDir[1])) return;
        boolean infoFileExists = owner.getStorage().exists(owner.context);
        LocalStore.getInstance(owner.context).clear();
        if (infoFileExists) owner.getStorage().delete(owner.context);
        CacheIndex.clear(owner.context);
    }
}
