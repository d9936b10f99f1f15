/*
 * Accepts only regular files whose name ends in ".pfx", ignoring letter case. It is used as the
 * listFiles filter in CertPicker.showCertDialog.
 */
package com.almetix.signature;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class PfxFileFilter implements FileFilter {
    PfxFileFilter(CertPicker certPicker) {
        this.certPicker = certPicker;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) return false;
        // Lower-casing first means that, for example, "KEY.PFX" and "key.Pfx" both pass.
        String name = file.getName().toLowerCase(Locale.getDefault());
        return name.endsWith(".pfx");
    }

    final private CertPicker certPicker;
}
