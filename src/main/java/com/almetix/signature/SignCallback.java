/*
 * Receives the certificate chosen in CertPicker: either a device certificate name with its
 * SOF_K5AppLib, or a .pfx file path with its password.
 */
package com.almetix.signature;

import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

public interface SignCallback {
    void onDeviceCertSelected(SOF_K5AppLib appLib, String certName);
    void onFileCertSelected(String certFileName, String password);
}
