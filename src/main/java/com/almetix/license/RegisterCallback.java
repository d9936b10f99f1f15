package com.almetix.license;

/**
 * Not called from dialogs without an exit button, such as the expiry warning.
 */
public interface RegisterCallback {

    /**
     * Called when the positive button of the result dialog is clicked.
     */
    void onConfirm();
}
