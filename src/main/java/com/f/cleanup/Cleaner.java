package com.f.cleanup;

import android.content.Context;

import data.store.LocalStore;

public class Cleaner {

    final Context context;

    public Cleaner(Context context) {
        this.context = context;
    }

    // The store whose info file is checked and deleted is the local store itself.
    LocalStore getStorage() {
        return LocalStore.getInstance(context);
    }

    public void run() {
        new ClearTask(this).clearCache();
    }
}
